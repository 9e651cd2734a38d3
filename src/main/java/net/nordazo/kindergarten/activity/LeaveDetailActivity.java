/*
 * Shows one leave request and lets a reviewer approve or reject it. getInfo requests the detail
 * for the id taken from the launching intent, sending the stored username and password, and fills
 * the dates, reason, photo grid, avatars and a status block from the reply. The reject and agree
 * buttons open dialogs that call approve, which posts the decision. On success approve calls
 * getInfo again, so the same views are redrawn with the new state. The id must be read before
 * either request is built.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.PhotoAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LeaveInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.GlideEngine;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.widget.CircleImageView;

/**
 * 请假详情
 */
public class LeaveDetailActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.iv_student)
    CircleImageView ivStudent;
    @BindView(R.id.iv_teacher)
    CircleImageView ivTeacher;
    @BindView(R.id.tv_time_student)
    TextView tvTimeStudent;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_time_teacher)
    TextView tvTimeTeacher;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.ll_reject)
    LinearLayout llReject;
    @BindView(R.id.ll_approve)
    LinearLayout llApprove;

    /**
     * Leave request id from the intent extra "id"; both the detail request and the update request
     * send it.
     */
    private String id;

    @Override
    public int bindLayout() {
        return R.layout.activity_leave_detail;
    }

    @Override
    public void initUI() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {
        activityTitle.setText("详情");
    }

    /**
     * One handler serves the back, reject and agree views, and the view id picks the action.
     */
    @SingleClick
    @OnClick({R.id.activity_back, R.id.btn_reject, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.btn_reject:
                reject();
                break;
            case R.id.btn_agree:
                agree();
                break;
        }
    }

    /**
     * 拒绝
     */
    private void reject() {
        // A rejection needs a reason. Empty input shows a toast and returns true, which keeps the
        // dialog open. Otherwise the text goes out as the remark with status 3, and returning
        // false lets the dialog close.
        InputDialog.show(this, "提示", "请输入驳回原因", "确定", "取消")
                .setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
                    if (inputStr.isEmpty()) {
                        ToastUtils.show("请输入驳回原因");
                        return true;
                    }

                    approve(3, inputStr);
                    return false;
                });
    }

    /**
     * 同意
     */
    private void agree() {
        // Approval only asks for confirmation and sends status 2 with a null remark, so no
        // applyMark parameter is added.
        MessageDialog.show(this, "提示", "确定同意该请假单？", "同意", "取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    approve(2, null);
                    return false;
                });
    }

    /**
     * 获取详情
     */
    private void getInfo() {
        // LinkedHashMap keeps the parameters in the order username, password, id when they are
        // handed to OkHttpUtils.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("username", Common.username);
        linkedHashMap.put("password", Common.pwd);
        linkedHashMap.put("id", id);

        // The callback parses the response text as an HttpResponse wrapping a LeaveInfo. A code of
        // 1 counts as success, and any other code shows the server's message instead.
        OkHttpUtils okHttpUtils = new OkHttpUtils(linkedHashMap, "getLeaveDetail.do", result -> {
            Gson gson = new Gson();
            HttpResponse<LeaveInfo> httpResponse = gson.fromJson(result, new TypeToken<HttpResponse<LeaveInfo>>() {
            }.getType());
            if (httpResponse.getCode() == 1) {
                LeaveInfo data = httpResponse.getData();
                // A success code with no data leaves the screen unchanged.
                if (data != null) {
                    tvStart.setText(data.getStartTime());
                    tvEnd.setText(data.getEndTime());
                    tvNum.setText(data.getLeaveDays());
                    tvType.setText(data.getLeaveType());
                    tvCause.setText(data.getMark());
                    // A new three-column grid and adapter are set on every load. When getInfo runs
                    // again after a decision, the old photo list is replaced rather than appended
                    // to.
                    rvPic.setLayoutManager(new GridLayoutManager(LeaveDetailActivity.this, 3));
                    PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.adapter_photo, data.getPic());
                    rvPic.setAdapter(photoAdapter);
                    // Tapping a photo opens the full-screen browser at the same index of the same
                    // pic list, locked to portrait.
                    photoAdapter.setOnItemClickListener((adapter, view, position) ->
                            MNImageBrowser.with(LeaveDetailActivity.this)
                                    .setCurrentPosition(position)
                                    .setImageEngine(new GlideEngine())
                                    .setImageList(data.getPic())
                                    .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                                    .show(view));
                    // Both avatars show default_header while loading and when loading fails.
                    Glide.with(LeaveDetailActivity.this).load(data.getUserFace())
                            .error(R.mipmap.default_header).placeholder(R.mipmap.default_header)
                            .into(ivStudent);
                    Glide.with(LeaveDetailActivity.this).load(data.getApplyFace())
                            .error(R.mipmap.default_header).placeholder(R.mipmap.default_header)
                            .into(ivTeacher);
                    // For example, user name "A" with student "B" gives "A(学生:B)  发起申请".
                    tvStudent.setText(data.getUserName() + "(学生:" + data.getStuName() + ")" + "  发起申请");
                    tvTeacher.setText(data.getApplyName() + "(班主任)");
                    tvTimeStudent.setText(data.getAddTime());
                    // The status picks the badge. 1 shows the in-review icon with blue text, 2 the
                    // approved icon in green, and 3 the rejected icon in red plus the rejection
                    // remark. Any other value leaves these views as they were. The reviewer time
                    // is filled only for 2 and 3.
                    if (data.getStatus() == 1) {
                        ivStatus.setImageResource(R.mipmap.approve_ing);
                        tvStatus.setText("审核中");
                        tvStatus.setTextColor(getResources().getColor(R.color.home_blue));
                        llReject.setVisibility(View.GONE);
                        // The approve and reject buttons appear only while the request is at
                        // status 1 and only when the saved user's role id is 4.
                        if (SaveData.info.getRoleId() == 4) {
                            llApprove.setVisibility(View.VISIBLE);
                        } else {
                            llApprove.setVisibility(View.GONE);
                        }
                    } else if (data.getStatus() == 2) {
                        tvTimeTeacher.setText(data.getApplyTime());
                        ivStatus.setImageResource(R.mipmap.approve_agree);
                        tvStatus.setText("审核通过");
                        tvStatus.setTextColor(getResources().getColor(R.color.text_green));
                        llReject.setVisibility(View.GONE);
                        llApprove.setVisibility(View.GONE);
                    } else if (data.getStatus() == 3) {
                        tvTimeTeacher.setText(data.getApplyTime());
                        ivStatus.setImageResource(R.mipmap.approve_reject);
                        tvStatus.setText("审核驳回");
                        tvStatus.setTextColor(getResources().getColor(R.color.text_red));
                        llReject.setVisibility(View.VISIBLE);
                        tvReject.setText(data.getApplyMark());
                        llApprove.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        });
        okHttpUtils.get();
    }

    /**
     * 审核请假
     *
     * @param status 2 通过 3 拒绝
     */
    private void approve(int status, String remark) {
        // The status is sent as text, so 3 becomes "3". applyMark is added only for a non-null
        // remark, which means an approval sends four parameters and a rejection five.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("username", Common.username);
        linkedHashMap.put("password", Common.pwd);
        linkedHashMap.put("id", id);
        linkedHashMap.put("status", String.valueOf(status));
        if (remark != null) {
            linkedHashMap.put("applyMark", remark);
        }

        OkHttpUtils okHttpUtils = new OkHttpUtils(linkedHashMap, "updateStuLeave.do",
                result -> {
                    Gson gson = new Gson();
                    HttpResponse<ArrayList<String>> httpResponse = gson.fromJson(result, new TypeToken<HttpResponse<ArrayList<String>>>() {
                    }.getType());
                    // On success the detail is reloaded, so the status block and the button rows
                    // match the new state. RESULT_OK becomes the result returned to the launching
                    // screen.
                    if (httpResponse.getCode() == 1) {
                        getInfo();
                        setResult(RESULT_OK);
                    }
                    // The server message is shown whether or not the update succeeded.
                    ToastUtils.show(httpResponse.getMsg());
                });
        okHttpUtils.get();
    }
}
