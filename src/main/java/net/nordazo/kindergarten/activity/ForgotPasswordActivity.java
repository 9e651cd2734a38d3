/*
 * Password-reset screen where the user enters a phone number, a verification code and a new
 * password. Clicks go to onViewClicked, which passes them through SingleClickAspect before
 * onViewClickedBody checks the fields and calls getCode or forgotPassword. getCode asks for a code
 * and, on success, starts a 60-second TimeCount that keeps tvCode disabled. forgotPassword sends
 * the hashed password and, on success, opens LoginActivity and finishes. The timeCount field is
 * shared by getCode and onDestroy, which cancels it.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LoginInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.MD5PassWord;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ForgotPasswordActivity extends BaseActivity {
    /**
     * Set once by the static initializer and reused for every click, so it must be filled before
     * onViewClicked first runs.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint = null;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * Null until the first successful code request, and null again after onDestroy.
     */
    private TimeCount timeCount;

    static {
        initJoinPoints();
    }

    // Static join point describing the execution of onViewClicked(View)
    private static void initJoinPoints() {
        Factory factory = new Factory("ForgotPasswordActivity.java", ForgotPasswordActivity.class);
        // The signature strings name onViewClicked(View) on this class, so they must be changed if
        // that method's name or parameters change.
        onViewClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.ForgotPasswordActivity",
                        "android.view.View", "view", "", "void"), 61);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {
        activityTitle.setText("忘记密码");
    }

    @Override
    public void initEvent() {

    }

    /**
     * Static and given the activity explicitly so the click closure can call it. Checks run in
     * order: phone, code, password present, then password length after trimming. For example "
     * abc12  " trims to 5 characters and is rejected. Each failed check shows a toast and returns
     * before any request is made.
     */
    static final void onViewClickedBody(ForgotPasswordActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.tv_code:
                if(activity.etPhone.getText().toString().trim().isEmpty()){
                    ToastUtils.show("请输入手机号");
                    return;
                }
                activity.getCode();
                break;
            case R.id.btn_submit:
                if(activity.etPhone.getText().toString().trim().isEmpty()){
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if(activity.etCode.getText().toString().trim().isEmpty()){
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if(activity.etPwd.getText().toString().trim().isEmpty()){
                    ToastUtils.show("请输入密码");
                    return;
                }
                if(activity.etPwd.getText().toString().trim().length()<6 || activity.etPwd.getText().toString().trim().length()>15){
                    ToastUtils.show("密码长度6-15位！");
                    return;
                }
                activity.forgotPassword();
                break;
        }
    }

    // Routes the click through SingleClickAspect, which then runs onViewClickedBody
    @OnClick({R.id.activity_back, R.id.tv_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        try {
            // Each click gets its own join point holding this activity and the view. The same
            // values go into the state array for the closure, and the aspect decides whether the
            // closure runs.
            JoinPoint point = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new ForgotPasswordActivityClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any Throwable from the aspect straight out, without wrapping it or declaring
            // it.
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching tvCode after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void forgotPassword() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put("phone", etPhone.getText().toString().trim());
        map.put("verCode", etCode.getText().toString().trim());
        // The trimmed password is hashed twice, and only characters 5 to 24 (20 characters) are
        // sent.
        map.put("newPassword", MD5PassWord.getMD5(MD5PassWord.getMD5(etPwd.getText().toString().trim())).substring(5, 25));

        new OkHttpUtils(map, "forgetPassword.do", result -> {
            HttpResponse<LoginInfo> httpResponse = new Gson().fromJson(result, new TypeToken<HttpResponse<LoginInfo>>() {
            }.getType());
            // Success is code 1 here. The message toast shows either way, including after
            // finish().
            if (httpResponse.getCode() == 1) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
            ToastUtils.show(httpResponse.getMsg());
        }).get();
    }

    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabled on every tick, so the button stays disabled for the whole countdown. For
            // example 59500 ms left shows "59".
            tvCode.setEnabled(false);
            String time = millisUntilFinished / 1000 + "秒后重试";
            tvCode.setText(time);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvCode.setEnabled(true);
            tvCode.setText("获取验证码");
        }
    }

    private void getCode() {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put("phone", etPhone.getText().toString().trim());
        map.put("type", "2");

        new OkHttpUtils(map, "getVerCode.do", result -> {
            HttpResponse<LoginInfo> httpResponse = new Gson().fromJson(result, new TypeToken<HttpResponse<LoginInfo>>() {
            }.getType());
            if (httpResponse.getCode() == 1) {
                // Cancel any running timer before replacing it, so two timers never fight over
                // tvCode's text.
                if (timeCount != null) timeCount.cancel();
                // 60000 ms in total with 1000 ms ticks, so the label counts down from about 59
                // seconds before onFinish re-enables it.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        }).get();
    }
}
