/*
 * Shows a paged list of messages from getMessageList.do, optionally filtered by a type argument,
 * with pull-to-refresh, load-more and a status overlay for empty or failed loads. refresh empties
 * the shared list all and resets page to 1, load-more raises page, and getInfo appends each page
 * to all, which the adapter shows directly. Tapping a message opens a screen chosen by its type
 * and then calls finishMyMessage.do, removing the row when that succeeds.
 */
package net.nordazo.kindergarten.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import java.util.Date;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.AttendanceResultActivity;
import net.nordazo.kindergarten.activity.HomeWorkActivity;
import net.nordazo.kindergarten.activity.LeaveDetailActivity;
import net.nordazo.kindergarten.activity.TeacherResultActivity;
import net.nordazo.kindergarten.adapter.NewsAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.NewsInfo;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    private NewsAdapter adapter;
    private UiStatusController uiStatusController;
    private  int page = 1;

    private ArrayList<NewsInfo> all = new ArrayList<>();
    /**
     * Filter taken from the "type" argument; 0, the default when it is absent, means no type
     * parameter is sent.
     */
    private int type;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View parent) {

        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
    }

    @Override
    public void initEvent(View parent) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // type is set here, so only requests issued after initEvent carry the filter.
            type = arguments.getInt("type");
        }

        srRefresh.setOnRefreshListener(refreshLayout -> {
            // finishRefresh and finishLoadMore are called right after the request is issued, not
            // from its response callback.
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
        adapter = new NewsAdapter(R.layout.adapter_news, all);
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, i) -> {

            // The message type picks the target: 1 opens leave detail, 2 an attendance result for
            // today, 3 and 4 HomeWorkActivity with taskType 1 and 2; other types open nothing.
            switch (all.get(i).getType()) {
                case 1:
                    Intent intent = new Intent(getActivity(), LeaveDetailActivity.class);
                    intent.putExtra("id",all.get(i).getDataId());
                    startActivity(intent);
                    break;
                case 2:
                    // For role 4 the teacher result covers today as both start and end; other
                    // roles see today's attendance for the stored student id and name.
                    if (SaveData.info.getRoleId() == 4) {
                        Intent intent1 = new Intent(getActivity(), TeacherResultActivity.class);
                        intent1.putExtra("start",DateUtils.getDate(new Date()));
                        intent1.putExtra("end",DateUtils.getDate(new Date()));
                        intent1.putExtra("type",2);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(getActivity(), AttendanceResultActivity.class);
                        intent1.putExtra("id", SaveData.info.getStuId());
                        intent1.putExtra("date", DateUtils.getDate(new Date()));
                        intent1.putExtra("name",SaveData.info.getStuName());
                        startActivity(intent1);
                    }
                    break;
                case 3:
                    Intent intent1 = new Intent(getActivity(), HomeWorkActivity.class);
                    intent1.putExtra("id",Integer.valueOf(all.get(i).getDataId()));
                    intent1.putExtra("taskType", 1);
                    startActivity(intent1);
                    break;
                case 4:
                    Intent intent2 = new Intent(getActivity(), HomeWorkActivity.class);
                    intent2.putExtra("id",Integer.valueOf(all.get(i).getDataId()));
                    intent2.putExtra("taskType", 2);
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
            // Every tap, whatever the type and even when nothing opens, also finishes the message
            // on the server.
            deleteNews(i);
        });
    }

    private void getInfo() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        // A zero type leaves the parameter out, so the server receives no type filter.
        if(type != 0) {
            map.put("type", String.valueOf(type));
        }
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));

        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "getMessageList.do", json -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<NewsInfo>> response = gson.fromJson(
                    json,
                    new TypeToken<HttpResponse<ArrayList<NewsInfo>>>() {
                    }.getType());

            if (response.getCode() == 1) {
                // An empty page is treated as empty only on page 1; a later empty page appends
                // nothing and leaves the list as it is.
                if (response.getData() == null || ((page == 1) && (response.getData().size() == 0))) {
                    uiStatusController.changeUiStatus(4);
                } else {
                    // Load-more is switched off once page times pageSize reaches count, e.g.
                    // pageSize 10, count 15: page 1 gives 10 < 15 so it stays on, page 2 gives 20
                    // >= 15 so it turns off.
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
                // Any code other than 1 shows status 4 and toasts the server message.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }

        });
        okHttpUtils.get();
    }

    private void deleteNews(int i) {
        // The item is captured before the request so the callback removes that same object even if
        // positions have shifted meanwhile.
        NewsInfo news = all.get(i);

        LinkedHashMap map = new LinkedHashMap();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("id", all.get(i).getMessageId());

        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "finishMyMessage.do", json -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<String>> response = gson.fromJson(
                    json,
                    new TypeToken<HttpResponse<ArrayList<String>>>() {
                    }.getType());

            // Removal happens only on code 1 and shows no message; an emptied list switches to
            // status 4.
            if (response.getCode() == 1) {
                adapter.remove(news);
                if(adapter.getData().size() == 0) {
                    uiStatusController.changeUiStatus(4);
                }
            }

        });
        okHttpUtils.get();
    }


}
