/*
 * Shows one class album's photos, fetched from the server by album id, in a list, and lets the
 * user either pick a photo or, for role id 4, open the add-photo, manage and edit-album screens.
 * The intent extras decide the mode: with "modify" equal to 1 the screen is read-only, and a
 * SelectAlbum event posted on EventBus returns the chosen path to the caller. Child screens report
 * back through onActivityResult. The 932 request reloads the list through getInfo. The 632 request
 * closes this screen with RESULT_OK. The EventBus registration made in initUI is undone in
 * onDestroy.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.AlbumBaseAdapter;
import net.nordazo.kindergarten.model.AlbumDateNode;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.SelectAlbum;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.Logger;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailActivity extends BaseActivity {

    @BindView(R.id.iv_modify)
    ImageView ivModify;
    @BindView(R.id.iv_manager)
    ImageView ivManager;
    @BindView(R.id.floatButton)
    FloatingActionButton floatButton;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * The album id, name and cover path come from the launching intent and are passed on unchanged
     * to the child screens.
     */
    private String id;
    private String name;
    private String path;
    /**
     * A value of 1 means pick mode. It also goes to AlbumBaseAdapter when the list is built, so
     * the adapter and the toolbar buttons follow the same mode.
     */
    private int modify;

    @Override
    public void initUI() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvent() {
        // A missing extra reads as 0, the normal mode. In that mode the add, manage and edit
        // controls are shown only when the logged-in user's role id is 4. Any other role gets the
        // same hidden layout as pick mode.
        modify = getIntent().getIntExtra("modify", 0);
        if (modify == 1) {
            floatButton.hide();
            ivManager.setVisibility(View.GONE);
            ivModify.setVisibility(View.GONE);
        } else {
            if (SaveData.info.getRoleId() == 4) {
                floatButton.show();
                ivManager.setVisibility(View.VISIBLE);
                ivModify.setVisibility(View.VISIBLE);
            } else {
                floatButton.hide();
                ivManager.setVisibility(View.GONE);
                ivModify.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        path = getIntent().getStringExtra("path");
        getInfo();
    }

    /**
     * Events arrive on the main thread, so finishing here is allowed. Outside pick mode, or when
     * the event has no path, the event is ignored and the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectAlbum event) {
        if (modify == 1 && event.getPath() != null) {
            Intent intent = new Intent();
            intent.putExtra("path", event.getPath());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // 932: album content changed and must be reloaded; 632: album itself was modified
    @OnClick({R.id.activity_back, R.id.floatButton, R.id.iv_manager, R.id.iv_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.floatButton:
                Intent intent = new Intent(this, AddPicActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                startActivityForResult(intent, 932);
                break;
            case R.id.iv_manager:
                Intent intent1 = new Intent(this, AlbumManagerActivity.class);
                intent1.putExtra("id", id);
                startActivityForResult(intent1, 932);
                break;
            case R.id.iv_modify:
                Intent intent2 = new Intent(this, ModifyAlbumActivity.class);
                intent2.putExtra("id", id);
                intent2.putExtra("name", name);
                intent2.putExtra("path", path);
                startActivityForResult(intent2, 632);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each reply builds a fresh layout manager and adapter, so a reload after a 932 result drops
     * the old adapter instead of merging into it. The album id read in initData must be set before
     * this runs.
     */
    private void getInfo() {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("albId", id);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "getClassAlbumDetail.do", s -> {
            HttpResponse<ArrayList<AlbumDateNode>> response = new Gson().fromJson(s,
                    new TypeToken<HttpResponse<ArrayList<AlbumDateNode>>>() {
                    }.getType());
            // A code of 1 means success. Any other code shows the server's message and leaves the
            // list as it was.
            if (response.getCode() == 1) {
                rvList.setLayoutManager(new LinearLayoutManager(AlbumDetailActivity.this));
                AlbumBaseAdapter adapter = new AlbumBaseAdapter(modify);
                rvList.setAdapter(adapter);
                adapter.setList(response.getData());
                // A null or empty data list, for example an album with 0 photos, shows the shared
                // empty-status layout instead of a blank list.
                if (response.getData() == null || response.getData().size() == 0) {
                    adapter.setEmptyView(R.layout.ui_status_empty);
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(requestCode + "-" + resultCode);
        // The request code and result code are logged first. Any other pair, or a cancelled child
        // screen, changes nothing.
        if (requestCode == 932 && resultCode== RESULT_OK) {
            getInfo();
        } else if (requestCode == 632 && resultCode== RESULT_OK) {
            // Passing RESULT_OK on lets this screen's own caller know that the album itself
            // changed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_album_detail;
    }
}
