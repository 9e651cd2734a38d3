/*
 * Shows a paged list of information items fetched with the stored username and password.
 * Pull-to-refresh is turned off, so further pages come only from load-more. Each successful page
 * is appended to the list the adapter was built over, and load-more turns off once the requested
 * pages cover the server's count. A reload from page 1 runs at start and when the status-4 or
 * status-2 view is tapped. Tapping a row opens a web view with a fixed title and the item's id.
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
import net.nordazo.kindergarten.activity.WebViewActivity;
import net.nordazo.kindergarten.adapter.InformationAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.InformationInfo;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

//教育资讯
public class InformationFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;


    private InformationAdapter adapter;
    /**
     * Starts at 0, but refresh() sets it to 1 before the first request, so no request is sent with
     * page 0.
     */
    private int page;
    private ArrayList<InformationInfo> all = new ArrayList<>();
    private UiStatusController uiStatusController;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void initView(View view) {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
    }

    @Override
    public void initEvent(View view) {
        // With refresh disabled, initData and taps on the status views are the only ways back to
        // page 1.
        srRefresh.setEnableRefresh(false);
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
        // Clearing and notifying before resetting page keeps old rows from staying above the new
        // first page.
        if(all != null){
            all.clear();
        }
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InformationAdapter(R.layout.adapter_information, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The title is the fixed word for "details"; the id picks which item the web view
            // shows.
            intent.putExtra("name", "详情");
            intent.putExtra("id", all.get(position).getInfoId());
            startActivity(intent);
        });
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));
        new OkHttpUtils(map, "getJyzxList.do", result -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<InformationInfo>> response = gson.fromJson(result, new TypeToken<HttpResponse<ArrayList<InformationInfo>>>() {
            }.getType());

            if (response.getCode() == 1) {
                // A null data list, or an empty first page, shows status 4 and returns early. An
                // empty later page still runs the load-more check below.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }
                // With a page size of 10 and a count of exactly 10, page 1 gives 10 >= 10, so
                // load-more turns off after the first page.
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
