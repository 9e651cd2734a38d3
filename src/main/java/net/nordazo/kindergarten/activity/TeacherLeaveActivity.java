/*
 * Shows a teacher's paged list of leave requests under two status tabs and loads each page from
 * getTeacherLeaveList.do. initUI wires pull-to-refresh and load-more, initEvent builds the adapter
 * and starts the first load, and tab clicks rebuild the adapter and reload. The list all, the page
 * counter and type are shared by every request: refresh clears all and resets page to 1, load-more
 * bumps page, and getInfo appends each reply to all. Clicks pass through SingleClickAspect before
 * reaching onViewClickedBody.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import net.nordazo.kindergarten.adapter.TeacherLeaveAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LeaveInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class TeacherLeaveActivity extends BaseActivity {

    /**
     * Built once in the static initializer and reused to make a join point for every click.
     */
    private static JoinPoint.StaticPart clickJoinPointPart;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_un)
    TextView tvUn;
    @BindView(R.id.tv_has)
    TextView tvHas;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    private UiStatusController uiStatusController;

    private int page = 1;
    /**
     * Rows gathered across pages; item clicks index into it by adapter position.
     */
    private ArrayList<LeaveInfo> all = new ArrayList<>();
    private TeacherLeaveAdapter adapter;
    /**
     * Selected tab, 1 for tv_un and 2 for tv_has; sent as the status parameter and given to the
     * adapter.
     */
    private int type = 1;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TeacherLeaveActivity.java", TeacherLeaveActivity.class);
        clickJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.TeacherLeaveActivity",
                        "android.view.View", "view", "", "void"), 93);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_teacher_leave;
    }

    @Override
    public void initUI() {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Advance before fetching, since getInfo reads page both for the request and for the
            // load-more cut-off.
            page = page + 1;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent() {
        uiStatusController.changeUiStatus(6);
        // Must run before refresh, which calls adapter.notifyDataSetChanged while adapter is still
        // null until setAdapter.
        setAdapter();
        refresh();
        // Statuses 4 and 2 both get a listener that switches to status 1 and reloads from page 1.
        uiStatusController.setListener(4, (target, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
        uiStatusController.setListener(2, (target, controller, v) -> {
            controller.changeUiStatus(1);
            refresh();
        });
    }

    @Override
    public void initData() {
        activityTitle.setText("请假");
    }

    /**
     * A tab click restyles both tabs so the chosen one is blue, sets type, rebuilds the adapter
     * for that type and reloads from page 1; the back button closes the screen.
     */
    static final void onViewClickedBody(TeacherLeaveActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.tv_has:
                activity.tvUn.setTextColor(activity.getResources().getColor(R.color.text_black));
                activity.tvUn.setBackgroundResource(R.drawable.corner_18_white);
                activity.tvHas.setTextColor(activity.getResources().getColor(R.color.white));
                activity.tvHas.setBackgroundResource(R.drawable.corner_17_blue);
                activity.type = 2;
                activity.setAdapter();
                activity.refresh();
                break;
            case R.id.tv_un:
                activity.tvUn.setTextColor(activity.getResources().getColor(R.color.white));
                activity.tvUn.setBackgroundResource(R.drawable.corner_17_blue);
                activity.tvHas.setTextColor(activity.getResources().getColor(R.color.text_black));
                activity.tvHas.setBackgroundResource(R.drawable.corner_18_white);
                activity.type = 1;
                activity.setAdapter();
                activity.refresh();
                break;
        }
    }

    @OnClick({R.id.activity_back, R.id.tv_un, R.id.tv_has})
    public void onViewClicked(View view) {
        // Runs the click handler through SingleClickAspect.
        try {
            // The closure holds this, view and the join point; the aspect's around advice decides
            // whether it runs onViewClickedBody.
            JoinPoint point = Factory.makeJP(clickJoinPointPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new OnViewClickedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resetting page to 1 matters: getInfo treats an empty reply as no results only on page 1.
     */
    private void refresh() {
        if (all != null) {
            all.clear();
        }
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    /**
     * Rebuilt on each tab change because type is passed to the adapter's constructor.
     */
    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherLeaveAdapter(R.layout.adapter_teacher_leave, all, type);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(TeacherLeaveActivity.this, LeaveDetailActivity.class);
            // Request code 522 lets onActivityResult reload the list when the detail screen
            // returns RESULT_OK.
            intent.putExtra("id", all.get(position).getLeaveId());
            startActivityForResult(intent, 522);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 522 && resultCode == RESULT_OK) {
            refresh();
        }
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("status", String.valueOf(type));
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));
        new OkHttpUtils(map, "getTeacherLeaveList.do", s -> {
            HttpResponse<ArrayList<LeaveInfo>> res = new Gson().fromJson(s, new LeaveListType().getType());
            if (res.getCode() == 1) {
                // A null list or an empty first page counts as no results; an empty later page
                // falls to the else branch and appends nothing.
                if (null == res.getData() || (page == 1 && res.getData().size() == 0)) {
                    uiStatusController.changeUiStatus(4);

                    if (1 == type) {
                        tvUn.setText("待审核");
                    }
                } else {
                    // Load-more stays on only while the pages so far cover fewer than count rows.
                    // With pageSize 10 and count 25, page 2 gives 20 < 25 so it stays on, and page
                    // 3 gives 30 >= 25 so it turns off.
                    if (page * Common.pageSize >= res.getCount()) {
                        srRefresh.setEnableLoadMore(false);
                    } else {
                        srRefresh.setEnableLoadMore(true);
                    }
                    if (1 == type) {
                        tvUn.setText("待审核" + "(" + res.getCount() + ")");
                    }
                    all.addAll(res.getData());
                    adapter.notifyDataSetChanged();
                    uiStatusController.changeUiStatus(6);
                }
            } else {
                // Any code other than 1 shows status 4 and the server's msg as a toast.
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(res.getMsg());
            }
        }).get();
    }

    /**
     * Throws any Throwable, checked ones too, without declaring it; the RuntimeException return
     * type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * run ignores its args and calls onViewClickedBody with the activity, view and join point kept
     * in state.
     */
    public class OnViewClickedClosure extends AroundClosure {
        public OnViewClickedClosure(Object[] state) {
            super(state);
        }

        public Object run(Object[] args) {
            TeacherLeaveActivity.onViewClickedBody((TeacherLeaveActivity) state[0], (View) state[1],
                    (JoinPoint) state[2]);
            return null;
        }
    }
}
