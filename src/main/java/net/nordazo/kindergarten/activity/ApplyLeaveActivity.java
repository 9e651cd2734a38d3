/*
 * Runs a form for asking leave for a student: the user picks start and end times with a wheel
 * picker, types the day count and reason, chooses a leave type from tags loaded from the server,
 * and may attach photos. initData fetches the type list through getType, whose select listener
 * keeps leaveType in step with the chosen tag. Photo picking, previewing, deleting and reordering
 * all write back into selectedPhotos, which upLeave later reads by index while compressing each
 * image into a string field. onViewClicked checks every required field before disabling the submit
 * button and calling upLeave, which turns it back on when compression fails or the server reply
 * arrives.
 */
package net.nordazo.kindergarten.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.leo.click.SingleClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Set;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.Logger;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

/**
 * Describe: 申请请假
 */
public class ApplyLeaveActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_cause)
    EditText etCause;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.photoLayout)
    BGASortableNinePhotoLayout photoLayout;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Storage and camera permissions requested at runtime before the picker opens, since the
     * picker can take a photo and write it to external storage.
     */
    private String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Paths of attached photos in display order; null until the first pick, preview, delete or
     * reorder, and read by upLeave at the same indexes as the grid's data.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * Leave-type labels from the server; positions reported by the tag layout index straight into
     * this list.
     */
    private ArrayList<String> list;
    /**
     * Label of the chosen tag, or null when no tag is selected; submit is refused while it is
     * null.
     */
    private String leaveType;

    @Override
    public int bindLayout() {
        return R.layout.activity_apply_leave;
    }

    @Override
    public void initUI() {
        // Routes the photo grid's add, delete, click and reorder events to the Delegate methods
        // below.
        photoLayout.setDelegate(this);
    }

    @Override
    public void initData() {
        // The type list loads over the network, so leaveType stays null until the list arrives and
        // a tag is tapped.
        activityTitle.setText("请假申请");

        // 假期类型
        getType();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Each id maps to one action; submit checks the fields in a fixed order and shows only the
     * first missing one, so an empty start time and an empty reason together show just the
     * start-time prompt.
     */
    @SingleClick
    @OnClick({R.id.activity_back, R.id.btn_submit, R.id.fl_start, R.id.fl_end})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.fl_start:
                // 1 and 2 tell selectTime whether to seed from, and write back to, the start field
                // or the end field.
                selectTime(1);
                break;
            case R.id.fl_end:
                selectTime(2);
                break;
            case R.id.btn_submit:
                if (tvStart.getText().toString().isEmpty()) {
                    ToastUtils.show("请选择开始时间");
                    return;
                }
                if (tvEnd.getText().toString().isEmpty()) {
                    ToastUtils.show("请选择结束时间");
                    return;
                }
                if (etNum.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入请假天数");
                    return;
                }
                if (etCause.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入请假原因");
                    return;
                }
                if (leaveType == null) {
                    ToastUtils.show("请选择请假类型");
                    return;
                }

                // Disabled before the request so a second tap cannot send the same leave again
                // while it runs; upLeave enables it again.
                btnSubmit.setEnabled(false);
                upLeave();
                break;

        }
    }

    /**
     * On denial only a toast is shown; on grant the picker opens with the grid's current photos
     * preselected and the grid's item limit as the cap, and its result returns under
     * RC_CHOOSE_PHOTO.
     */
    private void startPhoto() {
        AndPermission.with(this)
                .runtime()
                .permission(perms)
                .onDenied(permission -> ToastUtils.show("请打开相关权限！"))
                .onGranted(permission -> {
                    // Photos taken with the camera are stored in a folder named system under
                    // external storage.
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                            .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                            .maxChooseCount(photoLayout.getMaxItemCount()) // 图片选择张数的最大值
                            .selectedPhotos(photoLayout.getData()) // 当前已选中的图片路径集合
                            .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                            .build();
                    startActivityForResult(photoPickerIntent, Common.RC_CHOOSE_PHOTO);
                }).start();
    }

    /**
     * A confirmed pick replaces the grid's data with the picker's result. The preview branch runs
     * for any result code, so leaving the preview also reads the list from the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Common.RC_CHOOSE_PHOTO) {
            selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            photoLayout.setData(selectedPhotos);
        } else if (requestCode == Common.RC_PHOTO_PREVIEW) {
            selectedPhotos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            photoLayout.setData(selectedPhotos);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the grid's add cell goes through the permission check before the picker opens.
        startPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid removes the cell, and selectedPhotos is then pointed at the list the grid
        // handed over.
        photoLayout.removeItem(position);
        selectedPhotos = models;
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Every grid photo is both shown and preselected, starting at the tapped index, so
        // unselecting one in the preview shrinks the list returned under RC_PHOTO_PREVIEW.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(photoLayout.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), Common.RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Reordering changes only the order; storing the new list keeps the pic1, pic2 numbering
        // in upLeave matching what the user sees.
        selectedPhotos = models;
    }

    /**
     * type 1 edits the start field and 2 the end field. The field's current text is turned into a
     * Calendar by DateUtils.getCalendarMinutes to seed the wheel, so reopening shows the last
     * choice, and the pick is written back as yyyy-MM-dd HH:mm.
     */
    private void selectTime(final int type) {

        Calendar cal = null;
        switch (type) {
            case 1:
                cal = DateUtils.getCalendarMinutes(tvStart.getText().toString().trim());
                break;
            case 2:
                cal = DateUtils.getCalendarMinutes(tvEnd.getText().toString().trim());
                break;
        }

        // The picker is laid over the activity's content view rather than shown as a dialog, and
        // its wheels run from year to minute with seconds hidden.
        TimePickerView pvTime = new TimePickerBuilder(ApplyLeaveActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = format.format(date);
                switch (type) {
                    case 1:
                        tvStart.setText(time);
                        break;
                    case 2:
                        tvEnd.setText(time);
                        break;
                }
            }
        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(15)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.parseColor("#FF333333"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#FF333333"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FF333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFF6F6F6"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFFFF"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(false)//是否显示为对话框样式
                .setDate(cal)
                .build();
        pvTime.show();
    }

    /**
     * Posts the leave as form fields: the stored credentials, the student id from SaveData.info,
     * the trimmed text of each field, the type label, then a string per compressed photo. A wait
     * dialog stays up until compression fails or the reply comes back.
     */
    private void upLeave() {
        WaitDialog.show(this, "加载中...");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("stuId", String.valueOf(SaveData.info.getStuId()));
        map.put("mark", etCause.getText().toString().trim());
        map.put("startTime", tvStart.getText().toString().trim());
        map.put("endTime", tvEnd.getText().toString().trim());
        map.put("leaveDays", etNum.getText().toString().trim());
        map.put("leaveType", leaveType);

        // Photos are sent as pic1, pic2 and so on, counting from 1. A photo that fails to compress
        // stops the request and is told to the user.
        for (int i = 0; i < photoLayout.getData().size(); i++) {
            try {
                // The index walks the grid's data but reads selectedPhotos, so both lists must
                // hold the same paths in the same order.
                Bitmap bitmap = new Compressor(this).compressToBitmap(new File(selectedPhotos.get(i)));
                map.put("pic" + (i + 1), Common.bitmapToString(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
                btnSubmit.setEnabled(true);
                WaitDialog.dismiss();
                ToastUtils.show("图片压缩失败");
                return;
            }
        }

        // Code 1 means success: the caller receives RESULT_OK and the screen closes; the server's
        // message is toasted in both outcomes.
        new OkHttpUtils(map, "insertStuLeave.do", json -> {
            btnSubmit.setEnabled(true);
            WaitDialog.dismiss();
            HttpResponse<String> response = new Gson().fromJson(json, new TypeToken<HttpResponse<String>>() {
            }.getType());
            if (response.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
            ToastUtils.show(response.getMsg());
        }).post();
    }

    /**
     * Loads the leave-type labels with the stored credentials; on code 1 they fill the tag layout,
     * otherwise only the server's message is shown and no type can be chosen.
     */
    private void getType() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);

        new OkHttpUtils(map, "getLeaveLabelList.do", json -> {
            HttpResponse<ArrayList<String>> response = new Gson().fromJson(json, new TypeToken<HttpResponse<ArrayList<String>>>() {
            }.getType());
            if (response.getCode() == 1) {
                list = response.getData();
                flowLayout.setAdapter(new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        // A null or blank label still takes a slot in the layout, but its text is
                        // hidden.
                        View view = getLayoutInflater().inflate(R.layout.tag_item, flowLayout, false);
                        TextView textView = view.findViewById(R.id.tv_name);
                        textView.setText(o);
                        if (o == null || o.isEmpty())
                            textView.setVisibility(View.GONE);
                        else
                            textView.setVisibility(View.VISIBLE);
                        return view;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        TextView textView = view.findViewById(R.id.tv_name);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.corner_2_blue);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                        TextView textView = view.findViewById(R.id.tv_name);
                        textView.setTextColor(Color.parseColor("#ff919ca7"));
                        textView.setBackgroundResource(R.drawable.corner_2_gray);
                    }
                });

                flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // The set holds selected positions and only its first element is read.
                        Object[] objects = selectPosSet.toArray();
                        // 取消选中时没有已选类型
                        if (objects.length == 0) {
                            leaveType = null;
                            return;
                        }
                        // If the set holds 2, leaveType becomes list.get(2), the third label from
                        // the server.
                        leaveType = list.get((Integer) objects[0]);
                        Logger.e(leaveType);
                    }
                });

            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }
}
