/*
 * Shows a paged list of course items of one type from getCourseWareList.do inside a refresh
 * layout, with a UiStatusController whose state is set by number. Pull-down calls refresh, which
 * empties the shared list and restarts at page 1. Pull-up increments page and appends the next
 * page to the same list the adapter shows. Tapping a row opens CourseFreeActivity for bought items
 * and CourseBuyActivity otherwise, under code 786, and a RESULT_OK return reloads from page 1.
 */
package net.nordazo.kindergarten.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import net.nordazo.kindergarten.adapter.StudyClassAdapter;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

/**
 * 某一类课程的列表：已购买的直接看，未购买的先去购买
 */
public class CourseActivity extends BaseActivity {
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    private UiStatusController uiStatusController;
    /**
     * One-based page for the next request. refresh resets it and load-more increments it before
     * fetching.
     */
    private int page = 1;
    private int typeId;
    /**
     * The adapter is given this same instance, so the list is only cleared and appended in place
     * and never reassigned.
     */
    private ArrayList<ClassInfo> all = new ArrayList<>();
    private StudyClassAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_course;
    }

    @Override
    public void initUI() {
        // The type id defaults to 0 if the "id" extra is absent.
        typeId = getIntent().getIntExtra("id", 0);
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            // The indicator is closed right after the request is issued; the response arrives
            // later in the callback.
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent() {
        uiStatusController.changeUiStatus(6);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Adapter creation must come before refresh() below, because refresh notifies the adapter.
        adapter = new StudyClassAdapter(R.layout.adapter_study_class, all, 1);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only isBuy == 1 goes to the free page; every other value goes to the buy page.
            Intent intent = new Intent(this, all.get(position).getIsBuy() == 1 ? CourseFreeActivity.class : CourseBuyActivity.class);
            intent.putExtra("info", all.get(position));
            startActivityForResult(intent, 786);
        });
        refresh();
        // Taps on the views for states 4 and 2 both set state 1 and reload from the first page.
        uiStatusController.setListener(4, (resId, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (resId, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    @Override
    public void initData() {
        activityTitle.setText(getIntent().getStringExtra("name"));
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }

    private void refresh() {
        // Clearing and notifying first makes the old rows disappear before the new first page
        // arrives.
        all.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("typeId", String.valueOf(typeId));
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));

        new OkHttpUtils(map, "getCourseWareList.do", s -> {
            HttpResponse<ArrayList<ClassInfo>> response = new Gson().fromJson(s, new TypeToken<HttpResponse<ArrayList<ClassInfo>>>() {
            }.getType());
            if (response.getCode() == 1) {
                // Null data, or an empty first page, sets state 4 and returns, leaving the
                // load-more setting as it was.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }
                // Load-more stays enabled while the rows fetched so far are fewer than the total
                // count. For example, with a page size of 10 and a count of 25, page 2 gives 20 <
                // 25 so it stays enabled, and page 3 gives 30 < 25 so it is disabled.
                srRefresh.setEnableLoadMore(page * Common.pageSize < response.getCount());
                all.addAll(response.getData());
                adapter.notifyDataSetChanged();
                uiStatusController.changeUiStatus(6);
            } else {
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 786 matches the row-click request, so returning from a successful purchase reloads the
        // list.
        if (requestCode == 786 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
