/*
 * Shows a class's course entries for today and for the week in two lists inside a pull-to-refresh
 * layout. A status controller wraps that layout, and the fragment switches it by number. Every
 * load goes through getInfo. It is called on the first load in initData, on pull-to-refresh, on
 * clicks on status views 4 and 2, and when a RefreshList event with the timetable flag arrives.
 * initData relies on the controller created in initView. Tapping a row opens that row's image path
 * in an image browser.
 */
package net.nordazo.kindergarten.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Date;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.TimeTableAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.model.TimeTableInfo;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.GlideEngine;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeTableFragment extends BaseFragment {
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.rv_today)
    RecyclerView rvToday;
    @BindView(R.id.rv_week)
    RecyclerView rvWeek;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    /**
     * Created and bound to srRefresh in initView. getInfo and the status click listeners change
     * its status, so it must exist before initData or any response arrives.
     */
    private UiStatusController uiStatusController;

    @Override
    public void initView(View rootView) {
        // Without this registration onEventMainThread never receives RefreshList posts. It is
        // balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
    }

    @Override
    public void initEvent(View rootView) {
        // The header text joins a fixed label, the weekday and the date at the moment initEvent
        // runs. It is computed once here, not on each refresh.
        tvToday.setText("今天" + "  " + DateUtils.getWeek(new Date()) + "  " + DateUtils.getDate(new Date()));

        srRefresh.setOnRefreshListener(refreshLayout -> {
            getInfo();
            srRefresh.finishRefresh();
        });
    }


    @Override
    public void initData(View rootView) {
        //刷新监听回调
        uiStatusController.setListener(4, (v, controller, clickView) -> {
            controller.changeUiStatus(1);
            getInfo();
        });
        uiStatusController.setListener(2, (v, controller, clickView) -> {
            controller.changeUiStatus(1);
            getInfo();
        });

        getInfo(); // 获取数据
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshList refreshList) {
        // Events whose timetable flag is false are ignored, even if other flags in the same
        // RefreshList are set.
        if (refreshList.isTimeTable()) {
            getInfo(); // 获取数据
        }
    }

    private void getInfo() {
        // LinkedHashMap keeps the parameters in insertion order: username, password, classId.
        // SaveData.info must already be set. The class id is sent as a decimal string, so 12
        // becomes "12".
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("username", Common.username);
        paramMap.put("password", Common.pwd);
        paramMap.put("classId", String.valueOf(SaveData.info.getClassId()));

        new OkHttpUtils(paramMap, "getStuCourseList.do", result -> {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic argument TimeTableInfo, so Gson
            // fills data with a TimeTableInfo instead of a plain map.
            HttpResponse<TimeTableInfo> response = gson.fromJson(result, new TypeToken<HttpResponse<TimeTableInfo>>() {
            }.getType());
            // Only code 1 takes the content path. Any other code shows status 4 and toasts the
            // server's message.
            if (response.getCode() == 1) {
                if (response.getData() == null) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }
                // Status 4 is used when data is missing or both lists are empty. If only one list
                // is empty, only its header hides and the other list still shows. For example,
                // today 0 and week 3 hides tvToday but keeps tvWeek.
                if (response.getData().getToday().size() == 0 && response.getData().getWeek().size() == 0) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }

                if (response.getData().getToday().size() == 0) {
                    tvToday.setVisibility(View.GONE);
                } else {
                    tvToday.setVisibility(View.VISIBLE);
                }

                if (response.getData().getWeek().size() == 0) {
                    tvWeek.setVisibility(View.GONE);
                } else {
                    tvWeek.setVisibility(View.VISIBLE);
                }

                // 今天
                rvToday.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Each response builds new layout managers and adapters, replacing what the lists
                // showed before rather than updating them.
                TimeTableAdapter todayAdapter = new TimeTableAdapter(R.layout.adapter_time_table,
                        response.getData().getToday());
                rvToday.setAdapter(todayAdapter);
                // The handler reads the path from the response captured in this callback, so
                // position indexes the same list the adapter was built from.
                todayAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Only one URL is passed, so the current position is 0 and the browser shows
                    // just the tapped row's image.
                    MNImageBrowser.with(getContext())
                            .setCurrentPosition(0)
                            .setImageEngine(new GlideEngine())
                            .setImageUrl(response.getData().getToday().get(position).getPath())
                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            .show(view);
                });

                // 本周
                rvWeek.setLayoutManager(new LinearLayoutManager(getActivity()));
                TimeTableAdapter weekAdapter = new TimeTableAdapter(R.layout.adapter_time_table,
                        response.getData().getWeek());
                rvWeek.setAdapter(weekAdapter);
                weekAdapter.setOnItemClickListener((adapter, view, position) -> {
                    MNImageBrowser.with(getContext())
                            .setCurrentPosition(0)
                            .setImageEngine(new GlideEngine())
                            .setImageUrl(response.getData().getWeek().get(position).getPath())
                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            .show(view);
                });

                // Status 6 is set only after both lists have their adapters and click handlers.
                uiStatusController.changeUiStatus(6);
            } else {
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the bus stops delivering RefreshList events
        // to this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_time_table;
    }
}
