/*
 * Fetches the albums of the user's class from getAlbumList.do, using the class id in
 * SaveData.info, and shows them in a two-column grid. Tapping an album opens AlbumDetailActivity
 * with the album's id, name and cover path under request code 731. When that screen returns
 * RESULT_OK the list is fetched again, and the layout manager and adapter are rebuilt from
 * scratch.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.AlbumAdapter;
import net.nordazo.kindergarten.model.AlbumInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

/**
 * 班级相册列表，点开相册看照片；相册被修改后回到这里重新加载
 */
public class AlbumActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    public int bindLayout() {
        return R.layout.activity_album;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {
        // The first fetch happens here. Later fetches happen only in onActivityResult.
        getInfo();
    }

    @Override
    public void initData() {
        activityTitle.setText("相册");
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }

    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        // SaveData.info must already be set when this screen opens, because classId is read from
        // it.
        params.put("classId", String.valueOf(SaveData.info.getClassId()));
        new OkHttpUtils(params, "getAlbumList.do", result -> {
            HttpResponse<ArrayList<AlbumInfo>> response = new Gson().fromJson(result, new TypeToken<HttpResponse<ArrayList<AlbumInfo>>>() {
            }.getType());
            if (response.getCode() == 1) {
                // Null data is treated as an empty list, so the adapter and empty view are still
                // set up.
                ArrayList<AlbumInfo> list = response.getData() == null ? new ArrayList<>() : response.getData();
                // A new layout manager and adapter are installed on every load, so a reload drops
                // the old adapter together with its click listener.
                rvList.setLayoutManager(new GridLayoutManager(this, 2));
                AlbumAdapter adapter = new AlbumAdapter(R.layout.adapter_album, list);
                rvList.setAdapter(adapter);
                if (list.size() == 0) {
                    // The empty-status layout is used only when the class has zero albums.
                    adapter.setEmptyView(R.layout.ui_status_empty);
                }
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    Intent intent = new Intent(this, AlbumDetailActivity.class);
                    // Reads from the list captured for this load, which is the same list the
                    // adapter shows.
                    intent.putExtra("id", list.get(position).getAlbId());
                    intent.putExtra("name", list.get(position).getName());
                    intent.putExtra("path", list.get(position).getPath());
                    // 731 is the code that onActivityResult checks before reloading.
                    startActivityForResult(intent, 731);
                });
            } else {
                // On a failed response the grid keeps whatever it showed before; only the server's
                // message appears.
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 731 && resultCode == RESULT_OK) {
            getInfo();
        }
    }
}
