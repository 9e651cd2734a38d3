/*
 * Lets a parent pick one of their children and a start and end day, then passes those choices to
 * ParentResultActivity for the attendance lookup. initData fills both day fields with today in
 * yyyy-MM-dd form, and fills the child from SaveData.info. changeChild and selectTime only
 * overwrite those shown values and childId. The Intent extras are read back from the TextViews at
 * click time, so the text on screen is what the next screen receives.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.ListValue;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

public class AttendanceParentActivity extends BaseActivity {
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    /**
     * Server id of the selected child. It starts from SaveData.info and is replaced together with
     * tvName when a name is picked from the child menu, so the id and the shown name stay paired.
     */
    int childId;
    @Override
    public int bindLayout() {
        return R.layout.activity_attendance_parent;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("考勤查询");
        // selectTime writes picked days with this same pattern, so both fields always hold one
        // format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        tvStart.setText(date);
        tvEnd.setText(date);

        tvName.setText(SaveData.info.getStuName());
        childId = SaveData.info.getStuId();
    }

    /**
     * Routes every clickable view on the screen. The two picker frames pass 1 for the start field
     * and 2 for the end field, so selectTime knows which field to read and write.
     */
    @OnClick({R.id.activity_back,R.id.tv_name,R.id.btn_next,R.id.fl_start,R.id.fl_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.tv_name:
                changeChild();
                break;
            case R.id.fl_start:
                selectTime(1);
                break;
            case R.id.fl_end:
                selectTime(2);
                break;
            case R.id.btn_next:
                // The extras carry the current field text rather than separate state, so whatever
                // the pickers last wrote is what gets sent.
                Intent intent = new Intent(this, ParentResultActivity.class);
                intent.putExtra("childId", childId);
                intent.putExtra("start", tvStart.getText().toString());
                intent.putExtra("end", tvEnd.getText().toString());
                intent.putExtra("name", tvName.getText().toString());
                startActivity(intent);
            default:
                break;
        }
    }

    /**
     * Fetches the parent's children using the stored credentials and shows their names in a bottom
     * menu. The chosen index points back into the same list to get the child's id, so names and
     * ids stay aligned by position. If the code is not 1, the server message is shown as a toast
     * and nothing changes.
     */
    private void changeChild() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        OkHttpUtils utils = new OkHttpUtils(params, "getMyChildList.do", result -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<ArrayList<ListValue>>>() {
            }.getType();
            HttpResponse response = gson.fromJson(result, type);
            if (response.getCode() == 1) {
                ArrayList<ListValue> data = (ArrayList<ListValue>) response.getData();
                ArrayList<String> items = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    items.add(data.get(i).getStuName());
                }
                BottomMenu.show(AttendanceParentActivity.this, items, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tvName.setText(text);
                        childId = data.get(index).getStuId();
                    }
                });
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        utils.get();
    }

    /**
     * Opens a day-only wheel picker preset to the day in the chosen field (1 is start, 2 is end).
     * Confirming writes the picked day back in yyyy-MM-dd form. Any other type leaves calendar
     * null and writes no field.
     */
    private void selectTime(int type) {
        Calendar calendar = null;
        if (type == 1) {
            calendar = DateUtils.getCalendarDay(tvStart.getText().toString().trim());
        } else if (type == 2) {
            calendar = DateUtils.getCalendarDay(tvEnd.getText().toString().trim());
        }
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                if (type == 1) {
                    tvStart.setText(time);
                } else if (type == 2) {
                    tvEnd.setText(time);
                }
            }
        });
        // Attaches the picker to the activity's content view instead of a dialog, which matches
        // isDialog(false) below.
        timePickerBuilder.setDecorView((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content));
        // The flags stand for year, month, day, hour, minute and second. Only the first three
        // wheels are shown, so only the first three labels below are used.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setSubmitText("确定");
        timePickerBuilder.setContentTextSize(15);
        timePickerBuilder.setTitleSize(15);
        timePickerBuilder.setTitleText("选择时间");
        timePickerBuilder.setOutSideCancelable(true);
        // The wheels wrap around, so scrolling past month 12 returns to month 1.
        timePickerBuilder.isCyclic(true);
        timePickerBuilder.setTitleColor(Color.parseColor("#FF333333"));//标题文字颜色
        timePickerBuilder.setSubmitColor(Color.parseColor("#FF333333"));
        timePickerBuilder.setCancelColor(Color.parseColor("#FF333333"));
        timePickerBuilder.setTitleBgColor(Color.parseColor("#FFF6F6F6"));
        timePickerBuilder.setBgColor(Color.parseColor("#FFFFFFFF"));
        timePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.isDialog(false);
        // Presets the picker to the field's current day, so reopening it starts where the user
        // left off.
        timePickerBuilder.setDate(calendar);
        TimePickerView pvTime = timePickerBuilder.build();
        pvTime.show();
    }
}
