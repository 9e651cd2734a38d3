/*
 * Collects phone, SMS code, name and password for sign-up and forwards them to SelectRoleActivity.
 * One click handler serves back, send-code and submit, and it validates fields in a fixed order
 * before acting. getCode asks the server for a code and, on success, starts a TimeCount that
 * disables the send-code view for 60 seconds; onDestroy cancels any running timer.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LoginInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.OkHttpUtils;

/**
 * 注册页面：手机号、验证码、姓名、密码，提交后到 SelectRoleActivity 选择身份并注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * At most one countdown is active: a new one cancels the old, and onDestroy cancels whatever
     * remains.
     */
    private TimeCount timeCount;

    @Override
    public int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("注册");
    }

    @SingleClick
    @OnClick({R.id.activity_back, R.id.tv_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // The trimmed phone is read for every click, including back, and is shared by the code and
        // submit branches.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.tv_code:
                // A code is requested only for a non-empty phone; its format is not checked.
                if (phone.isEmpty()) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                getCode(phone);
                break;
            case R.id.btn_submit:
                // The password is trimmed before the length check, so surrounding spaces neither
                // count nor get sent.
                String pwd = etPwd.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (etCode.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (etName.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                // The allowed range is 6 to 15 characters inclusive: "12345" (5) is rejected and
                // "123456" (6) passes.
                if (pwd.length() < 6 || pwd.length() > 15) {
                    ToastUtils.show("密码长度6-15位！");
                    return;
                }
                // registe.do is called by SelectRoleActivity once the identity is chosen
                Intent intent = new Intent(this, SelectRoleActivity.class);
                // These four extras carry everything the next screen needs, since nothing is sent
                // to the server here.
                intent.putExtra("username", phone);
                intent.putExtra("password", pwd);
                intent.putExtra("name", etName.getText().toString().trim());
                intent.putExtra("code", etCode.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching tvCode after the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void getCode(String phone) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        // The fixed "type" value "1" is sent with the phone on every code request.
        map.put("type", "1");
        new OkHttpUtils(map, "getVerCode.do", result -> {
            // The response body is parsed into HttpResponse<LoginInfo>; only its code and msg are
            // read.
            HttpResponse<LoginInfo> response = new Gson().fromJson(result, new LoginInfoResponseToken().getType());
            if (response.getCode() == 1) {
                // Cancels a still-running countdown so two timers never update tvCode at once.
                if (timeCount != null) timeCount.cancel();
                // Runs 60000 ms, ticking every 1000 ms.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setEnabled(false);
            // Whole seconds use integer division: 45300 ms left shows "45秒后重试".
            tvCode.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            // Re-enabling the view lets clicks reach onViewClicked again for another code.
            tvCode.setEnabled(true);
            tvCode.setText("获取验证码");
        }
    }
}
