/*
 * Shows a teacher's attendance query screen. The teacher's name and class come from SaveData.info,
 * and both date fields start at today's date in yyyy-MM-dd form. Tapping either date frame opens a
 * year-month-day picker that writes its choice back into that field. Clicks on back, the two date
 * frames and the next button all enter through onViewClicked, which wraps them in a closure for
 * SingleClickAspect; the closure's run calls onViewClickedBody, where the switch on the view id
 * lives. The next button passes the two displayed strings to TeacherResultActivity as the "start"
 * and "end" extras, so whatever text the fields hold at that moment is what that screen receives.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AttendanceTeacherActivity extends BaseActivity {
    /**
     * Static description of onViewClicked's execution. It is built once in the static initializer
     * and reused to make a fresh JoinPoint for every click.
     */
    private static JoinPoint.StaticPart viewClickedPart = null;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    static {
        initJoinPoints();
    }

    /**
     * Describes the public onViewClicked(View) method that returns void. The static block runs
     * this before any click can arrive, so viewClickedPart is never null when onViewClicked uses
     * it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AttendanceTeacherActivity.java", AttendanceTeacherActivity.class);
        viewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked",
                        "net.nordazo.kindergarten.activity.AttendanceTeacherActivity", "android.view.View", "view", "", "void"),
                65);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_attendance_teacher;
    }

    @Override
    public void initUI() {

    }

    /**
     * Runs after the views are bound and reads the shared SaveData.info, so that object must
     * already be populated when this screen opens.
     */
    @Override
    public void initEvent() {
        tvName.setText(SaveData.info.getName());
        tvClass.setText(SaveData.info.getClassName());
    }

    @Override
    public void initData() {
        activityTitle.setText("考勤查询");
        // Both fields get the same string, so the default range covers a single day, today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date());
        tvStart.setText(date);
        tvEnd.setText(date);
    }

    /**
     * Does the work for each click once the aspect lets it through; ids outside the switch are
     * ignored. The flag 1 or 2 tells selectTime which field to read and update.
     */
    static final void onViewClickedBody(AttendanceTeacherActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.fl_start:
                activity.selectTime(1);
                break;
            case R.id.fl_end:
                activity.selectTime(2);
                break;
            case R.id.btn_next:
                Intent intent = new Intent(activity, TeacherResultActivity.class);
                intent.putExtra("start", activity.tvStart.getText().toString());
                intent.putExtra("end", activity.tvEnd.getText().toString());
                activity.startActivity(intent);
                break;
        }
    }

    // The click is routed through SingleClickAspect before onViewClickedBody runs
    @OnClick({R.id.activity_back, R.id.fl_start, R.id.fl_end, R.id.btn_next})
    public void onViewClicked(View view) {
        // Packs this activity, the view and a new JoinPoint into the closure's state. The aspect
        // decides whether to call the closure's run, which forwards to onViewClickedBody, and
        // anything thrown on the way leaves unchanged through rethrow.
        try {
            JoinPoint point = Factory.makeJP(viewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new AttendanceTeacherActivityViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Opens a date picker preset to the date currently shown in the chosen field: flag 1 is the
     * start field and 2 the end field. Any other flag leaves selectDate null, and confirming then
     * updates neither field.
     */
    private void selectTime(final int viewFlag) {
        Calendar selectDate = null;
        if (viewFlag == 1) {
            selectDate = DateUtils.getCalendarDay(tvStart.getText().toString().trim());
        } else if (viewFlag == 2) {
            selectDate = DateUtils.getCalendarDay(tvEnd.getText().toString().trim());
        }
        // On confirm the picked date is formatted exactly as in initData, so the field keeps the
        // yyyy-MM-dd form that getCalendarDay reads back on the next open.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = simpleDateFormat.format(date);
            if (viewFlag == 1) {
                tvStart.setText(time);
            } else if (viewFlag == 2) {
                tvEnd.setText(time);
            }
        });
        // Attaches the picker to the window's content view rather than showing it as a dialog; the
        // boolean array shows only the year, month and day wheels.
        timePickerBuilder.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(15)
                .setTitleText("选择时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.parseColor("#FF333333"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#FF333333"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FF333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFF6F6F6"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFFFF"))//滚轮背景颜色
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDate(selectDate);
        TimePickerView pickerView = timePickerBuilder.build();
        pickerView.show();
    }

    /**
     * Throws the given Throwable as it is. The unchecked type parameter lets checked exceptions
     * leave onViewClicked without being declared or wrapped, and the return type exists only so
     * callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
