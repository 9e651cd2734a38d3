/*
 * Shows one child's attendance records for one day, loaded from the server. initUI reads the child
 * id, the day string and the name from the launching Intent. getInfo sends the id and day with the
 * stored credentials and fills the list from the reply, and initData puts the name and day in the
 * title. Because getInfo and initData use the fields set in initUI, initUI must run before
 * initEvent and initData.
 */
package net.nordazo.kindergarten.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.AttendanceResultAdapter;
import net.nordazo.kindergarten.model.AttendanceResult;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.GlideEngine;
import net.nordazo.kindergarten.utils.OkHttpUtils;

public class AttendanceResultActivity extends BaseActivity {
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Child id from the "id" extra, or 0 if that extra is absent.
     */
    private int id;
    private String date;
    private String name;

    @Override
    public int bindLayout() {
        return R.layout.activity_attendance_result;
    }

    @Override
    public void initUI() {
        id = getIntent().getIntExtra("id", 0);
        date = getIntent().getStringExtra("date");
        name = getIntent().getStringExtra("name");
    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {
        // For a yyyy-MM-dd day, substring(5) drops the year and the dash and leaves MM-dd. The
        // date must be non-null and at least five characters long.
        activityTitle.setText(name + "  " + date.substring(5));
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Requests the record list for stuId and dateStr. On code 1 the RecyclerView is set up with
     * the returned list. On any other code only the server message is shown as a toast, and the
     * list gets no adapter.
     */
    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("stuId", String.valueOf(id));
        params.put("dateStr", date);
        OkHttpUtils utils = new OkHttpUtils(params, "getStudentKqDetailList.do", result -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<ArrayList<AttendanceResult>>>() {}.getType();
            HttpResponse response = gson.fromJson(result, type);
            if (response.getCode() == 1) {
                ArrayList<AttendanceResult> data = (ArrayList<AttendanceResult>) response.getData();
                rvList.setLayoutManager(new LinearLayoutManager(AttendanceResultActivity.this));
                AttendanceResultAdapter adapter = new AttendanceResultAdapter(R.layout.adapter_attendance_result, data);
                rvList.setAdapter(adapter);
                // Tapping a row flips that record's selected flag and redraws every row, so the
                // adapter can show the new state.
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    if (data.get(position).isSelected()) {
                        data.get(position).setSelected(false);
                    } else {
                        data.get(position).setSelected(true);
                    }
                    adapter1.notifyDataSetChanged();
                });
                // The picture view must be registered here before its clicks reach the child-click
                // listener below.
                adapter.addChildClickViewIds(R.id.iv_pic);
                // Opens the record's picture full-screen in portrait, loaded through GlideEngine.
                // The position is 0 because only one URL is passed.
                adapter.setOnItemChildClickListener((adapter1, view, position) -> MNImageBrowser.with(AttendanceResultActivity.this)
                        .setCurrentPosition(0)
                        .setImageEngine(new GlideEngine())
                        .setImageUrl(data.get(position).getPicPath())
                        .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                        .show(view));
                // When there are no records, an empty-state layout stands in for the list. Its
                // refresh button is hidden because this screen has no reload action.
                if (response.getData() == null || ((ArrayList) response.getData()).size() == 0) {
                    View emptyView = LayoutInflater.from(AttendanceResultActivity.this).inflate(R.layout.ui_status_empty, rvList, false);
                    emptyView.findViewById(R.id.tv_refresh).setVisibility(View.GONE);
                    adapter.setEmptyView(emptyView);
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        utils.get();
    }
}
