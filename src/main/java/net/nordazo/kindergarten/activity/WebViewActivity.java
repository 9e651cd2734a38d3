/*
 * Shows a web page chosen by the "name" intent extra, titled with that name. Both the on-screen
 * back view and the back key step back through the WebView's history before closing the activity.
 * The back view's click goes through SingleClickAspect: onViewClicked wraps onViewClickedBody in a
 * closure and passes it to the aspect's around advice, which decides whether the body runs.
 * Resume, pause and destroy are forwarded to the WebView.
 */
package net.nordazo.kindergarten.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.utils.AlertWebChromeClient;
import net.nordazo.kindergarten.utils.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class WebViewActivity extends BaseActivity {
    /**
     * Built once by the static initializer and reused for every click's join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.webView)
    WebView webView;

    static {
        initJoinPoints();
    }

    // Describes onViewClicked as the join point the single-click aspect wraps
    private static void initJoinPoints() {
        Factory factory = new Factory("WebViewActivity.java", WebViewActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.WebViewActivity", "", "",
                "", "void"), 63);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initUI() {
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initEvent() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays pages out at their viewport width, zoomed
        // out to fit.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // Setting a plain WebViewClient keeps link navigations inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new AlertWebChromeClient(this));
    }

    @Override
    public void initData() {
        String name = getIntent().getStringExtra("name");
        // id defaults to 0 when absent and is used only in the details URL.
        int id = getIntent().getIntExtra("id", 0);
        activityTitle.setText(name);
        // Only four exact titles load a page. Any other name, including null, leaves the WebView
        // blank with that title.
        if ("注册协议".equals(name)) {
            webView.loadUrl("http://school.example/about/zhuce.html");
        } else if ("隐私政策".equals(name)) {
            webView.loadUrl("http://school.example/about/yinsi.html");
        } else if ("关于我们".equals(name)) {
            webView.loadUrl("http://school.example/about/our.html");
        } else if ("详情".equals(name)) {
            webView.loadUrl("http://school.example/about/details.html?id=" + id);
        }
    }

    /**
     * Goes back one page when history exists, otherwise closes the activity.
     */
    static final void onViewClickedBody(WebViewActivity activity, JoinPoint point) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        try {
            // The join point passes this activity as both the executing object and the target.
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, point};
            // The closure carries {this, point}, and the aspect's around advice runs it or not.
            aspect.aroundJoinPoint(new ViewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // aroundJoinPoint declares Throwable. rethrow always throws, so the outer throw never
            // completes and the original throwable leaves unwrapped.
            throw rethrow(t);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed, by returning true, only when there is history to go back to.
        // Otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause(); // 暂停网页中正在播放的视频
    }

    @Override
    public void onDestroy() {
        // The binding's unbind sets webView to null, so this check avoids a NullPointerException
        // if that has already happened.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked at run time, and a checked exception escapes
        // without being declared.
        throw (T) thrown;
    }

    public class ViewClickClosure extends AroundClosure
    {
        public ViewClickClosure( Object[] args)
        {
            super(args);
        }

        @Override
        public Object run( Object[] args)
        {
            // Ignores the args parameter and reads state, which holds the array passed to the
            // constructor: index 0 is the activity and index 1 is the join point.
            WebViewActivity.onViewClickedBody((WebViewActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
