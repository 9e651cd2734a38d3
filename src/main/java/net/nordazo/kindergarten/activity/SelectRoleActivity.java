/*
 * Final step of sign-up, where the user picks one of two roles. Submit registers the account with
 * the phone, password, name and code extras from the launching intent. After a successful
 * registration, role 1 saves the returned login data and opens AddInformationActivity. Role 2 logs
 * in by name, fetches the profile, stores it and opens MainActivity. Session data goes both to
 * MMKV and to the static Common fields, which later requests read for credentials. Clicks reach
 * onViewClickedBody through SingleClickAspect and SelectRoleActivityClickClosure.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;
import java.util.Objects;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LoginInfo;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.MD5PassWord;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectRoleActivity extends BaseActivity{
    /**
     * Static description of onViewClicked, set once in the static initializer and used to build
     * each click's join point.
     */
    private static JoinPoint.StaticPart onViewClickedPart = null;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.iv_family)
    ImageView ivFamily;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;

    /**
     * Stays 0 until a row is tapped, then becomes 1 for ll_family and 2 for ll_normal. Submit
     * refuses to register while it is 0.
     */
    private int role;
    /**
     * The launching intent, kept so register and login can read its extras later.
     */
    private Intent intent;

    static {
        initJoinPoints();
    }

    // Static join point describing onViewClicked for the single-click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("SelectRoleActivity.java", SelectRoleActivity.class);
        onViewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.SelectRoleActivity",
                "android.view.View", "view", "", "void"), 63);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_role;
    }

    @Override
    public void initUI() {
        intent = getIntent();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("选择身份");
    }

    @OnClick({R.id.activity_back, R.id.ll_family, R.id.ll_normal, R.id.btn_submit})
    public void onViewClicked(View view) {
        try {
            JoinPoint point = Factory.makeJP(onViewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            // The aspect receives the activity, the view and the join point, and it decides
            // whether the closure runs the body.
            aspect.aroundJoinPoint(new SelectRoleActivityClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onViewClickedBody(SelectRoleActivity activity, View view, JoinPoint joinPoint){
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.ll_family:
                // Sets role and swaps the two icons so only the tapped row shows the selected
                // image.
                activity.role = 1;
                activity.ivFamily.setImageResource(R.mipmap.role_selected);
                activity.ivNormal.setImageResource(R.mipmap.role_select);
                break;
            case R.id.ll_normal:
                activity.role = 2;
                activity.ivFamily.setImageResource(R.mipmap.role_select);
                activity.ivNormal.setImageResource(R.mipmap.role_selected);
                break;
            case R.id.btn_submit:
                if (activity.role == 0) {
                    ToastUtils.show("请选择身份类型！");
                    return;
                }
                activity.register();
                break;
        }
    }

    private void register() {
        String name = intent.getStringExtra("name");

        LinkedHashMap hashMap = new LinkedHashMap();
        hashMap.put("phone", intent.getStringExtra("username"));
        // Hashes the password with MD5 twice and keeps characters 5 to 24, which is 20 characters.
        // requireNonNull throws if the password extra is missing. login derives the value the same
        // way, so both requests send the same string.
        String md5PassWord = MD5PassWord.getMD5(MD5PassWord.getMD5(Objects.requireNonNull(intent.getStringExtra("password")))).substring(5, 25);
        hashMap.put("password", md5PassWord);
        hashMap.put("tname", name);
        hashMap.put("verCode", intent.getStringExtra("code"));
        OkHttpUtils http = new OkHttpUtils(hashMap, "registe.do", json -> {
            Gson gson = new Gson();
            HttpResponse<LoginInfo> info = gson.fromJson(json,
                    new TypeToken<HttpResponse<LoginInfo>>() {
                    }.getType());
            if (info.getCode() == 1) {
                // Push setup runs on every successful registration, before the role branch.
                JPushInterface.init(SelectRoleActivity.this);
                // Role 1 uses the login data returned by registration. Role 2 makes a separate
                // login request instead.
                if (role == 1) {
                    LoginInfo data = info.getData();
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.encode("username", data.getUname());
                    mmkv.encode("password", md5PassWord);
                    mmkv.encode("role_id", data.getRoleId());
                    mmkv.encode("u_id", data.getUserId());
                    Common.username = data.getUname();
                    Common.pwd = md5PassWord;
                    Common.u_id = data.getUserId();

                    Intent intent = new Intent(SelectRoleActivity.this, AddInformationActivity.class);
                    // Passes type 1 and the entered name on to the details screen.
                    intent.putExtra("type", 1);
                    intent.putExtra("name", name);
                    startActivity(intent);
                } else if (role == 2) {
                    login();
                }
            } else {
                ToastUtils.show(info.getMsg());
            }

        });
        http.get();
    }

    private void login() {
        LinkedHashMap hashMap = new LinkedHashMap();
        hashMap.put("username", intent.getStringExtra("username"));
        String md5PassWord = MD5PassWord.getMD5(MD5PassWord.getMD5(Objects.requireNonNull(intent.getStringExtra("password")))).substring(5, 25);
        hashMap.put("password", md5PassWord);
        OkHttpUtils http = new OkHttpUtils(hashMap, "loginByName.do", json -> {
            Gson gson = new Gson();
            HttpResponse<LoginInfo> info = gson.fromJson(json,
                    new TypeToken<HttpResponse<LoginInfo>>() {
                    }.getType());
            // Saves the same session data as the role 1 path. Common must be filled before
            // getPersonInfo, which reads its username and password for the request.
            if (info.getCode() == 1) {
                LoginInfo data = info.getData();
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("username", data.getUname());
                mmkv.encode("password", md5PassWord);
                mmkv.encode("role_id", data.getRoleId());
                mmkv.encode("u_id", data.getUserId());
                Common.username = data.getUname();
                Common.pwd = md5PassWord;
                Common.u_id = data.getUserId();
                getPersonInfo();
            } else {
                ToastUtils.show(info.getMsg());
            }

        });
        http.get();
    }

    private void getPersonInfo() {
        LinkedHashMap hashMap = new LinkedHashMap();
        hashMap.put("username", Common.username);
        hashMap.put("password", Common.pwd);
        OkHttpUtils http = new OkHttpUtils(hashMap, "getUserInfo.do", json -> {
            Gson gson = new Gson();
            HttpResponse<PersonInfo> info = gson.fromJson(json,
                    new TypeToken<HttpResponse<PersonInfo>>() {
                    }.getType());
            if (info.getCode() == 1) {
                // The profile is kept in memory in SaveData.info and, as JSON, under the MMKV key
                // info.
                SaveData.info = info.getData();
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("info", new Gson().toJson(SaveData.info));
                startActivity(new Intent(SelectRoleActivity.this, MainActivity.class));
                // Closes this screen after opening MainActivity, so back does not return to role
                // selection.
                finish();
            } else {
                ToastUtils.show(info.getMsg());
            }

        });
        http.get();
    }

    /**
     * Throws the given throwable unchanged, letting checked ones escape. The return type lets
     * callers write throw rethrow(...). It never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
