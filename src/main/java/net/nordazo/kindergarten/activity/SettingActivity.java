/*
 * Drives the settings screen. initUI shows the trade-password row only for role id 5, with a label
 * that depends on whether a trade password exists; initEvent fills in the app version and the
 * cache size. Every click is routed by view id to cache clearing, an update check, logout or
 * another screen. Clicks enter through onViewClicked, which packages the call as an AspectJ join
 * point and hands it to SingleClickAspect, and the switch in onViewClickedBody runs only when the
 * aspect invokes OnViewClickedClosure.run. The update check compares the server's version with the
 * versionCode that setVersion stored.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.VersionInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.DataCleanManager;
import net.nordazo.kindergarten.utils.DownloadUtils;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Static description of the onViewClicked execution, built once in the static block and reused
     * for every join point made on a click.
     */
    private static JoinPoint.StaticPart onViewClickedPart;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_pay_pwd)
    TextView tvPayPwd;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    /**
     * Installed version code set by setVersion. It stays 0 if the package lookup fails, and then
     * any server version above 0 counts as newer.
     */
    private int versionCode;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SettingActivity.java", SettingActivity.class);
        onViewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.SettingActivity",
                        "android.view.View", "view", "", "void"), 80);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initUI() {
        if(SaveData.info.getRoleId() == 5){
            tvPayPwd.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            // The label chosen here is later sent as the "name" extra to
            // ModifyPayPasswordActivity, so that screen receives either the modify text or the set
            // text.
            if(SaveData.info.isHasTradePwd()){
                tvPayPwd.setText("修改交易密码");
            }else{
                tvPayPwd.setText("设置交易密码");
            }
        }else{
            tvPayPwd.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        // setVersion must run before any fl_version click, because getVersion compares against the
        // versionCode it stores.
        setVersion();
        setCache();
    }

    @Override
    public void initData() {

        activityTitle.setText("设置");
    }

    @OnClick({R.id.activity_back, R.id.tv_pwd, R.id.tv_about, R.id.tv_register, R.id.tv_privacy,
            R.id.tv_pay_pwd, R.id.tv_write_off,
            R.id.btn_out,
            R.id.fl_cache, R.id.fl_version})
    public void onViewClicked(View view) {
        // the click body runs through SingleClickAspect
        try {
            // Captures this activity and the clicked view as the join point's target and argument,
            // so the aspect sees the same call the listener made.
            JoinPoint point = Factory.makeJP(onViewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure reads this array back by position (activity, view, join point), so this
            // order must match the casts in OnViewClickedClosure.run.
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new OnViewClickedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Anything thrown by the aspect or the body, checked or not, leaves through rethrow
            // without being wrapped.
            throw rethrow(e);
        }
    }

    /**
     * Switches on the clicked view's id, and an id outside these cases does nothing. The point
     * argument is not used.
     */
    static final void onViewClickedBody(SettingActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.fl_cache:
                activity.clearCache();
                break;
            case R.id.fl_version:
                activity.getVersion();
                break;
            case R.id.tv_pwd:
                activity.startActivity(new Intent(activity, ModifyPasswordActivity.class));
                break;
            case R.id.tv_pay_pwd:
                Intent pIntent = new Intent(activity, ModifyPayPasswordActivity.class);
                pIntent.putExtra("name", activity.tvPayPwd.getText().toString());
                activity.startActivity(pIntent);
                break;
            case R.id.tv_about:
                Intent aIntent = new Intent(activity, WebViewActivity.class);
                aIntent.putExtra("name", "关于我们");
                activity.startActivity(aIntent);
                break;
            case R.id.tv_write_off:
                activity.startActivity(new Intent(activity, WriteOffActivity.class));
                break;
            case R.id.tv_register:
                Intent rIntent = new Intent(activity, WebViewActivity.class);
                rIntent.putExtra("name", "注册协议");
                activity.startActivity(rIntent);
                break;
            case R.id.tv_privacy:
                Intent prIntent = new Intent(activity, WebViewActivity.class);
                prIntent.putExtra("name", "隐私政策");
                activity.startActivity(prIntent);
                break;
            case R.id.btn_out:
                activity.outTips();
                break;
        }
    }


    private void setVersion() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        String version = "";
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            // Example: versionName 2.1 with versionCode 21 shows V2.1 and stores 21 for the update
            // check.
            versionCode = info.versionCode;
            version = "V" + info.versionName;
            tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setCache() {
        try {
            // Any exception while measuring leaves the label unchanged instead of crashing the
            // screen.
            String cache = DataCleanManager.getTotalCacheSize(this);
            tvCache.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCache() {
        DataCleanManager.clearAllCache(this);
        // Re-measures after clearing so the label shows the size that remains.
        setCache();
        ToastUtils.show("缓存清除成功！");
    }

    private void outTips() {

        // Stored state is wiped only when the confirm button is pressed; cancel leaves the user
        // logged in.
        MessageDialog.show(SettingActivity.this, "提示", "退出后需输入账号密码方可登录", "确定", "取消").setOnOkButtonClickListener((baseDialog, v) -> {
            MMKV defaultMMKV = MMKV.defaultMMKV();
            defaultMMKV.encode("username", "");
            defaultMMKV.encode("password", "");
            defaultMMKV.encode("info", "");
            Common.username = "";
            Common.pwd = "";
            // Clears the in-memory profile together with the copy stored under "info" above.
            SaveData.info = null;
            Common.u_id = 0;
            // The alias is removed only when push was enabled, and StartActivity sets the JPush
            // flag when the user accepts the privacy popup.
            boolean jPush = defaultMMKV.decodeBool("JPush", false);
            if (jPush) {
                JPushInterface.deleteAlias(SettingActivity.this, 0);
            }

            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            // Finishing removes this screen, so going back from the login screen does not return
            // to settings.
            finish();
            return false;
        });

    }

    private void getVersion() {
        LinkedHashMap<String, String> parmas = new LinkedHashMap<>();
        // The request sends no parameters. The callback parses the body as an HttpResponse
        // wrapping VersionInfo.
        new OkHttpUtils(parmas, "updateVersion.do", (json) -> {
            Gson gson = new Gson();
            HttpResponse<VersionInfo> response = gson.fromJson(json,
                    new TypeToken<HttpResponse<VersionInfo>>() {
                    }.getType());
            // A code of 1 is the only success case, and any other code shows the server's message.
            // Example: with 21 installed, a server version of 22 starts a download from the
            // returned url, while 21 or lower shows the already-latest toast.
            if (response.getCode() == 1) {
                if (versionCode < response.getData().getVersion()) {
                    new DownloadUtils(SettingActivity.this, response.getData().getUrl());
                } else {
                    ToastUtils.show("当前已是最新版本！");
                }
            } else {
                ToastUtils.show(response.getMsg());
            }

        }).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class OnViewClickedClosure extends AroundClosure {
        public OnViewClickedClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            SettingActivity.onViewClickedBody((SettingActivity) state[0], (View) state[1],
                    (JoinPoint) state[2]);
            return null;
        }
    }
}
