/*
 * Shows one child's attendance for each day of a date range and opens a day's detail on tap.
 * initUI copies childId, start, end and name from the launching intent, initData puts the name and
 * range on screen, and initEvent fetches the day list. The list, the adapter and the tap handler
 * are all built inside the fetch callback.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.ParentResultAdapter;
import net.nordazo.kindergarten.model.AttendanceInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

/**
 * 一个孩子在所选日期内每天的考勤，点某天看当天的打卡明细
 */
public class ParentResultActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Filled only from intent extras in initUI, then reused by both the request and the item taps.
     */
    private int childId;
    private String start;
    private String end;
    private String name;

    @Override
    public int bindLayout() {
        return R.layout.activity_parent_result;
    }

    @Override
    public void initUI() {
        Intent intent = getIntent();
        // A missing childId extra becomes 0, which is sent to the server as "0".
        childId = intent.getIntExtra("childId", 0);
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
        name = intent.getStringExtra("name");
    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {
        activityTitle.setText(name);
        // Builds text such as start + " 至 " + end; a missing extra makes its side print "null".
        tvDate.setText(start + " 至 " + end);
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }

    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("stuId", String.valueOf(childId));
        params.put("startDate", start);
        params.put("endDate", end);
        new OkHttpUtils(params, "getChildKqDateList.do", json -> {
            HttpResponse<ArrayList<AttendanceInfo>> resp = new Gson().fromJson(json, new TypeToken<HttpResponse<ArrayList<AttendanceInfo>>>() {
            }.getType());
            if (resp.getCode() == 1) {
                // Null data is replaced by an empty list, so the adapter and the tap handler
                // always get a non-null list.
                ArrayList<AttendanceInfo> list = resp.getData() == null ? new ArrayList<>() : resp.getData();
                // The layout manager and a fresh adapter are set on every successful response.
                rvList.setLayoutManager(new LinearLayoutManager(this));
                ParentResultAdapter adapter = new ParentResultAdapter(R.layout.adapter_parent_result, list);
                rvList.setAdapter(adapter);
                if (list.size() == 0) {
                    // Inflates the shared empty layout with rvList as parent only for layout
                    // params, not attached.
                    View emptyView = LayoutInflater.from(this).inflate(R.layout.ui_status_empty, rvList, false);
                    // The empty view's refresh control is hidden because this screen has no retry
                    // path.
                    emptyView.findViewById(R.id.tv_refresh).setVisibility(View.GONE);
                    adapter.setEmptyView(emptyView);
                }
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    Intent intent = new Intent(this, AttendanceResultActivity.class);
                    // The child id goes out under the key "id" alongside the date of the tapped
                    // row.
                    intent.putExtra("id", childId);
                    intent.putExtra("date", list.get(position).getDateStr());
                    intent.putExtra("name", name);
                    startActivity(intent);
                });
            } else {
                // On a non-1 code only a toast is shown, and the list is left without an adapter.
                ToastUtils.show(resp.getMsg());
            }
        }).get();
    }
}
