/*
 * Sets a trade password using an SMS code sent to the logged-in phone number. Tapping the code
 * button calls getVerCode.do; on success a 60-second TimeCount disables the button and shows the
 * seconds left. Submit needs a non-empty code and exactly 6 characters, and then setTradePassword
 * sends the derived password with the code. On success getPersonInfo refreshes SaveData.info and
 * its MMKV copy before the screen closes. The wait dialog opened on submit stays up across both
 * requests and is closed by whichever request ends the chain.
 */
package net.nordazo.kindergarten.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LoginInfo;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.MD5PassWord;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

/**
 * 设置/修改交易密码（标题来自 "name"）：当前手机的验证码 + 6位数字交易密码
 */
public class ModifyPayPasswordActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private TimeCount timeCount;

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_pay_password;
    }

    @Override
    public void initUI() {
        // The title comes from the launching intent's "name" extra; without that extra the title
        // is set to null and shows empty.
        activityTitle.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // The number shown is Common.username, the same value getCode sends as the phone.
        tvPhone.setText("当前手机：" + Common.username);
    }

    @SingleClick
    @OnClick({R.id.activity_back, R.id.tv_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_submit:
                if (etCode.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // Only the length is checked: trimmed text of 5 or 7 characters is refused, and 6
                // passes.
                if (etPwd.getText().toString().trim().length() != 6) {
                    ToastUtils.show("请输入6位数字交易密码");
                    return;
                }
                setTradePassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to
        // tvCode after the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void setTradePassword() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        // hashed as OrderConfirmActivity hashes it for checkTradePassword.do
        map.put("tradePassword", MD5PassWord.getMD5(MD5PassWord.getMD5(etPwd.getText().toString().trim())).substring(5, 25));
        map.put("verCode", etCode.getText().toString().trim());
        WaitDialog.show(this, "提交中...");
        new OkHttpUtils(map, "setTradePassword.do", result -> {
            HttpResponse<Object> response = new Gson().fromJson(result, new ObjectResponseToken().getType());
            // On success the dialog stays open for getPersonInfo, which dismisses it. On failure
            // it closes here and the screen stays open.
            if (response.getCode() == 1) {
                getPersonInfo();
            } else {
                WaitDialog.dismiss();
            }
            // The server message is shown on both paths.
            ToastUtils.show(response.getMsg());
        }).get();
    }

    // callers read SaveData.info.isHasTradePwd() afterwards
    private void getPersonInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        new OkHttpUtils(map, "getUserInfo.do", result -> {
            WaitDialog.dismiss();
            HttpResponse<PersonInfo> response = new Gson().fromJson(result, new TypeToken<HttpResponse<PersonInfo>>() {
            }.getType());
            if (response.getCode() == 1) {
                // Only a code-1 reply replaces the cached profile. On failure the old
                // SaveData.info is kept, but the screen still closes below.
                SaveData.info = response.getData();
                MMKV.defaultMMKV().encode("info", new Gson().toJson(SaveData.info));
            }
            finish();
        }).get();
    }

    private void getCode() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", Common.username);
        map.put("type", "4");
        new OkHttpUtils(map, "getVerCode.do", result -> {
            HttpResponse<LoginInfo> response = new Gson().fromJson(result, new LoginInfoResponseToken().getType());
            if (response.getCode() == 1) {
                // Any running countdown is cancelled before a new one starts, so two timers never
                // write to the button at once.
                if (timeCount != null) timeCount.cancel();
                // This is 60000 ms in 1000 ms steps. Integer division drops the remainder, so a
                // tick at 59800 ms shows 59, and onFinish then restores the button.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * Controls the code button while it runs: disabled with a seconds label during the count, then
     * enabled again with its original text.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setEnabled(false);
            tvCode.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            tvCode.setEnabled(true);
            tvCode.setText("获取验证码");
        }
    }
}
