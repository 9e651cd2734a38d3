/*
 * Screen for filing a report about an item. It reads the name and dataId extras from the launching
 * intent, fetches the report types from the server and shows them as a single-choice list. Confirm
 * sends the chosen type with those extras and closes the screen on success. Back and confirm
 * clicks pass through onViewClicked, which builds a join point and hands it to SingleClickAspect.
 * The aspect then runs onViewClickedBody through ReportActivityClickClosure.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.ReportAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.ReportInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：举报
 */
public class ReportActivity extends BaseActivity {
    /**
     * Static description of onViewClicked, set once in the static initializer and reused to build
     * a join point on every click.
     */
    private static JoinPoint.StaticPart onViewClickedPart = null;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Read from the launching intent in initUI and sent unchanged with the report.
     */
    private String mouldType;
    /**
     * Falls back to 0 when the dataId extra is absent.
     */
    private int dataId;
    /**
     * Name of the chosen report type. It stays null until a list item is tapped, and confirm
     * refuses to submit while it is null.
     */
    private String jbType;

    static {
        initJoinPoints();
    }

    // Static join point describing onViewClicked for the single-click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ReportActivity.java", ReportActivity.class);
        onViewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.ReportActivity",
                "android.view.View", "view", "", "void"), 62);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initUI() {
        Intent intent = getIntent();
        mouldType = intent.getStringExtra("name");
        dataId = intent.getIntExtra("dataId", 0);
    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {
        activityTitle.setText("举报");
    }

    // 防止两次点击
    @OnClick({R.id.activity_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        try {
            // A fresh join point is built for each click from the static part, this activity and
            // the clicked view.
            JoinPoint point = Factory.makeJP(onViewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            // The closure carries this activity, the view and the join point. When the aspect lets
            // the click through, the closure's run calls onViewClickedBody.
            aspect.aroundJoinPoint(new ReportActivityClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspect, checked or not, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Holds the actual click logic. It is static and takes the activity as a parameter because it
     * is reached through the closure. Ids it does not list are ignored.
     */
    static final void onViewClickedBody(ReportActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.btn_confirm:
                if (activity.jbType == null) {
                    ToastUtils.show("请选择举报类型");
                    return;
                }
                activity.submit();
                break;
        }
    }

    private void getInfo() {
        LinkedHashMap hashMap = new LinkedHashMap();
        hashMap.put("username", Common.username);
        hashMap.put("password", Common.pwd);
        // The callback receives the response text and parses it as an HttpResponse wrapping a list
        // of type names. Code 1 means success.
        OkHttpUtils http = new OkHttpUtils(hashMap, "getJbTypeList.do", json -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<String>> info = gson.fromJson(json,
                    new TypeToken<HttpResponse<ArrayList<String>>>() {
                    }.getType());
            if (info.getCode() == 1) {
                final ArrayList<ReportInfo> list = new ArrayList<>();
                // Each name becomes an unselected ReportInfo, so no type is chosen at first.
                for (int i = 0; i < info.getData().size(); i++) {
                    ReportInfo reportInfo = new ReportInfo();
                    reportInfo.setSelected(false);
                    reportInfo.setName(info.getData().get(i));
                    list.add(reportInfo);
                }
                // The layout manager and adapter are set only once data arrives. On a failed
                // response the list stays empty and only the message is shown.
                rvList.setLayoutManager(new LinearLayoutManager(ReportActivity.this));
                ReportAdapter adapter = new ReportAdapter(R.layout.adapter_report, list);
                rvList.setAdapter(adapter);
                // Keeps exactly one item selected. For example, with A selected, tapping C clears
                // every flag, marks C and sets jbType to C's name. Tapping A again changes
                // nothing.
                adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    if (!list.get(position).isSelected()) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelected(false);
                        }
                        list.get(position).setSelected(true);
                        jbType = list.get(position).getName();
                    }
                    // Refreshes the whole list so the old and new selection marks redraw together.
                    baseQuickAdapter.notifyDataSetChanged();
                });
            } else {
                ToastUtils.show(info.getMsg());
            }
        });
        http.get();
    }

    private void submit() {
        LinkedHashMap hashMap = new LinkedHashMap();
        hashMap.put("username", Common.username);
        hashMap.put("password", Common.pwd);
        hashMap.put("jbType", jbType);
        hashMap.put("mouldType", mouldType);
        // Sent as decimal text, for example "0" when the extra was missing.
        hashMap.put("dataId", String.valueOf(dataId));
        OkHttpUtils http = new OkHttpUtils(hashMap, "insertJbInfo.do", json -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<String>> info = gson.fromJson(json,
                    new TypeToken<HttpResponse<ArrayList<String>>>() {
                    }.getType());
            // On success the screen closes. The server message is shown in either case.
            if (info.getCode() == 1) {
                finish();
            }
            ToastUtils.show(info.getMsg());
        });
        http.get();
    }

    /**
     * Throws the given throwable as it is, letting a checked throwable escape without a throws
     * clause. The RuntimeException return type lets callers write throw rethrow(...). It never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
