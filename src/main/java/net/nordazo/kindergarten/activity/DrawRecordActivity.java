/*
 * Lists the user's withdrawal records in pages from the "getMyTxList.do" endpoint and shows the
 * total balance returned with them. Pull-to-refresh restarts from page 1 and load-more asks for
 * the next page; both paths go through getInfo, which appends to the list shared with the adapter.
 * UiStatusController wraps the refresh layout and switches between status codes depending on what
 * each response holds.
 */
package net.nordazo.kindergarten.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.DrawRecordAdapter;
import net.nordazo.kindergarten.model.BalanceInfo;
import net.nordazo.kindergarten.model.DrawInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

public class DrawRecordActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    /**
     * One-based page sent to the server; refresh resets it and load-more raises it before
     * fetching.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list instance, so it is cleared and appended in place and
     * never reassigned.
     */
    private ArrayList<BalanceInfo> all = new ArrayList<>();
    private DrawRecordAdapter adapter;
    private UiStatusController uiStatusController;

    @Override
    public int bindLayout() {
        return R.layout.activity_draw_record;
    }

    @Override
    public void initUI() {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);

        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            // The spinner is closed at once, before the request returns, not when data arrives.
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request, so it stays raised even when that request
            // fails.
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent() {
        // Relies on initUI having set uiStatusController, and on setAdapter running before
        // refresh, which calls notifyDataSetChanged on the adapter.
        uiStatusController.changeUiStatus(6);
        setAdapter();
        refresh();

        // Status 4 and status 2 both retry the same way: switch to status 1, then reload from page
        // 1.
        uiStatusController.setListener(4, (status, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (status, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    @Override
    public void initData() {
        activityTitle.setText("提现记录");
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }

    private void refresh() {
        if (all != null) {
            all.clear();
        }
        // Notifying after clearing empties the list on screen before the new page arrives.
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DrawRecordAdapter(R.layout.adapter_draw_record, all);
        rvList.setAdapter(adapter);
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));
        new OkHttpUtils(map, "getMyTxList.do", s -> {
            Gson gson = new Gson();
            HttpResponse<DrawInfo> response = gson.fromJson(s, new TypeToken<HttpResponse<DrawInfo>>() {
            }.getType());
            if (response.getCode() == 1) {
                // An empty first page is treated like no data; an empty later page still reaches
                // the success branch and adds nothing.
                if (response.getData() != null && !(page == 1 && response.getData().getList().size() == 0)) {
                    // With a page size of 10, page 2 and a count of 20 gives 20 >= 20, so
                    // load-more turns off; a count of 25 keeps it on.
                    if (page * Common.pageSize >= response.getCount()) {
                        srRefresh.setEnableLoadMore(false);
                    } else {
                        srRefresh.setEnableLoadMore(true);
                    }
                    // The balance is overwritten from every successful page, so it shows the most
                    // recent total.
                    tvBalance.setText(response.getData().getTotal());
                    all.addAll(response.getData().getList());
                    adapter.notifyDataSetChanged();
                    uiStatusController.changeUiStatus(6);
                } else {
                    uiStatusController.changeUiStatus(4);
                }
            } else {
                // A non-success code switches to status 4 and shows the server's message as a
                // toast.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }
}
