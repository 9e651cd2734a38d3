/*
 * Login screen that checks the phone and password fields, sends a hashed password to
 * loginByName.do, and on success fetches the profile from getUserInfo.do before opening
 * MainActivity. The two requests run in order. login's callback stores the username, the hashed
 * password and the user id in MMKV and Common, and getPersonInfo reads them back from Common.
 * Clicks on the forgot, register and login views go through SingleClickAspect and
 * LoginActivityClickClosure into handleViewClicked. The last username is restored into the phone
 * field from MMKV.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LoginInfo;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.utils.ActivityUtils;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.MD5PassWord;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @explain 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Built once in the static initializer. onViewClicked uses it to create each join point.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    static {
        initStaticParts();
    }

    // Join point describing onViewClicked, used by SingleClickAspect
    private static void initStaticParts() {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.LoginActivity",
                        "android.view.View", "view", "", "void"), 64);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Created in initData. login's callback writes to it, so initData must run before any login.
     */
    private MMKV mmkv;

    @Override
    public void initData() {
        mmkv = MMKV.defaultMMKV();
        // The empty default leaves the phone field blank when no username has been stored yet.
        String username = mmkv.decodeString("username", "");
        etPhone.setText(username);
    }

    /**
     * Reached through LoginActivityClickClosure when the aspect lets a click through. The switch
     * chooses the action by view id.
     */
    static final void handleViewClicked(LoginActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.tv_forgot:                //忘记密码
                activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
                break;
            case R.id.tv_register:              //注册
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.btn_login:                //登录

                // Both fields are trimmed before the check, so input of only spaces counts as
                // empty and no request is sent.
                if (activity.etPhone.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (activity.etPwd.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入密码");
                    return;
                }

                activity.login();

                break;
        }
    }

    // The click runs through SingleClickAspect to suppress repeated clicks
    @OnClick({R.id.tv_forgot, R.id.tv_register, R.id.btn_login})
    public void onViewClicked(View view) {
        try {
            // The view is the join point's argument, so handleViewClicked can tell the three views
            // apart.
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new LoginActivityClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes this screen and calls ActivityUtils.removeAll. Returning true skips the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            ActivityUtils.removeAll();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void login() {

        // The dialog stays up across both requests. It is dismissed in login's failure branch or
        // at the start of getPersonInfo's callback.
        WaitDialog.show(this, "登录中...");

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", etPhone.getText().toString().trim());
        // The trimmed password is hashed twice. substring(5, 25) then keeps the 20 characters at
        // indexes 5 to 24, so the hash string must be at least 25 characters long.
        String password = MD5PassWord.getMD5(MD5PassWord.getMD5(etPwd.getText().toString().trim()));
        String pwd = password.substring(5, 25);
        map.put("password", pwd);

        new OkHttpUtils(map, "loginByName.do", s -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<LoginInfo>>() {
            }.getType();
            HttpResponse response = gson.fromJson(s, type);
            if (response.getCode() == 1) {
                LoginInfo loginInfo = (LoginInfo) response.getData();
                mmkv.encode("username", loginInfo.getUname());
                // The derived value is stored here, not the typed password.
                mmkv.encode("password", pwd);
                mmkv.encode("u_id", loginInfo.getUserId());
                // getPersonInfo reads these Common values, so they must be set before it is
                // called.
                Common.username = loginInfo.getUname();
                Common.pwd = pwd;
                Common.u_id = loginInfo.getUserId();

                // The push alias, the user id as a string, is set only when the JPush flag in MMKV
                // is true.
                if (mmkv.decodeBool("JPush", false))
                    JPushInterface.setAlias(this, 0, String.valueOf(loginInfo.getUserId()));

                getPersonInfo();
            } else {
                WaitDialog.dismiss();
                ToastUtils.show(response.getMsg());
            }

        }).get();

    }

    private void getPersonInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);

        new OkHttpUtils(map, "getUserInfo.do", s -> {
            // Closes the login dialog on every response, success or failure.
            WaitDialog.dismiss();
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<PersonInfo>>() {
            }.getType();
            HttpResponse response = gson.fromJson(s, type);

            if (response.getCode() == 1) {
                // The profile is kept in SaveData and also saved in MMKV as JSON under "info".
                SaveData.info = (PersonInfo) response.getData();
                mmkv.encode("info", gson.toJson(SaveData.info));

                startActivity(new Intent(this, MainActivity.class));
                // Finishing takes the login screen off the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * Rethrows any Throwable from the aspect call without wrapping it or declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
