/*
 * Shows a paged list of items for the user's class, fetched from "getXyzxList.do" and appended
 * into all, which is also the adapter's backing list. Pull-to-refresh is off: load-more increments
 * page and fetches the next page, while refresh clears the list and restarts at page 1. A
 * UiStatusController wraps the refresh layout and switches status codes from the response handler;
 * its listeners for statuses 4 and 2 retry through refresh. Tapping a row opens WebViewActivity
 * with that item's id.
 */
package net.nordazo.kindergarten.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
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
import net.nordazo.kindergarten.utils.SaveData;

public class SchoolNoticeFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    private InformationAdapter adapter;
    /**
     * The same list instance is passed to the adapter, so changes here plus notifyDataSetChanged
     * update the screen; reassigning it would detach the adapter.
     */
    private ArrayList<InformationInfo> all = new ArrayList<>();
    private UiStatusController uiStatusController;
    /**
     * 1-based page number: set to 1 by refresh and incremented by load-more before each fetch.
     */
    private int page;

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
        // Only loading more is enabled; a full reload happens through refresh, called from
        // initData and the status retry listeners.
        srRefresh.setEnableRefresh(false);
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initData(View view) {
        // setAdapter must run before refresh, since refresh calls adapter.notifyDataSetChanged.
        uiStatusController.changeUiStatus(6);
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
        if (all != null) {
            all.clear();
        }
        // Notified right after clearing so old rows are not shown while the first page loads.
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InformationAdapter(R.layout.adapter_information, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("name", "详情");
                // position indexes all directly because the adapter displays that same list.
                intent.putExtra("id", all.get(position).getInfoId());
                startActivity(intent);
            }
        });
    }

    private void getInfo() {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("username", Common.username);
        hashMap.put("password", Common.pwd);
        hashMap.put("classId", String.valueOf(SaveData.info.getClassId()));
        hashMap.put("page", String.valueOf(page));
        hashMap.put("limit", String.valueOf(Common.pageSize));
        OkHttpUtils okHttpUtils = new OkHttpUtils(hashMap, "getXyzxList.do", result -> {
            Type resultType = new TypeToken<HttpResponse<ArrayList<InformationInfo>>>() {
            }.getType();
            HttpResponse<ArrayList<InformationInfo>> response = new Gson().fromJson(result, resultType);
            if (response.getCode() == 1) {
                // Status 4 is shown for null data or an empty first page; an empty later page goes
                // to the else branch and just adds nothing.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                } else {
                    // Load-more stays on until the pages cover count; with pageSize 10 and count
                    // 25, page 2 gives 20 < 25 (on) and page 3 gives 30 >= 25 (off).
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
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        });
        // The callback passed above parses the result and updates the list and status.
        okHttpUtils.get();
    }

}
