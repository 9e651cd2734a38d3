/*
 * Shows a two-column grid of online courses loaded page by page from getOnlineCourseList.do, with
 * pull-to-refresh and load-more. The list all backs the adapter. refresh empties it and sets page
 * back to 1, load-more raises page, and getInfo's callback appends each page and switches the
 * status view. Tapping a bought course opens LiveActivity. Any other course opens
 * OrderConfirmActivity for a result, and a RESULT_OK reply reloads the list and opens the course
 * kept in classInfo. The back click goes through SingleClickAspect and
 * LiveListActivityClickClosure into handleViewClicked.
 */
package net.nordazo.kindergarten.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.StudyLiveAdapter;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.Logger;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @explain 直播列表
 */
public class LiveListActivity extends BaseActivity {
    /**
     * Set once by the static initializer. onViewClicked passes it to Factory.makeJP, so it must be
     * set before any click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    private UiStatusController uiStatusController;
    /**
     * Page number sent to the server, starting at 1. refresh resets it and load-more increments
     * it.
     */
    private int page = 1;
    /**
     * The adapter is given this same list, so the list is changed in place and each change is
     * followed by notifyDataSetChanged; it is never replaced.
     */
    private ArrayList<ClassInfo> all = new ArrayList<>();
    private StudyLiveAdapter adapter;

    static {
        initStaticParts();
    }

    // Join point describing onViewClicked, used by SingleClickAspect
    private static void initStaticParts() {
        Factory factory = new Factory("LiveListActivity.java", LiveListActivity.class);
        // Describes the execution of the no-argument void onViewClicked for the aspect.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.LiveListActivity", "", "",
                        "", "void"), 89);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initUI() {
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(srRefresh);
        // The spinner closes as soon as refresh returns; the rows are filled in later by getInfo's
        // callback.
        srRefresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srRefresh.finishRefresh();
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request so getInfo asks for the next page; its rows are
            // appended to the ones already shown.
            page++;
            getInfo();
            srRefresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent() {
        // Uses the controller bound in initUI, so initUI must already have run. setAdapter must
        // come before refresh, because refresh calls adapter.notifyDataSetChanged.
        uiStatusController.changeUiStatus(6);
        setAdapter();
        refresh();
        // Both listeners set the controller to status 1 and reload from page 1 when the view for
        // status 4 or status 2 is tapped.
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
        activityTitle.setText("直播列表");
    }

    /**
     * The back action. It is called only from LiveListActivityClickClosure.run, once
     * SingleClickAspect lets the click proceed.
     */
    static final void handleViewClicked(LiveListActivity activity, JoinPoint point) {
        activity.finish();
    }

    // The click runs through SingleClickAspect to suppress repeated clicks
    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, point};
            // The closure holds the activity and the join point. The aspect decides whether to
            // call the closure's run, and run then calls handleViewClicked.
            aspect.aroundJoinPoint(new LiveListActivityClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Clears the list and notifies the adapter before fetching. Otherwise page 1 would be appended
     * after the old rows.
     */
    private void refresh() {
        if (all != null)
            all.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new StudyLiveAdapter(R.layout.adapter_list_live, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Kept in a field so onActivityResult can open this course after payment, even though
            // refresh clears all before it does.
            classInfo = all.get(position);
            if (all.get(position).getIsBuy() == 1) {
                Intent intent = new Intent(this, LiveActivity.class);
                intent.putExtra("info", all.get(position));
                startActivity(intent);
            } else {
                //支付
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                intent.putExtra("name", all.get(position).getTitle());
                intent.putExtra("id", all.get(position).getWareId());
                intent.putExtra("money", all.get(position).getMoney());
                intent.putExtra("path", all.get(position).getPath());
                // onActivityResult matches request code 853.
                startActivityForResult(intent, 853);
            }
        });
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The credentials are the values stored in Common at login.
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(Common.pageSize));

        // The callback parses the reply as an HttpResponse holding a ClassInfo list; the raw
        // HttpResponse type makes the getData casts necessary.
        new OkHttpUtils(map, "getOnlineCourseList.do", s -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<ArrayList<ClassInfo>>>() {
            }.getType();
            HttpResponse response = gson.fromJson(s, type);
            // Code 1 means success. Any other code shows the server message and switches to status
            // 4.
            if (response.getCode() == 1) {
                // Null data, or an empty first page, switches to status 4 and leaves the list
                // empty. An empty later page falls through and adds nothing.
                if (response.getData() == null || (page == 1 && ((ArrayList<ClassInfo>) response.getData()).size() == 0)) {
                    uiStatusController.changeUiStatus(4);
                    return;
                }
                // Load-more stays on while fewer rows than count have been requested. With
                // pageSize 10 and count 25: page 2 gives 20 < 25, so it stays on; page 3 gives 30
                // >= 25, so it turns off.
                if (page * Common.pageSize >= response.getCount())
                    srRefresh.setEnableLoadMore(false);
                else srRefresh.setEnableLoadMore(true);
                all.addAll((ArrayList<ClassInfo>) response.getData());
                adapter.notifyDataSetChanged();
                uiStatusController.changeUiStatus(6);
            } else {
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    private ClassInfo classInfo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 853 reloads the list and opens the course that was
        // chosen before payment.
        if (requestCode == 853 && resultCode == Activity.RESULT_OK) {
            Logger.e("853");
            refresh();
            Intent intent = new Intent(this, LiveActivity.class);
            intent.putExtra("info", classInfo);
            startActivity(intent);
        }
    }

    /**
     * Throws the caught Throwable unchanged. T is inferred as an unchecked type, so checked
     * exceptions from aroundJoinPoint need no throws clause, and the throw at the call site ends
     * that path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
