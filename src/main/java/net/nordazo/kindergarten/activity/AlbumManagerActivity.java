/*
 * Lists an album's photos in selection mode, adapter mode 2, and deletes the selected ones in a
 * single server request. The album id from the intent drives getInfo, which replaces both the list
 * and the adapter on every successful reply. The select-all toggle and the delete button both walk
 * the same three-level structure: date nodes, their sub-lists, and each sub-list's path entries,
 * which carry the selected flag and the photo id. After a successful delete the screen sets
 * RESULT_OK and reloads. The caller uses that result to refresh its own view.
 */
package net.nordazo.kindergarten.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.AlbumBaseAdapter;
import net.nordazo.kindergarten.model.AlbumDateNode;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

public class AlbumManagerActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.activity_title)
    TextView activityTitle;

    /**
     * This is the same list object handed to the adapter in getInfo, so selection flags read here
     * are the ones the list rows display.
     */
    private ArrayList<AlbumDateNode> list = new ArrayList<>();
    private String id;
    /**
     * This first adapter is never attached. getInfo replaces it before the list shows anything.
     */
    private AlbumBaseAdapter adapter = new AlbumBaseAdapter(2);

    @Override
    public void initUI() {
        // The id is read here so that it is set before getInfo sends it as albId.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {
        activityTitle.setText("管理相册");
        tvRight.setText("全选/取消全选");
    }

    @OnClick({R.id.activity_back, R.id.tv_right, R.id.btn_cancel, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_right:
                setSelected();
                break;
            case R.id.btn_delete:
                // collect the ids of all selected photos and delete them in one request
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getSubList().size(); j++) {
                        for (int p = 0; p < list.get(i).getSubList().get(j).getPath().size(); p++) {
                            if (list.get(i).getSubList().get(j).getPath().get(p).isSelected()) {
                                ids.add(list.get(i).getSubList().get(j).getPath().get(p).getPicId());
                            }
                        }
                    }
                }
                // The redraw happens before the request is sent. The list only changes after a
                // successful reply triggers getInfo.
                adapter.notifyDataSetChanged();
                delete(TextUtils.join(",",ids));
                break;
            default:
                break;
        }
    }

    // Deselects every photo if all are selected, otherwise selects all of them.
    private void setSelected() {
        // select stays true only when no photo is unselected. With photos A and B selected and C
        // not, C sets it to false, so all three get selected. If all three are selected, all are
        // cleared. An empty list also leaves it true, and the clearing loop then does nothing.
        boolean select = true;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getSubList().size(); j++) {
                for (int p = 0; p < list.get(i).getSubList().get(j).getPath().size(); p++) {
                    if (!list.get(i).getSubList().get(j).getPath().get(p).isSelected()) {
                        select = false;
                        break;
                    }
                }
            }
        }
        if (select) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getSubList().size(); j++) {
                    for (int p = 0; p < list.get(i).getSubList().get(j).getPath().size(); p++) {
                        list.get(i).getSubList().get(j).getPath().get(p).setSelected(false);
                    }
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getSubList().size(); j++) {
                    for (int p = 0; p < list.get(i).getSubList().get(j).getPath().size(); p++) {
                        list.get(i).getSubList().get(j).getPath().get(p).setSelected(true);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void delete(String ids) {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        // ids is a comma-joined string. For example, photos with picIds 7 and 9 send "7,9".
        params.put("id", ids);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "deleteClassAlbumDetail.do", s -> {
            HttpResponse<String> response = new Gson().fromJson(s,
                    new TypeToken<HttpResponse<String>>() {
                    }.getType());
            if (response.getCode() == 1) {
                // RESULT_OK is set once any delete succeeds, so leaving by back or cancel still
                // tells the caller to reload. AlbumDetailActivity does that for request 932.
                setResult(RESULT_OK);
                getInfo();
            }
            // The server message is shown whether or not the delete succeeded.
            ToastUtils.show(response.getMsg());
        });
        okHttpUtils.get();
    }

    private void getInfo() {
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("albId", id);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "getClassAlbumDetail.do", s -> {
            HttpResponse<ArrayList<AlbumDateNode>> response = new Gson().fromJson(s,
                    new TypeToken<HttpResponse<ArrayList<AlbumDateNode>>>() {
                    }.getType());
            if (response.getCode() == 1) {
                // A null data list becomes an empty list, so the selection loops and the delete
                // loop never see null at the top level.
                list = response.getData() == null ? new ArrayList<>() : response.getData();
                rvList.setLayoutManager(new LinearLayoutManager(AlbumManagerActivity.this));
                // A new adapter is attached on every reload. The field is reassigned so that later
                // notifyDataSetChanged calls reach the adapter that is actually shown.
                adapter = new AlbumBaseAdapter(2);
                rvList.setAdapter(adapter);
                adapter.setList(list);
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
    public int bindLayout() {
        return R.layout.activity_album_manager;
    }
}
