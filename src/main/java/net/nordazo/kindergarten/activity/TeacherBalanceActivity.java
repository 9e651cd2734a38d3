/*
 * Shows the teacher's balance and a paged list of balance entries fetched from
 * "getMoneyDetailList.do". initUI binds the status controller and the pull-to-refresh and
 * load-more listeners. initEvent then builds the adapter and starts the first refresh, so initUI
 * must run first because initEvent uses uiStatusController. getInfo sends the credentials, page
 * and limit, parses the reply with Gson and appends rows to the list that the adapter shares.
 * Clicks go through SingleClickAspect and TeacherBalanceClickClosure into onViewClickedBody.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.TeacherBalanceAdapter;
import net.nordazo.kindergarten.model.BalanceInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TeacherBalanceActivity extends BaseActivity {
    /**
     * Built once by the static initializer and reused for every JoinPoint that onViewClicked
     * creates.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    private TeacherBalanceAdapter adapter;
    /**
     * A 1-based page number sent as "page". refresh resets it to 1 and load-more increments it
     * before each request.
     */
    private int page = 1;
    /**
     * The adapter receives this same list object in setAdapter, so clear and addAll followed by
     * notifyDataSetChanged are what change the rows on screen.
     */
    private ArrayList<BalanceInfo> all = new ArrayList<>();

    private UiStatusController uiStatusController;

    static {
        initJoinPoints();
    }

    // Describes onViewClicked for the click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("TeacherBalanceActivity.java", TeacherBalanceActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.TeacherBalanceActivity",
                        "android.view.View", "view", "", "void"), 90);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_teacher_balance;
    }

    @Override
    public void initUI() {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);

        // finishRefresh runs as soon as refresh() returns, not from the response callback.
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is bumped before the request, so after the first load a pull-up asks for
            // page 2.
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent() {
        // Status 6 is the same one that getInfo sets after a successful load.
        uiStatusController.changeUiStatus(6);
        setAdapter();
        refresh();
        // Statuses 4 and 2 both get a listener that switches to status 1 and reloads from page 1.
        uiStatusController.setListener(4, (target, controller, view) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (target, controller, view) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    @Override
    public void initData() {
        activityTitle.setText("我的余额");
        // Reads the cached SaveData.info, so SaveData.info must be set before this screen opens.
        // The list never updates this figure.
        tvBalance.setText(SaveData.info.getMoney() + "学习币");
    }

    /**
     * Holds the real click logic, which the aspect runs through the closure. Back finishes the
     * activity, the record link opens DrawRecordActivity, and any other id does nothing.
     */
    static final void onViewClickedBody(TeacherBalanceActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.tv_draw_record:
                activity.startActivity(new Intent(activity, DrawRecordActivity.class));
                break;
        }
    }

    // Runs the click handler through SingleClickAspect
    @OnClick({R.id.activity_back, R.id.tv_draw_record})
    public void onViewClicked(final View view) {
        // The state array order (activity, view, join point) must match the casts in
        // TeacherBalanceClickClosure.run. Anything the aspect throws is rethrown unchanged through
        // rethrow.
        try {
            JoinPoint point = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new TeacherBalanceClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void refresh() {
        // The rows are cleared and the adapter notified before page returns to 1, so old rows are
        // gone before the first-page reply arrives.
        if (all != null) {
            all.clear();
        }
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherBalanceAdapter(R.layout.adapter_teacher_balance, all);
        rvList.setAdapter(adapter);
    }

    private void getInfo() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("username", Common.username);
        maps.put("password", Common.pwd);
        maps.put("page", String.valueOf(page));
        maps.put("limit", String.valueOf(Common.pageSize));

        OkHttpUtils okHttpUtils = new OkHttpUtils(maps, "getMoneyDetailList.do", s -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<BalanceInfo>> response = gson.fromJson(s, new BalanceListResponseType().getType());
            if (response.getCode() == 1) {
                // Null data gives status 4 on any page. An empty list does so only on page 1, and
                // an empty later page falls to the else branch and adds nothing.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                } else {
                    // Load-more stops once the rows requested cover the total count. If pageSize
                    // were 10 and count 25, page 2 gives 20 < 25 and stays enabled, while page 3
                    // gives 30 >= 25 and is disabled.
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
                // A non-success code keeps the rows already shown, sets status 4 and shows the
                // server's message.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so no throws clause is needed. The
        // original throwable still propagates as it is.
        throw (T) thrown;
    }
}
