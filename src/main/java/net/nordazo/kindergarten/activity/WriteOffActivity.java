/*
 * Screen that deletes the signed-in account after SMS verification. On open it asks for
 * confirmation and closes if the user cancels. The code button requests a verification code for
 * Common.username and, on success, starts a 60-second countdown that locks the button. Submit
 * needs a non-empty code and a second confirmation before writeOff sends phone and code to the
 * server. A successful reply wipes the stored and in-memory login state, drops the push alias if
 * push was enabled, and returns to the login screen.
 */
package net.nordazo.kindergarten.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.leo.click.SingleClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LoginInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

public class WriteOffActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Countdown for the code button; null until the first successful code request, and again after
     * onDestroy.
     */
    private TimeCount timeCount;

    @Override
    public void initUI() {
        activityTitle.setText("注销账号");
    }

    @Override
    public void initEvent() {
        tvPhone.setText("当前手机：" + Common.username);
    }

    @Override
    public void initData() {
        // Shown on every open, before any input; choosing cancel finishes the activity, so the
        // user leaves without touching the account.
        MessageDialog.show(this, "提示", "注销操作不可撤销，确认继续操作？", "确定", "取消")
                .setOnOkButtonClickListener((dialog, v) -> false)
                .setOnCancelButtonClickListener((dialog, v) -> {
                    finish();
                    return false;
                });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_off;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep writing to tvCode after the
        // activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    @SingleClick
    @OnClick({R.id.activity_back, R.id.tv_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // All three bound views share this handler, so the branch is chosen by view id.
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_submit:
                // The code is trimmed before the check, so a field holding only spaces counts as
                // empty.
                if (etCode.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入验证码");
                    return;
                } else {
                    MessageDialog.show(WriteOffActivity.this, "提示", "提交后不可撤销，确认注销账号？", "确定", "取消")
                            .setOnOkButtonClickListener((dialog, v) -> {
                                writeOff();
                                return false;
                            });
                }
                break;
        }
    }

    private void writeOff() {
        // LinkedHashMap keeps the insertion order: phone, then verCode.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", Common.username);
        map.put("verCode", etCode.getText().toString().trim());
        new OkHttpUtils(map, "cancelAccount.do", result -> {
            HttpResponse<Object> objectHttpResponse = new Gson().fromJson(result, new ObjectResponseToken().getType());
            // Only code 1 counts as success; any other code just shows the server message below
            // and leaves the user signed in.
            if (objectHttpResponse.getCode() == 1) {
                MMKV mmkv = MMKV.defaultMMKV();
                // Stored credentials are overwritten with empty strings rather than removed, and
                // the matching static fields are reset, so both persisted and in-memory login
                // state read as signed out.
                mmkv.encode("username", "");
                mmkv.encode("password", "");
                mmkv.encode("info", "");
                Common.username = "";
                Common.pwd = "";
                SaveData.info = null;
                Common.u_id = 0;

                // The alias is removed only when the JPush flag was saved as true; a missing flag
                // defaults to false.
                if (mmkv.decodeBool("JPush", false)) {
                    JPushInterface.deleteAlias(WriteOffActivity.this, 0);
                }

                startActivity(new Intent(WriteOffActivity.this, LoginActivity.class));
                finish();
            }
            // Runs on success and failure alike, so the server message is shown either way.
            ToastUtils.show(objectHttpResponse.getMsg());
        }).get();
    }

    private void getCode() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", Common.username);
        map.put("type", "3");
        new OkHttpUtils(map, "getVerCode.do", result -> {
            // The reply is parsed with the LoginInfo token, but only its code and message are read
            // here.
            HttpResponse<LoginInfo> infoHttpResponse = new Gson().fromJson(result, new LoginInfoResponseToken().getType());
            if (infoHttpResponse.getCode() == 1) {
                // Cancelling the old timer first keeps two countdowns from writing to the button
                // at once.
                if (timeCount != null) timeCount.cancel();
                // 60000 ms in 1000 ms steps gives about sixty ticks.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
            } else {
                ToastUtils.show(infoHttpResponse.getMsg());
            }
        }).get();
    }

    /**
     * An inner class, so it reaches the enclosing activity's tvCode; it must only be started after
     * the views are bound.
     */
    private class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on each tick keeps the button locked for the whole countdown.
            tvCode.setEnabled(false);
            // Integer division truncates, so 59,980 ms left shows as 59.
            tvCode.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the button so a new code can be requested.
            tvCode.setEnabled(true);
            tvCode.setText("获取验证码");
        }
    }
}
