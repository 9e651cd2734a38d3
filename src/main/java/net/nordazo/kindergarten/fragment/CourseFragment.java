/*
 * Pages the user's purchased course-ware (type 1) into a list with pull-to-refresh and load-more,
 * and uses UiStatusController to switch the refresh layout between status values. The list "all"
 * backs the adapter. refresh() clears it, resets page to 1 and fetches, while load-more increments
 * page and appends the next page. The status listeners for 4 and 2 switch to status 1 and refresh.
 * Tapping a row opens CourseFreeActivity with that row's ClassInfo.
 */
package net.nordazo.kindergarten.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.CourseFreeActivity;
import net.nordazo.kindergarten.adapter.StudyClassAdapter;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

/**
 * 课件
 */
public class CourseFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    /**
     * The adapter shares this list, so the fragment changes its contents in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<ClassInfo> all = new ArrayList<>();
    private int page = 1;
    private StudyClassAdapter adapter;
    private UiStatusController uiStatusController;

    @Override
    public void initView(View view) {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
    }

    @Override
    public void initEvent(View view) {
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request. getInfo() reads this field, so the request
            // asks for the next page.
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initData(View view) {
        // setAdapter() must come before refresh(), because refresh() calls notifyDataSetChanged()
        // on the adapter and that adapter is created in setAdapter().
        uiStatusController.changeUiStatus(6);
        setAdapter();
        refresh();
        uiStatusController.setListener(4, (target, controller, trigger) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (target, controller, trigger) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    private void refresh() {
        if (all != null) {
            all.clear();
        }
        // The cleared list is pushed to the adapter before the new request, so the old rows
        // disappear at once.
        adapter.notifyDataSetChanged();
        // Resetting to 1 makes the empty-result check below treat the next reply as a first page.
        page = 1;
        getInfo();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_news;
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StudyClassAdapter(R.layout.adapter_study_class, all, 0);
        rvList.setAdapter(adapter);
        // position indexes "all" directly, which works because the adapter displays that same
        // list.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getActivity(), CourseFreeActivity.class);
            intent.putExtra("info", all.get(position));
            startActivity(intent);
        });
    }

    private void getInfo() {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("type", "1");
        map.put("page", String.valueOf(page));
        // Both page and limit are sent as strings, and the limit is Common.pageSize, which the
        // load-more check below also uses.
        map.put("limit", String.valueOf(Common.pageSize));
        OkHttpUtils http = new OkHttpUtils(map, "getMyBuyCourseWareList.do", response -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<ClassInfo>> data = gson.fromJson(response, new TypeToken<HttpResponse<ArrayList<ClassInfo>>>() {
            }.getType());
            if (data.getCode() == 1) {
                // Status 4 is set for null data or for an empty first page. An empty later page
                // goes to the else branch and appends nothing.
                if (data.getData() == null || (page == 1 && data.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                } else {
                    // For example, with pageSize 10 and count 25, page 2 gives 20 < 25, so
                    // load-more stays on. Page 3 gives 30 >= 25, so load-more turns off.
                    if (page * Common.pageSize >= data.getCount()) {
                        srRefresh.setEnableLoadMore(false);
                    } else {
                        srRefresh.setEnableLoadMore(true);
                    }
                    all.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    uiStatusController.changeUiStatus(6);
                }
            } else {
                // A non-success code also sets status 4, the same as an empty list, and adds the
                // server's message as a toast.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(data.getMsg());
            }
        });
        http.get();
    }
}
