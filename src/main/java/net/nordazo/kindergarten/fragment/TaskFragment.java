/*
 * Shows a paged list of tasks in one list, all, which also backs the adapter. Class tasks load
 * when the stored role id is 4, and a child's tasks when it is 5. refresh empties the list and
 * reloads page 1, while load-more raises page and appends the next page. A refresh comes from
 * pull-down, from the listeners for status views 4 and 2, or from a RefreshList EventBus event
 * whose isTask() is true. Tapping a row opens HomeWorkActivity, and tapping its status icon offers
 * delete on the user's own task or report on anyone else's.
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

import java.lang.reflect.Type;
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

public class TaskFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    /**
     * Page numbers start at 1. refresh resets this, load-more raises it before each request, and
     * the callbacks read it for the empty-list and end-of-list checks.
     */
    private int page = 1;
    private HomeWorkAdapter adapter;
    /**
     * The same list instance handed to HomeWorkAdapter and never reassigned, so clearing or
     * appending here changes what the adapter shows once it is notified.
     */
    private ArrayList<TaskInfo> all = new ArrayList<>();
    /**
     * Bound to srRefresh. It switches the displayed state by numeric status id.
     */
    private UiStatusController uiStatusController;

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroy; without that pairing the event bus would keep
        // delivering to a destroyed fragment.
        EventBus.getDefault().register(this);
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_work;
    }

    @Override
    public void initEvent(View view) {
        // As in the study screen, the refresh indicator is closed as soon as the request is sent,
        // not when data comes back.
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        // page is raised before getInfo runs, so the request and its callback both use the new
        // page number.
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initData(View view) {
        // Status 6 is also the one set after a successful load. setAdapter must come before
        // refresh, because refresh calls adapter.notifyDataSetChanged and adapter is null until
        // then.
        uiStatusController.changeUiStatus(6);
        setAdapter();
        refresh();
        // Statuses 4 and 2 each get a listener that switches to status 1 and reloads. Status 4 is
        // the one getInfo sets on empty or failed responses.
        uiStatusController.setListener(4, (target, controller, view1) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (target, controller, view1) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so refresh can touch the adapter and
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshList refreshList) {
        if(refreshList.isTask()){
            refresh();
        }
    }

    /**
     * Clearing and notifying first removes stale rows before page 1 arrives, and resetting page
     * keeps the next request on the first page.
     */
    private void refresh(){
        if(all != null){
            all.clear();
        }
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    /**
     * Item clicks open HomeWorkActivity with the task id and taskType 2. Child clicks are reported
     * only for ids passed to addChildClickViewIds, which here means iv_status.
     */
    private void setAdapter(){
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeWorkAdapter(R.layout.adapter_home_work, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
            intent.putExtra("id",all.get(position).getTaskId());
            intent.putExtra("taskType", 2);
            startActivity(intent);
        });
        adapter.addChildClickViewIds(R.id.iv_status);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            showTips(position);
        });
    }

    /**
     * Role 4 queries the class list by classId, and role 5 queries the child's list by stuId. Both
     * use type 2 and Common.pageSize as the limit. Any other role sends no request and leaves the
     * status view as it was.
     */
    private void getInfo(){
        if(SaveData.info.getRoleId() == 4){
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("username",Common.username);
            param.put("password", Common.pwd);
            param.put("type", String.valueOf(2));
            param.put("classId", String.valueOf(SaveData.info.getClassId()));
            param.put("page", String.valueOf(page));
            param.put("limit", String.valueOf(Common.pageSize));
            OkHttpUtils util = new OkHttpUtils(param, "getClassTaskList.do", res->{
                Type type = new TaskListType().getType();
                HttpResponse<ArrayList<TaskInfo>> response = new Gson().fromJson(res, type);
                if(response.getCode() == 1){
                    // Null data, or an empty first page, shows status 4 and leaves the list
                    // untouched. An empty later page falls through and only recomputes load-more.
                    if(response.getData() == null || (page == 1 && response.getData().size() == 0)){
                        uiStatusController.changeUiStatus(4);
                        return;
                    }
                    // Load-more stays on while the pages fetched hold fewer than count items. With
                    // pageSize 10 and count 25, page 2 gives 20 < 25, so it stays on; page 3 gives
                    // 30 >= 25, so it turns off.
                    if(page * Common.pageSize >= response.getCount()){
                        srRefresh.setEnableLoadMore(false);
                    }else {
                        srRefresh.setEnableLoadMore(true);
                    }
                    all.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    uiStatusController.changeUiStatus(6);
                }else {
                    // A non-1 code shows status 4 and the server message. Rows already in the list
                    // are kept.
                    uiStatusController.changeUiStatus(4);
                    ToastUtils.show(response.getMsg());
                }
            });
            util.get();
        }else if(SaveData.info.getRoleId() == 5){
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("username",Common.username);
            param.put("password", Common.pwd);
            param.put("type", String.valueOf(2));
            param.put("stuId", String.valueOf(SaveData.info.getStuId()));
            param.put("page", String.valueOf(page));
            param.put("limit", String.valueOf(Common.pageSize));
            OkHttpUtils util = new OkHttpUtils(param, "getChildTaskList.do", res->{
                Type type = new ChildTaskListType().getType();
                HttpResponse<ArrayList<TaskInfo>> response = new Gson().fromJson(res, type);
                if(response.getCode() == 1){
                    // Same empty-list, end-of-list and append handling as the class branch,
                    // applied to the child task list.
                    if(response.getData() == null || (page == 1 && response.getData().size() == 0)){
                        uiStatusController.changeUiStatus(4);
                        return;
                    }
                    if(page * Common.pageSize >= response.getCount()){
                        srRefresh.setEnableLoadMore(false);
                    }else {
                        srRefresh.setEnableLoadMore(true);
                    }
                    all.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    uiStatusController.changeUiStatus(6);
                }else {
                    uiStatusController.changeUiStatus(4);
                    ToastUtils.show(response.getMsg());
                }
            });
            util.get();
        }
    }

    class TaskListType extends TypeToken<HttpResponse<ArrayList<TaskInfo>>> {
    }

    /**
     * Same generic type as TaskListType. A separate named subclass still gives Gson the
     * parameterized type for the child list response.
     */
    class ChildTaskListType extends TypeToken<HttpResponse<ArrayList<TaskInfo>>> {
    }

    /**
     * A task whose userId equals Common.u_id gets a single delete entry; any other gets a single
     * report entry that opens ReportActivity with name "task" and the task id. With one entry,
     * text and index are ignored. requireNonNull throws if the fragment has no activity, and the
     * cast requires an AppCompatActivity host.
     */
    private void showTips(int i){
        if(all.get(i).getUserId() == Common.u_id){
            BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), new String[]{"删除"}, (text, index) -> {
                deleteTask(i);
            });
        }else {
            BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), new String[]{"举报"}, (text, index) -> {
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("name", "task");
                intent.putExtra("dataId", all.get(i).getTaskId());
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
     * Deletes the task at row i, using the position captured when the menu was shown. On code 1
     * the row is removed from the adapter, and status 4 is shown if no rows remain. The server
     * message is toasted on both success and failure.
     */
    private void deleteTask(int i){
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username",Common.username);
        param.put("password", Common.pwd);
        param.put("taskId", String.valueOf(all.get(i).getTaskId()));
        OkHttpUtils util = new OkHttpUtils(param, "deleteTask.do", res->{
            Type type = new DeleteResultType().getType();
            // Only the code and msg of this response are read; the list of strings in data is not
            // used.
            HttpResponse<ArrayList<String>> response = new Gson().fromJson(res, type);
            if(response.getCode() == 1){
                adapter.removeAt(i);
                if(adapter.getData().size() == 0){
                    uiStatusController.changeUiStatus(4);
                }
            }
            ToastUtils.show(response.getMsg());
        });
        util.get();
    }

    class DeleteResultType extends TypeToken<HttpResponse<ArrayList<String>>> {
    }
}
