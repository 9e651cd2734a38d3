/*
 * Runs the launch screen. initEvent loads the saved credentials into Common, restores the cached
 * profile and, when credentials exist, requests a fresh profile from the server; initData starts a
 * one-second timer. When the timer finishes, a user who has not yet accepted the privacy terms
 * sees a popup. Everyone else goes to MainActivity if credentials are saved, or to LoginActivity
 * if they are not. Accepting the popup records that choice, starts push and takes the same branch,
 * while refusing finishes this screen and calls ActivityUtils.removeAll.
 */
package net.nordazo.kindergarten.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.zyyoona7.popup.EasyPopup;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.utils.ActivityUtils;
import net.nordazo.kindergarten.utils.AlertWebChromeClient;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.utils.ScreenSizeUtils;

public class StartActivity extends BaseActivity {

    @BindView(R.id.view)
    View view;
    /**
     * Held so onDestroy can cancel it; a timer left running would start the next screen after this
     * one is destroyed.
     */
    private TimeCount timeCount;

    /**
     * Default MMKV store, assigned in initUI and read by initEvent, by the timer and by the popup
     * handlers.
     */
    private MMKV mmkv;

    @Override
    public int bindLayout() {
        return R.layout.activity_start;
    }

    @Override
    public void initUI() {
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public void initEvent() {
        // Credentials go into Common first because getPersonInfo sends Common.username and
        // Common.pwd.
        Common.username = mmkv.decodeString("username", "");
        Common.pwd = mmkv.decodeString("password", "");
        Common.u_id = mmkv.decodeInt("u_id", 0);
        // Both must be non-empty. If either one is missing, no profile request is made.
        if (!Common.username.isEmpty() && !Common.pwd.isEmpty()){
            getPersonInfo();
        }
        String str = mmkv.decodeString("info");
        Gson gson = new Gson();
        // The cached profile is applied right after the request is started. If the request's
        // callback runs later, its fresh data replaces this copy.
        SaveData.info = gson.fromJson(str, PersonInfo.class);
        boolean jPush = mmkv.decodeBool("JPush", false);
        // Push starts at launch only for users who accepted the privacy popup earlier, since that
        // is when the JPush flag is set.
        if (jPush) {
            JPushInterface.init(this);
        }
    }

    @Override
    public void initData() {
        timeCount = null;
        // One second in total with a one-second interval, so the timer acts as a single delay and
        // onTick has nothing to do.
        timeCount = new TimeCount(1000, 1000);
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showPop(View view) {
        // Sizes the popup from the screen: on a 1080 by 1920 screen it is 864 wide and 1152 high,
        // and multiplying before dividing keeps integer rounding to one step. Touches outside the
        // popup do not dismiss it.
        EasyPopup easyPopup = EasyPopup.create().setContentView(this, R.layout.pop_privacy).setWidth(ScreenSizeUtils.getInstance(this).getScreenWidth() * 4 / 5).setHeight(ScreenSizeUtils.getInstance(this).getScreenHeight() * 3 / 5).setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).apply();

        WebView webView = easyPopup.findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();

        // 让webview支持js脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new AlertWebChromeClient(this));
        webView.loadUrl("http://app.example/about/yinsi.html");

        easyPopup.findViewById(R.id.tv_register).setOnClickListener((v) -> {
            Intent rIntent = new Intent(this, WebViewActivity.class);
            rIntent.putExtra("name", "注册协议");
            startActivity(rIntent);
        });

        easyPopup.findViewById(R.id.tv_privacy).setOnClickListener((v) -> {
            Intent rIntent = new Intent(this, WebViewActivity.class);
            rIntent.putExtra("name", "隐私政策");
            startActivity(rIntent);
        });

        // Saving is_show as "1" makes the next launch skip the popup, and the JPush flag lets
        // initEvent start push on later launches.
        easyPopup.findViewById(R.id.fl_agree).setOnClickListener((v) -> {
            JPushInterface.init(this);
            mmkv.encode("is_show", "1");
            mmkv.encode("JPush", true);
            easyPopup.dismiss();
            String username = mmkv.decodeString("username", "");
            String pwd = mmkv.decodeString("password", "");
            Intent intent;
            // Same login-or-main choice as the timer's onFinish, repeated here because accepting
            // the popup takes the place of that branch.
            if (username.isEmpty() || pwd.isEmpty()) {
                intent = new Intent(this, LoginActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        });

        easyPopup.findViewById(R.id.fl_cancel).setOnClickListener((v) -> {
            finish();
            ActivityUtils.removeAll();
        });

        easyPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // A missing is_show defaults to "0", so a first launch shows the popup.
            String show = mmkv.decodeString("is_show", "0");
            if (show == null || show.equals("0")) {
                showPop(view);
            } else {
                String username = mmkv.decodeString("username", "");
                String pwd = mmkv.decodeString("password", "");
                Intent intent;
                if (username.isEmpty() || pwd.isEmpty()) {
                    intent = new Intent(StartActivity.this, LoginActivity.class);
                } else {
                    intent = new Intent(StartActivity.this, MainActivity.class);
                }
                startActivity(intent);
                StartActivity.this.finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    private void getPersonInfo() {        //获取个人信息
        LinkedHashMap<String, String> parmas = new LinkedHashMap<>();
        parmas.put("username", Common.username);
        parmas.put("password", Common.pwd);
        new OkHttpUtils(parmas, "getUserInfo.do", json -> {
            Gson gson = new Gson();
            HttpResponse<PersonInfo> response = gson.fromJson(json,
                    new TypeToken<HttpResponse<PersonInfo>>() {
                    }.getType());
            if (response.getCode() == 1) {
                // Only a code of 1 updates the profile. The profile is saved under "info", the key
                // initEvent reads on the next launch.
                SaveData.info = response.getData();
                MMKV.defaultMMKV().encode("info", new Gson().toJson(SaveData.info));
            }

        }).get();
    }
}
