/*
 * Shows the user's chat conversation list from getMyAllChatList.do in one unpaged request, with
 * pull-to-refresh and load-more turned off. Every reload goes through refresh, which empties the
 * shared all list and fetches it again. refresh runs on pull, from the status-view retry
 * listeners, in onResume and whenever the fragment is shown again. Tapping a conversation opens
 * ChatActivity and zeroes that row's wdNum locally.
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
import net.nordazo.kindergarten.activity.ChatActivity;
import net.nordazo.kindergarten.adapter.ChatItemAdapter;
import net.nordazo.kindergarten.model.ChatItemInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

public class ChatFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_fresh)
    SmartRefreshLayout srFresh;

    private ArrayList<ChatItemInfo> all = new ArrayList<>();
    private ChatItemAdapter adapter;
    private UiStatusController uiStatusController;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView(View view) {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srFresh);
    }

    @Override
    public void initEvent(View view) {
        srFresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srFresh.finishRefresh();
        });
        // The request carries no page number, so there is nothing further to load and load-more is
        // disabled.
        srFresh.setEnableLoadMore(false);
    }

    @Override
    public void initData(View view) {
        // Only the adapter is set up here with no fetch; the list is filled by refresh from
        // onResume or onHiddenChanged.
        uiStatusController.changeUiStatus(6);//主界面
        setAdapter();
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
     * There is no page to reset; the list is cleared and the adapter notified before the new
     * request is made.
     */
    private void refresh() {
        if (all != null) {
            all.clear();
        }
        adapter.notifyDataSetChanged();
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ChatItemAdapter(R.layout.adapter_chat_item, all);
        rvList.setAdapter(adapter);
        // Passes the row's dataId as mbUser and its dataType to ChatActivity, then sets wdNum to 0
        // on the local row and redraws; this.adapter is needed because the lambda's own adapter
        // parameter shadows the field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("mbUser", all.get(position).getDataId());
            intent.putExtra("dataType", all.get(position).getDataType());
            startActivity(intent);
            all.get(position).setWdNum(0);
            this.adapter.notifyDataSetChanged();
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        new OkHttpUtils(map, "getMyAllChatList.do", result -> {
            HttpResponse<ArrayList<ChatItemInfo>> response = new Gson()
                    .fromJson(result, new TypeToken<HttpResponse<ArrayList<ChatItemInfo>>>() {
                    }.getType());
            if (response.getCode() == 1) {
                // Null or empty data shows the empty view, since no later page could fill the
                // list.
                if (response.getData() == null || response.getData().size() == 0) { //没有数据了
                    uiStatusController.changeUiStatus(4);//空页面
                    return;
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

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}
