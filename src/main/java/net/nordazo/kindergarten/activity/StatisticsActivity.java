/*
 * Shows how one task has been completed, using two pie charts (viewed/unviewed and
 * replied/unreplied) and a list of the records in the selected group. initUI reads the task id,
 * task type and starting tab from the launching Intent. initData then picks a tab and fetches the
 * counts for both charts. Every change of the selected group goes through setTable, which stores
 * lastType, remembers the last state shown on each tab, restyles the header and reloads the list
 * with getInfo. Clicks pass through SingleClickAspect before onViewClickedBody runs, and the tip
 * button sends a reminder for the unviewed or unreplied group.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.fengchen.uistatus.UiStatusController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.StatisticAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.StatisticsNum;
import net.nordazo.kindergarten.model.TaskRemind;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.widget.PieChartView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class StatisticsActivity extends BaseActivity {

    /**
     * Describes onViewClicked for SingleClickAspect. It is built once in the static block and
     * wrapped into a fresh JoinPoint on every click.
     */
    private static final JoinPoint.StaticPart ON_VIEW_CLICKED_PART;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.table_read)
    TextView tableRead;
    @BindView(R.id.table_comment)
    TextView tableComment;
    @BindView(R.id.pieChart)
    PieChartView pieChart;
    @BindView(R.id.pieChartComment)
    PieChartView pieChartComment;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Sent with every request. It defaults to 0 when the Intent has no "taskId" extra.
     */
    private int taskId;
    /**
     * Sent only by reportTip, as the "type" parameter. The "type" sent by getInfo is the group
     * instead.
     */
    private int taskType;
    /**
     * Starting tab taken from the Intent. initData opens the read tab only for 1 and the comment
     * tab for any other value, including the default 0.
     */
    private int table;
    /**
     * Obtained and bound to rvList in initUI. initData, the retry listeners and every getInfo
     * callback call changeUiStatus on it, so it must be set first.
     */
    private UiStatusController uiStatusController;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    private int lastType; // 1 未查看 2 已查看 3 未回复 4 已回复
    /**
     * Used together with lastComment so that switching tabs returns to the state last shown there.
     * For example: show 4, switch to the read tab, then back to the comment tab, and setTable(4)
     * runs again.
     */
    private int lastRead = 1; // 1 未查看 2 已查看
    private int lastComment = 3; // 3 未回复 4 已回复

    static {
        Factory factory = new Factory("StatisticsActivity.java", StatisticsActivity.class);
        ON_VIEW_CLICKED_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.StatisticsActivity",
                        "android.view.View", "view", "", "void"), 110);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_statistics;
    }

    @Override
    public void initUI() {
        // Binding to rvList lets the controller swap the status shown in the list area without
        // touching the charts above it.
        uiStatusController = UiStatusController.get();
        uiStatusController.bind(rvList);
        table = getIntent().getIntExtra("table", 0);
        taskId = getIntent().getIntExtra("taskId", 0);
        taskType = getIntent().getIntExtra("taskType", 1);
    }

    @Override
    public void initData() {
        activityTitle.setText("统计");
        // Besides the starting tab, the argument to getStatisticsNum decides which chart becomes
        // visible once the counts arrive: 1 shows the read chart, 2 shows the comment chart.
        if (table == 1) {
            setTable(1);
            getStatisticsNum(1);
        } else {
            setTable(3);
            getStatisticsNum(2);
        }
        getInfo(lastType);
        uiStatusController.changeUiStatus(6);
        // Both retry listeners read lastType when they run, not when they are registered. A retry
        // therefore reloads whichever group is selected at that moment.
        uiStatusController.setListener(4, (owner, controller, view) -> {
            controller.changeUiStatus(1);
            getInfo(lastType);
        });
        uiStatusController.setListener(2, (owner, controller, view) -> {
            controller.changeUiStatus(1);
            getInfo(lastType);
        });
    }

    @Override
    public void initEvent() {
    }

    @OnClick({R.id.activity_back, R.id.table_read, R.id.table_comment, R.id.ll_status, R.id.tv_tip})
    public void onViewClicked(View view) {
        // Routes the click through SingleClickAspect, which then runs onViewClickedBody
        try {
            // The state array is packed in the order ViewClickClosure.run unpacks it: activity,
            // view, join point. The body is reached only through that closure.
            JoinPoint point = Factory.makeJP(ON_VIEW_CLICKED_PART, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any checked Throwable thrown by the aspect is passed on unchanged, without wrapping
            // and without a throws clause.
            throw rethrow(throwable);
        }
    }

    final void onViewClickedBody(View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            // Switching tabs restores that tab's remembered state (lastRead or lastComment) rather
            // than resetting it. Only the matching chart is left visible.
            case R.id.table_read:
                setTable(lastRead);
                pieChart.setVisibility(View.VISIBLE);
                pieChartComment.setVisibility(View.GONE);
                break;
            case R.id.table_comment:
                setTable(lastComment);
                pieChart.setVisibility(View.GONE);
                pieChartComment.setVisibility(View.VISIBLE);
                break;
            // Flips between the two states of the current tab only: 1↔2 and 3↔4. For example, with
            // lastType 3 it becomes 4, and setTable(4) shows the replied list. Because initData
            // always calls setTable first, lastType is already between 1 and 4 when this runs.
            case R.id.ll_status:
                if (lastType == 1) {
                    lastType = 2;
                } else if (lastType == 2) {
                    lastType = 1;
                } else if (lastType == 3) {
                    lastType = 4;
                } else if (lastType == 4) {
                    lastType = 3;
                }
                setTable(lastType);
                break;
            case R.id.tv_tip:
                // A reminder goes out only for the pending groups: unviewed sends txType 1,
                // unreplied sends txType 2. In states 2 and 4, setTable hides tvTip, so this
                // branch does nothing.
                if (lastType == 1) {
                    reportTip(1);
                } else if (lastType == 3) {
                    reportTip(2);
                }
                break;
        }
    }

    /**
     * Every branch restyles the header and updates that tab's memory before the list reloads. A
     * value outside 1–4 still becomes lastType and triggers getInfo, but changes nothing on
     * screen. The parameter hides the field of the same name.
     */
    private void setTable(int table) {
        lastType = table;
        if (table == 1) {
            lastRead = 1;
            llBg.setBackgroundResource(R.mipmap.statistic_bg_read);
            tableRead.setTextColor(getResources().getColor(R.color.home_blue));
            tableComment.setTextColor(getResources().getColor(R.color.text_black));
            ivStatus.setImageResource(R.mipmap.statistic_unread);
            tvStatus.setText("未查看");
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("提醒查看");
        } else if (table == 2) {
            lastRead = 2;
            llBg.setBackgroundResource(R.mipmap.statistic_bg_read);
            tableRead.setTextColor(getResources().getColor(R.color.home_blue));
            tableComment.setTextColor(getResources().getColor(R.color.text_black));
            ivStatus.setImageResource(R.mipmap.statistic_read);
            tvStatus.setText("已查看");
            // The text is still set while hidden, so tvTip keeps the tab's label for the next time
            // it is made visible.
            tvTip.setVisibility(View.GONE);
            tvTip.setText("提醒查看");
        } else if (table == 3) {
            lastComment = 3;
            llBg.setBackgroundResource(R.mipmap.statistic_bg_comment);
            tableRead.setTextColor(getResources().getColor(R.color.text_black));
            tableComment.setTextColor(getResources().getColor(R.color.home_blue));
            ivStatus.setImageResource(R.mipmap.statistic_uncomment);
            tvStatus.setText("未回复");
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("提醒回复");
        } else if (table == 4) {
            lastComment = 4;
            llBg.setBackgroundResource(R.mipmap.statistic_bg_comment);
            tableRead.setTextColor(getResources().getColor(R.color.text_black));
            tableComment.setTextColor(getResources().getColor(R.color.home_blue));
            ivStatus.setImageResource(R.mipmap.statistic_comment);
            tvStatus.setText("已回复");
            tvTip.setVisibility(View.GONE);
            tvTip.setText("提醒回复");
        }
        getInfo(lastType);
    }

    /**
     * Requests the counts once and fills both charts from the same response, so switching tabs
     * later needs no second request. Any table value other than 1 or 2 leaves chart visibility
     * unchanged.
     */
    private void getStatisticsNum(int table) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("taskId", String.valueOf(taskId));
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "getTaskFinishCount.do", json -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<StatisticsNum>>() {
            }.getType();
            HttpResponse<StatisticsNum> response = gson.fromJson(json, type);
            if (response.getCode() == 1) {
                StatisticsNum statisticsNum = response.getData();
                // Each slice is labelled with the same text that the click listener compares
                // against. Tapping a slice therefore selects that group through setTable, exactly
                // as the header controls do.
                pieChart.addItemType(new PieChartView.ItemType("未查看", statisticsNum.getWck(), 0xfffaa805));
                pieChart.addItemType(new PieChartView.ItemType("已查看", statisticsNum.getYck(), 0xff4a96ff));
                pieChart.setCell(5);
                pieChart.setInnerRadius(0.5f);
                pieChart.setOnItemClickListener(item -> {
                    if (item.type.equals("未查看")) {
                        setTable(1);
                    } else {
                        setTable(2);
                    }
                });

                pieChartComment.addItemType(new PieChartView.ItemType("未回复", statisticsNum.getWhf(), 0xfffaa805));
                pieChartComment.addItemType(new PieChartView.ItemType("已回复", statisticsNum.getYhf(), 0xff4a96ff));
                pieChartComment.setCell(5);
                pieChartComment.setInnerRadius(0.5f);
                pieChartComment.setOnItemClickListener(item -> {
                    if (item.type.equals("未回复")) {
                        setTable(3);
                    } else {
                        setTable(4);
                    }
                });
                if (table == 1) {
                    pieChart.setVisibility(View.VISIBLE);
                    pieChartComment.setVisibility(View.GONE);
                } else if (table == 2) {
                    pieChart.setVisibility(View.GONE);
                    pieChartComment.setVisibility(View.VISIBLE);
                }

            } else {
                // On failure neither chart receives any items, and the message returned by the
                // server is shown.
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }

    /**
     * Requests only the first page, with up to 200 records, for group type 1–4. Each successful
     * call replaces the layout manager and adapter, so the list always shows only the latest
     * response.
     */
    private void getInfo(int type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("type", String.valueOf(type));
        params.put("taskId", String.valueOf(taskId));
        params.put("page", String.valueOf(1));
        params.put("limit", String.valueOf(200));
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "getTaskFinishList.do", json -> {
            Gson gson = new Gson();
            Type type1 = new TypeToken<HttpResponse<ArrayList<TaskRemind>>>() {
            }.getType();
            HttpResponse<ArrayList<TaskRemind>> response = gson.fromJson(json, type1);
            if (response.getCode() == 1) {
                // A null or empty list sets the same status as a failed request below.
                if (response.getData() == null || response.getData().size() == 0) {
                    uiStatusController.changeUiStatus(4);
                } else {
                    rvList.setLayoutManager(new LinearLayoutManager(this));
                    StatisticAdapter adapter = new StatisticAdapter(R.layout.adapter_statistic, response.getData());
                    rvList.setAdapter(adapter);
                    adapter.addChildClickViewIds(R.id.iv_phone);
                    // position indexes the list taken from this same response, which is also the
                    // list the adapter displays, so the phone number matches the tapped row.
                    adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
                        if (view.getId() == R.id.iv_phone) {
                            MessageDialog.show(StatisticsActivity.this, "提示", "确定拨打？" + response.getData().get(position).getJzPhone()).setOnOkButtonClickListener((baseDialog, v) -> {
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // leaves placing the call to the user.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + response.getData().get(position).getJzPhone());
                                intent.setData(data);
                                startActivity(intent);
                                return false;
                            });
                        }
                    });
                    uiStatusController.changeUiStatus(6);
                }
            } else {
                uiStatusController.changeUiStatus(4);
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }

    /**
     * The argument travels as "txType", while the task type from the Intent travels as "type".
     */
    private void reportTip(int type) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("taskId", String.valueOf(taskId));
        params.put("type", String.valueOf(taskType));
        params.put("txType", String.valueOf(type));
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "noticeTaskFeed.do", json -> {
            Gson gson = new Gson();
            Type type1 = new TypeToken<HttpResponse<ArrayList<String>>>() {
            }.getType();
            HttpResponse<ArrayList<String>> response = gson.fromJson(json, type1);
            if (response.getCode() == 1) {
                // The response data is not read; only the result code decides which message is
                // shown.
                MessageDialog.show(this, "提示", "已全部提醒！");
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }

    /**
     * The unchecked cast to T lets the compiler treat the throw as unchecked, so a checked
     * Throwable escapes undeclared. The RuntimeException return type lets callers write "throw
     * rethrow(t)" so the compiler knows the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Passes control from the aspect back to the activity. run ignores its args and uses the state
     * array that onViewClicked packed.
     */
    public class ViewClickClosure extends AroundClosure {

        public ViewClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            ((StatisticsActivity) state[0]).onViewClickedBody((View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
