/*
 * Lists the parent's leave requests page by page, with pull-to-refresh and load-more. all is the
 * single list shared with ParentLeaveAdapter: refresh empties it and resets page to 1, while
 * load-more bumps page, and getInfo appends each fetched page into it. A successful apply screen,
 * matched by request code 521, triggers refresh. UiStatusController swaps the refresh layout
 * between numbered status views depending on what each fetch returns.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.ParentLeaveAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LeaveInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

/**
 * 家长的请假记录：每行带审核状态，点开看详情；右上角申请请假，申请成功后刷新
 */
public class ParentLeaveActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    private UiStatusController uiStatusController;

    /**
     * One-based page number sent to the server; only refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * The adapter is given this exact list, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<LeaveInfo> all = new ArrayList<>();
    private ParentLeaveAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_parent_leave;
    }

    @Override
    public void initUI() {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
        // finishRefresh is called right after starting the request, so the spinner stops before
        // the data arrives.
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is incremented before the fetch, so getInfo requests the next page and
            // appends it.
            page = page + 1;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent() {
        uiStatusController.changeUiStatus(6);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the refresh call below, because refresh calls
        // notifyDataSetChanged on it.
        adapter = new ParentLeaveAdapter(R.layout.adapter_parent_leave, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ParentLeaveActivity.this, LeaveDetailActivity.class);
            // position indexes into all, which is the same list the adapter displays.
            intent.putExtra("id", all.get(position).getLeaveId());
            startActivity(intent);
        });
        refresh();
        // Tapping in status 4 or status 2 switches to status 1 and reloads from page 1.
        uiStatusController.setListener(4, (context, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (context, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    @Override
    public void initData() {
        activityTitle.setText("请假");
    }

    @SingleClick
    @OnClick({R.id.activity_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.tv_right:
                // Request code 521 is what onActivityResult checks before reloading.
                startActivityForResult(new Intent(this, ApplyLeaveActivity.class), 521);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 521 && resultCode == RESULT_OK) {
            refresh();
        }
    }

    private void refresh() {
        // Clearing and notifying before the fetch keeps the list from showing stale rows.
        all.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));
        new OkHttpUtils(map, "getParentLeaveList.do", s -> {
            HttpResponse<ArrayList<LeaveInfo>> res = new Gson().fromJson(s, new LeaveListType().getType());
            if (res.getCode() == 1) {
                // Status 4 is shown on null data or on an empty first page. An empty later page
                // falls through to the else branch instead, where it appends nothing and
                // re-evaluates load-more.
                if (null == res.getData() || (page == 1 && res.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                } else {
                    // Load-more stays on while the rows requested so far are fewer than the total.
                    // If pageSize were 10 and count 25, page 2 gives 20 < 25, which enables it;
                    // page 3 gives 30 < 25, which disables it.
                    srRefresh.setEnableLoadMore(page * Common.pageSize < res.getCount());
                    all.addAll(res.getData());
                    adapter.notifyDataSetChanged();
                    uiStatusController.changeUiStatus(6);
                }
            } else {
                // Any code other than 1 shows status 4 and toasts the server's message.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(res.getMsg());
            }
        }).get();
    }
}
