/*
 * Shows course items of type "2" from the server in a two-column grid, paged with pull-to-refresh
 * and load-more. Each request posts the stored username and password, the type, the page and the
 * page size, and each successful page is appended to the list the adapter was built over.
 * initData, pull-to-refresh and a tap on a status view reset to page 1, and load-more adds one.
 * Tapping a cell opens LiveActivity with the whole ClassInfo object as an extra.
 */
package net.nordazo.kindergarten.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
import net.nordazo.kindergarten.activity.LiveActivity;
import net.nordazo.kindergarten.adapter.MyStudyLiveAdapter;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

//课程,我的直播列表
public class LiveFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    private UiStatusController uiStatusController;
    private MyStudyLiveAdapter adapter;
    private int page = 1;
    private ArrayList<ClassInfo> all = new ArrayList<>();


    @Override
    public int setLayoutId() {
        // The fragment_news layout must contain rv_list and sr_refresh, or the view binding fails.
        return R.layout.fragment_news;
    }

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
            page ++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initData(View view) {
        uiStatusController.changeUiStatus(6);
        // The adapter must exist before refresh(), which notifies it.
        setAdapter();
        refresh();
        uiStatusController.setListener(4, (target, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (target, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    private void refresh() {
        // Old rows are cleared and the adapter notified before page is reset, so stale rows are
        // not kept above page 1.
        if(all != null){
            all.clear();
        }
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        // Two cells per row.
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new MyStudyLiveAdapter(R.layout.adapter_my_live, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), LiveActivity.class);
            // Passing the object itself requires ClassInfo to be Parcelable or Serializable.
            intent.putExtra("info", all.get(position));
            startActivity(intent);
        });
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        // The type is sent as the literal string "2", unlike the other lists.
        map.put("type", "2");
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));
        new OkHttpUtils(map, "getMyBuyCourseWareList.do", result -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<ClassInfo>> response = gson.fromJson(result, new TypeToken<HttpResponse<ArrayList<ClassInfo>>>() {
            }.getType());

            if (response.getCode() == 1) {
                // A null data list, or an empty first page, shows status 4 and returns early. An
                // empty later page still reaches the load-more check.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }
                // With a page size of 10 and a count of 15, page 1 gives 10 < 15 so load-more
                // stays on, and page 2 gives 20 >= 15 so it turns off.
                if (page * Common.pageSize >= response.getCount()) {
                    srRefresh.setEnableLoadMore(false);
                } else {
                    srRefresh.setEnableLoadMore(true);
                }
                all.addAll(response.getData());
                adapter.notifyDataSetChanged();
                uiStatusController.changeUiStatus(6);
            } else {
                // A code other than 1 shows status 4 on any page and toasts the server's message.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }

        }).get();
    }
}
