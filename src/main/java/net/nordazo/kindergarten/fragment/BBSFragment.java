/*
 * Shows a paged, pull-to-refresh list of school resource posts from getSchoolResourceList.do,
 * letting a post's author delete it and other users report it. The fields page and all are shared
 * by every path: refresh clears all and restarts at page 1, load-more bumps page, and getInfo
 * appends each returned page to all. The UiStatusController bound to the refresh layout switches
 * between the main, loading and empty views. A RefreshList event flagged as BBS reloads
 * everything.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.BBSActivity;
import net.nordazo.kindergarten.activity.ReportActivity;
import net.nordazo.kindergarten.adapter.BBSAdapter;
import net.nordazo.kindergarten.model.BBSInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBSFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    /**
     * 1-based page number sent as "page"; only refresh resets it.
     */
    private int page = 1;
    /**
     * List the BBSAdapter is built over; the click handlers index it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    private ArrayList<BBSInfo> all = new ArrayList<>();
    private BBSAdapter adapter;
    private UiStatusController uiStatusController;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy, so RefreshList events reach this fragment
        // only between those two calls.
        EventBus.getDefault().register(this);
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
    }

    @Override
    public void initEvent(View view) {
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        // Increments page before fetching, so getInfo requests the next page and appends it.
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initData(View view) {
        uiStatusController.changeUiStatus(6);//主界面
        setAdapter();
        refresh();
        // Statuses 4 and 2 each get a retry listener that shows loading and reloads from page 1.
        uiStatusController.setListener(4, (target, controller, trigger) -> {
            controller.changeUiStatus(1);//加载中
            refresh();
        });
        uiStatusController.setListener(2, (target, controller, trigger) -> {
            controller.changeUiStatus(1);//加载中
            refresh();
        });
    }

    /**
     * Delivered on the main thread, so refresh can touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshList list) {
        if (list.isBBS())
            refresh();
    }

    /**
     * Clearing and notifying before the request empties the screen at once; page must be reset
     * before getInfo reads it.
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

        adapter = new BBSAdapter(R.layout.adapter_bbs, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), BBSActivity.class);
            intent.putExtra("info", all.get(position));
            startActivity(intent);
        });
        // Taps on the iv_status child go to showTips instead of opening the post.
        adapter.addChildClickViewIds(R.id.iv_status);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            showTips(position);
        });
    }

    /**
     * Credentials from Common go with every request, along with page and the page size sent as
     * limit.
     */
    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));
        new OkHttpUtils(map, "getSchoolResourceList.do", result -> {
            HttpResponse<ArrayList<BBSInfo>> response = new Gson()
                    .fromJson(result, new TypeToken<HttpResponse<ArrayList<BBSInfo>>>() {
                    }.getType());
            if (response.getCode() == 1) {
                // An empty first page shows the empty view; an empty later page falls through,
                // appends nothing and keeps the rows already shown.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) { //第一页没有数据/没有数据了
                    uiStatusController.changeUiStatus(4);//空页面
                    return;
                }
                // Load-more stays on only while rows remain: with a page size of 10 and a count of
                // 25, page 2 gives 20 < 25 and keeps it on, while page 3 gives 30 >= 25 and turns
                // it off.
                if (page * Common.pageSize >= response.getCount()) {//判断是否有下页
                    srRefresh.setEnableLoadMore(false);
                } else {
                    srRefresh.setEnableLoadMore(true);
                }
                all.addAll(response.getData());
                adapter.notifyDataSetChanged();
                uiStatusController.changeUiStatus(6);//主界面
            } else {
                uiStatusController.changeUiStatus(4);//空页面
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    private void showTips(int position) {
        // The post's adder id is compared with the logged-in user's id: a match offers only
        // delete, otherwise only report.
        if (all.get(position).getAddUserId() == Common.u_id) {
            BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), new String[]{"删除"}, (text, index) -> {
                deleteBBS(position);
            });
        } else {
            BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), new String[]{"举报"}, (text, index) -> {
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                // ReportActivity receives the resource kind "schoolResource" and the post's resId
                // as dataId.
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

    private void deleteBBS(int position) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        // The post is identified by the resId at the position captured when the menu was opened.
        map.put("resId", String.valueOf(all.get(position).getResId()));
        new OkHttpUtils(map, "deleteSchoolResource.do", result -> {
            HttpResponse<ArrayList<String>> response = new Gson()
                    .fromJson(result, new TypeToken<HttpResponse<ArrayList<String>>>() {
                    }.getType());
            if (response.getCode() == 1) {
                // On success the row is removed from the adapter and the empty view appears once
                // none remain; the server message is toasted either way.
                adapter.removeAt(position);
                if (adapter.getData().size() == 0) {
                    uiStatusController.changeUiStatus(4);//空页面
                }
            }
            ToastUtils.show(response.getMsg());
        }).get();
    }
}
