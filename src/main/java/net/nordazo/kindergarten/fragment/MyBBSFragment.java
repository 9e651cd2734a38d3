/*
 * Shows the signed-in user's school resource posts as a paged, pull-to-refresh list. initView
 * registers the fragment for events and binds the status controller to the refresh layout.
 * initData builds the adapter over the shared list `all` and loads page 1. getInfo sends the
 * account and page to getMySchoolResourceList.do, appends the returned rows to `all`, switches
 * load-more on or off from the total count, and sets the status. Tapping a row opens BBSActivity.
 * The status icon opens a delete menu for the poster and a report menu for anyone else. A
 * RefreshList event flagged for BBS reloads the list from page 1.
 */
package net.nordazo.kindergarten.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Objects;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.BBSActivity;
import net.nordazo.kindergarten.activity.ReportActivity;
import net.nordazo.kindergarten.adapter.MyBBSAdapter;
import net.nordazo.kindergarten.model.BBSInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBBSFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    private MyBBSAdapter adapter;
    private UiStatusController uiStatusController;
    /**
     * Page number sent to the server, starting at 1. refresh resets it to 1, and load-more
     * increments it before each fetch.
     */
    private int page = 1;
    /**
     * Rows from every page loaded so far. The adapter is built from this list, and refresh and
     * getInfo change it before calling notifyDataSetChanged.
     */
    private ArrayList<BBSInfo> all = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View view) {
        // Paired with unregister in onDestroy. While registered, posted RefreshList events reach
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
    }

    @Override
    public void initEvent(View view) {
        // Both handlers stop the indicator right after calling getInfo, not from its response
        // callback.
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // page is incremented first so that getInfo asks for the next page and appends its
            // rows.
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initData(View view) {
        // setAdapter must run before refresh, because refresh calls adapter.notifyDataSetChanged
        // and adapter is null until setAdapter assigns it.
        uiStatusController.changeUiStatus(6);
        setAdapter();
        refresh();
        // The status 4 and status 2 views get the same handler: switch to status 1 and reload from
        // page 1.
        uiStatusController.setListener(4, (target, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (target, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshList list) {
        // Only events whose isBBS is true reload this list.
        if (list.isBBS())
            refresh();
    }

    /**
     * Empties the rows and notifies the adapter before fetching, so old rows disappear while page
     * 1 loads.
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
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyBBSAdapter(R.layout.adapter_my_bbs, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), BBSActivity.class);
            intent.putExtra("info", all.get(position));
            startActivity(intent);
        });
        // Child clicks fire only for the ids registered here. The status icon opens the menu, and
        // the reject icon or status text shows the item's apply mark.
        adapter.addChildClickViewIds(R.id.iv_status, R.id.iv_reject, R.id.tv_status);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_status) {
                showTips(position);
            } else if (view.getId() == R.id.iv_reject || view.getId() == R.id.tv_status) {
                showReject(all.get(position).getApplyMark());
            }
        });
    }

    private void getInfo() {
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));
        new OkHttpUtils(map, "getMySchoolResourceList.do", res -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<ArrayList<BBSInfo>>>() {
            }.getType();
            // Gson parses with the full generic type, so data comes back as an ArrayList of
            // BBSInfo. The raw HttpResponse then needs the casts below.
            HttpResponse httpResponse = gson.fromJson(res, type);
            if (httpResponse.getCode() == 1) {
                // Null data, or an empty first page, shows status 4. An empty later page falls
                // through, appends nothing and shows status 6.
                if (httpResponse.getData() == null || (page == 1 && ((ArrayList) httpResponse.getData()).size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                } else {
                    // Load-more turns off once the loaded pages cover count. For example, with a
                    // page size of 10 and a count of 25: page 2 gives 20 < 25, so it stays on;
                    // page 3 gives 30 >= 25, so it turns off.
                    if (page * Common.pageSize >= httpResponse.getCount()) {
                        srRefresh.setEnableLoadMore(false);
                    } else {
                        srRefresh.setEnableLoadMore(true);
                    }
                    all.addAll((Collection) httpResponse.getData());
                    adapter.notifyDataSetChanged();
                    uiStatusController.changeUiStatus(6);
                }
            } else {
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(httpResponse.getMsg());
            }

        }).get();
    }

    /**
     * Compares the post's addUserId with the signed-in u_id. A match offers deletion; otherwise
     * the menu opens ReportActivity with name schoolResource and the post's resId.
     */
    private void showTips(int position) {
        if (all.get(position).getAddUserId() == Common.u_id) {
            BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), new String[]{"删除"}, (text, index) -> {
                deleteBBS(position);
            });
        } else {
            BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), new String[]{"举报"}, (text, index) -> {
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("name", "schoolResource");
                intent.putExtra("dataId", all.get(position).getResId());
                startActivity(intent);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deletes the post at position by its resId. With code 1, the row at that same position is
     * removed, and status 4 is shown once the adapter holds no rows. The server message is shown
     * in a toast whatever the code.
     */
    private void deleteBBS(int position) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("resId", String.valueOf(all.get(position).getResId()));
        new OkHttpUtils(map, "deleteSchoolResource.do", res -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<ArrayList<String>>>() {
            }.getType();
            HttpResponse httpResponse = gson.fromJson(res, type);
            if (httpResponse.getCode() == 1) {
                adapter.removeAt(position);
                if (adapter.getData().size() == 0) {
                    uiStatusController.changeUiStatus(4);
                }
            }
            ToastUtils.show(httpResponse.getMsg());
        }).get();
    }

    /**
     * Shows message as the body of a dialog with fixed title and button text.
     */
    private void showReject(String message) {
        MessageDialog.show((AppCompatActivity) Objects.requireNonNull(getActivity()), "驳回原因", message, "知道了");
    }
}
