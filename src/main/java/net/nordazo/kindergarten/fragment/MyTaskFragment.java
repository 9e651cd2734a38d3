/*
 * Shows a paged list of tasks from getClassTaskList.do with pull-to-refresh, load-more and a
 * status overlay for empty or failed loads. refresh empties the shared list all and resets page to
 * 1, load-more raises page, and getInfo appends each page to all, which the adapter shows
 * directly. Tapping a row opens the task, and the status icon offers delete for the user's own
 * tasks or report for others. A RefreshList event with isTask set reloads the list while the
 * fragment is registered, from initView until onDestroy.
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
import net.nordazo.kindergarten.activity.HomeWorkActivity;
import net.nordazo.kindergarten.activity.ReportActivity;
import net.nordazo.kindergarten.adapter.HomeWorkAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.model.TaskInfo;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    private UiStatusController uiStatusController;
    /**
     * Page number sent as the page parameter; 1 on a fresh load, raised by one per load-more.
     */
    private int page = 1;

    private HomeWorkAdapter adapter;
    /**
     * Backing list handed to the adapter, so adding to or clearing it changes what is shown once
     * the adapter is notified.
     */
    private ArrayList<TaskInfo> all = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_work;
    }

    @Override
    public void initView(View parent) {
        EventBus.getDefault().register(this);

        uiStatusController = UiStatusController.get();
        // Status changes made later through this controller apply to srRefresh.
        uiStatusController.bind(srRefresh);
    }

    @Override
    public void initEvent(View parent) {
        srRefresh.setOnRefreshListener(refreshLayout -> {
            // finishRefresh is called right after refresh returns, not from the response callback.
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initData(View parent) {
        uiStatusController.changeUiStatus(6);

        setAdapter();
        refresh();
        // Clicking the view of status 4, which is set on empty or failed loads, or of status 2
        // switches to status 1 and reloads from page 1.
        uiStatusController.setListener(4,
                ((source, controller, clickedView) -> {
                    controller.changeUiStatus(1);
                    refresh();
                }));
        uiStatusController.setListener(2,
                ((source, controller, clickedView) -> {
                    controller.changeUiStatus(1);
                    refresh();
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshList refreshList) {
        if (refreshList.isTask()) {
            refresh();
        }
    }

    private void refresh() {
        if (all != null) {
            all.clear();
        }
        // Notifying right after clearing keeps the adapter in step with the emptied list before
        // the new page arrives.
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeWorkAdapter(R.layout.adapter_home_work, all);
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, i) -> {
            Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
            intent.putExtra("id", all.get(i).getTaskId());
            intent.putExtra("taskType", 2);
            startActivity(intent);
        });
        // Only the iv_status child reports child clicks, which open the delete or report menu for
        // that position.
        adapter.addChildClickViewIds(R.id.iv_status);
        adapter.setOnItemChildClickListener(((adapter1, view, position) -> showTips(position)));
    }

    private void getInfo() {
        LinkedHashMap map;
        // Nothing is requested unless the stored role id is 4, so for any other role nothing is
        // fetched and the list stays empty.
        if(SaveData.info.getRoleId() == 4) {
            map = new LinkedHashMap();
            map.put("username", Common.username);
            map.put("password", Common.pwd);
            map.put("type", String.valueOf(2));
            map.put("classId", String.valueOf(SaveData.info.getClassId()));
            map.put("teacherId", String.valueOf(SaveData.info.getUserId()));
            map.put("page", String.valueOf(page));
            map.put("limit", String.valueOf(Common.pageSize));

            OkHttpUtils okHttpUtils = new OkHttpUtils(map, "getClassTaskList.do", json -> {
                Gson gson = new Gson();
                HttpResponse<ArrayList<TaskInfo>> response = gson.fromJson(
                        json,
                        new TypeToken<HttpResponse<ArrayList<TaskInfo>>>() {
                        }.getType());

                // Only code 1 fills the list; any other code shows status 4 and toasts the server
                // message.
                if (response.getCode() == 1) {
                    // An empty page counts as empty only on page 1; on later pages it falls
                    // through and just appends nothing.
                    if (response.getData() == null || ((page == 1) && (response.getData().size() == 0))) {
                        uiStatusController.changeUiStatus(4);
                    } else {

                        // Load-more stays on while fewer rows than count have been asked for, e.g.
                        // pageSize 10, count 25: page 2 gives 20 < 25 so it stays on, page 3 gives
                        // 30 >= 25 so it turns off.
                        if(page * Common.pageSize >= response.getCount()){
                            srRefresh.setEnableLoadMore(false);
                        } else {
                            srRefresh.setEnableLoadMore(true);
                        }
                        all.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        uiStatusController.changeUiStatus(6);
                    }
                } else {
                    uiStatusController.changeUiStatus(4);
                    ToastUtils.show(response.getMsg());
                }

            });
            okHttpUtils.get();
        }
    }

    private void showTips(int i){
        // The owner check compares the task's user id with Common.u_id; each branch shows a
        // one-entry bottom menu.
        if(all.get(i).getUserId() == Common.u_id) {
            String[] nameList = new String[]{"删除"};
            BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), nameList, (text, index) -> deleteTask(i));
        } else {
            String[] nameList = new String[]{"举报"};
            BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), nameList, (text, index) -> {
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("name", "task");
                intent.putExtra("dataId",all.get(i).getTaskId());
                startActivity(intent);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void deleteTask(int i) {

        LinkedHashMap map = new LinkedHashMap();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("taskId", String.valueOf(all.get(i).getTaskId()));

        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "deleteTask.do", json -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<String>> response = gson.fromJson(
                    json,
                    new TypeToken<HttpResponse<ArrayList<String>>>() {
                    }.getType());

            if (response.getCode() == 1) {
                // The row is removed only on code 1, and an emptied list switches to status 4; the
                // server message is toasted in every case.
                adapter.removeAt(i);
                if(adapter.getData().size() == 0) {
                    uiStatusController.changeUiStatus(4);
                }
            }
            ToastUtils.show(response.getMsg());

        });
        okHttpUtils.get();
    }
}
