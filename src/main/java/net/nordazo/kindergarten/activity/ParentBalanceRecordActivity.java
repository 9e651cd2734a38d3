/*
 * Shows a paged list of balance records fetched from getMoneyDetailList.do. Every page is appended
 * to one list that the adapter displays. Pull-to-refresh and the status retry listeners reset to
 * page 1 and clear the list. Load-more advances the page and appends. Load-more is switched off
 * once the pages fetched cover the server's count. The refresh paths call
 * adapter.notifyDataSetChanged(), so setAdapter() must run before any of them, which initEvent
 * ensures by calling it before the first refresh().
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
import net.nordazo.kindergarten.adapter.ParentBalanceAdapter;
import net.nordazo.kindergarten.model.BalanceInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

public class ParentBalanceRecordActivity extends BaseActivity {


    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    private UiStatusController uiStatusController;
    private ParentBalanceAdapter adapter;
    /**
     * Page numbers start at 1 and are sent as the "page" parameter; getInfo() also reads this
     * value to tell a first page from a later one.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so clearing or adding to it and then
     * notifying is how the display changes; the field is never reassigned.
     */
    private ArrayList<BalanceInfo> all = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_parent_balance_record;
    }

    @Override
    public void initUI() {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);

        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request, so after page 1 a load-more asks for page
            // 2.
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initData() {
        activityTitle.setText("明细");
    }

    @Override
    public void initEvent() {
        // Status 6 is set before the first load and again after each page of data is added.
        uiStatusController.changeUiStatus(6);

        setAdapter();
        refresh();

        // The listeners for statuses 4 and 2 both switch to status 1 and reload from page 1.
        uiStatusController.setListener(4, (tag, uiStatusController, view) -> {
            uiStatusController.changeUiStatus(1);
            refresh();
        });

        uiStatusController.setListener(2, (tag, uiStatusController, view) -> {
            uiStatusController.changeUiStatus(1);
            refresh();
        });

    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Empties the list and the display at once, before the response arrives, and resets the page
     * so the next result starts a fresh list rather than appending.
     */
    private void refresh() {
        if (all != null) {
            all.clear();
        }
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParentBalanceAdapter(R.layout.adapter_parent_balance, all);
        rvList.setAdapter(adapter);
    }

    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(Common.pageSize));

        new OkHttpUtils(params, "getMoneyDetailList.do", json -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<BalanceInfo>> response = gson.fromJson(json, new BalanceListType().getType());
            if (response.getCode() == 1) {
                // An empty result counts as "no data" only on page 1. An empty later page adds
                // nothing but still goes through the load-more check.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                } else {
                    // If pageSize were 10 and the count 25, page 2 gives 20 < 25 and load-more
                    // stays on, while page 3 gives 30 >= 25 and turns it off.
                    if (page * Common.pageSize >= response.getCount()) {
                        srRefresh.setEnableLoadMore(false);
                    } else {
                        srRefresh.setEnableLoadMore(true);
                    }

                    all.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    uiStatusController.changeUiStatus(6);
                }
            } else {
                // When the server code is not 1, status 4 is shown and the server's message is
                // toasted.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * Subclassing TypeToken keeps the full generic type for Gson, which a plain class literal
     * loses to erasure.
     */
    class BalanceListType extends TypeToken<HttpResponse<ArrayList<BalanceInfo>>> {
    }

}
