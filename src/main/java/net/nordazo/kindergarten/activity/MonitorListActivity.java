/*
 * Lists the class's monitoring points and opens the live player for the one tapped. initEvent
 * calls getInfo, which fetches getMonitorList.do for SaveData.info's class. On code 1 it builds a
 * fresh adapter over the returned list, with an empty-state view when the list has no entries. A
 * tap hands that point to play, which packs it into a ClassInfo for LiveActivity.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.MonitorAdapter;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.MonitorInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

/**
 * 监控点位列表，点一个点位在直播播放器里看它的画面
 */
public class MonitorListActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    public int bindLayout() {
        return R.layout.activity_monitor_list;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {
        activityTitle.setText("监控");
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }

    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        // SaveData.info must be loaded before this screen opens, because getClassId is read
        // without a null check.
        params.put("classId", String.valueOf(SaveData.info.getClassId()));
        new OkHttpUtils(params, "getMonitorList.do", result -> {
            HttpResponse<ArrayList<MonitorInfo>> response = new Gson().fromJson(result, new TypeToken<HttpResponse<ArrayList<MonitorInfo>>>() {
            }.getType());
            if (response.getCode() == 1) {
                // A null data list is treated as empty, so the empty view shows.
                ArrayList<MonitorInfo> list = response.getData() == null ? new ArrayList<>() : response.getData();
                // The layout manager and adapter are set only after a successful response, so
                // before that, or after a failure, the list shows nothing.
                rvList.setLayoutManager(new LinearLayoutManager(this));
                MonitorAdapter adapter = new MonitorAdapter(R.layout.adapter_monitor, list);
                rvList.setAdapter(adapter);
                if (list.size() == 0) {
                    adapter.setEmptyView(R.layout.ui_status_empty);
                }
                // The click uses the same local list the adapter was built from, so position
                // matches the row shown.
                adapter.setOnItemClickListener((adapter1, view, position) -> play(list.get(position)));
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * The live player takes a ClassInfo: the stream goes in as vodPath, the point's name as the
     * title. wareId "0" names no lesson, so there are no bullets to fetch.
     */
    private void play(MonitorInfo monitor) {
        JsonObject json = new JsonObject();
        json.addProperty("wareId", "0");
        json.addProperty("title", monitor.getDriverName());
        json.addProperty("teacherName", "监控");
        json.addProperty("vodPath", monitor.getPath());
        Intent intent = new Intent(this, LiveActivity.class);
        // Gson fills only the four properties present in the JSON; no other ClassInfo field is set
        // from it.
        intent.putExtra("info", new Gson().fromJson(json, ClassInfo.class));
        startActivity(intent);
    }
}
