/*
 * Lets the user pay for a preselected amount of 学习币 with WeChat or Alipay. The amount comes from
 * the selectMoney intent extra. Tapping fl_wx or fl_ali sets payType and swaps the selection
 * icons, and btn_recharge asks the server for order data for the chosen method. The Alipay path
 * runs PayTask on a worker thread and posts the result map to mHandler. The WeChat path sends a
 * PayReq through IWXAPI, and success arrives as a WXPayResult event on EventBus. Clicks reach
 * onViewClickedBody through SingleClickAspect and RechargeClickClosure.
 */
package net.nordazo.kindergarten.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.PayResult;
import net.nordazo.kindergarten.model.WXPayResult;
import net.nordazo.kindergarten.model.WeixinInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity {

    /**
     * Static description of onViewClicked, built once by the static initializer; each click
     * derives a new JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_ali)
    ImageView ivAli;

    /**
     * 1 selects WeChat and 2 selects Alipay; btn_recharge sends any value other than 1 to aliPay,
     * and the default of 1 matches the WeChat icon being preselected.
     */
    private int payType = 1;
    /**
     * Taken from the intent extra and sent unchanged as payMoney in both payment requests; if the
     * extra is missing it is null and the label shows null学习币.
     */
    private String selectMoney;

    /**
     * Created and registered in initUI, which must run before any btn_recharge click can reach
     * WXPay.
     */
    private IWXAPI wxapi;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RechargeActivity.java", RechargeActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.RechargeActivity",
                        "android.view.View", "view", "", "void"), 81);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initUI() {
        wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("WECHAT_APP_ID");

        // Registration lets onEventMainThread receive WXPayResult; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvent() {
        // Both payment requests read this field, so it must be set before the first btn_recharge
        // click.
        selectMoney = getIntent().getStringExtra("selectMoney");
        tvCurrency.setText(selectMoney + "学习币");
    }

    @Override
    public void initData() {
        activityTitle.setText("充值");
    }

    @OnClick({R.id.activity_back, R.id.fl_wx, R.id.fl_ali, R.id.btn_recharge})
    public void onViewClicked(View view) {
        // The click is handed to SingleClickAspect, which decides whether onViewClickedBody runs
        try {
            // Same dispatch as RankActivity.onViewClicked: the join point and the closure state
            // hold this, the view and the point, in the order RechargeClickClosure.run casts them.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new RechargeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Choosing a payment method only changes payType and the two icons; nothing is sent to the
     * server until btn_recharge is tapped.
     */
    static final void onViewClickedBody(RechargeActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.fl_wx:
                activity.payType = 1;
                activity.ivWx.setImageResource(R.mipmap.recharge_selected);
                activity.ivAli.setImageResource(R.mipmap.recharge_select);
                break;
            case R.id.fl_ali:
                activity.payType = 2;
                activity.ivWx.setImageResource(R.mipmap.recharge_select);
                activity.ivAli.setImageResource(R.mipmap.recharge_selected);
                break;
            case R.id.btn_recharge:
                if (activity.payType == 1) {
                    activity.wxPay();
                } else {
                    activity.aliPay();
                }
                break;
        }
    }

    /**
     * The what code for messages that carry an Alipay result map from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so results produced on the pay thread are handled where toasts and dialogs can
     * be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2; PayResult wraps it so resultStatus can
                    // be read.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payTips();
                    } else {
                        // Any other status, including a missing one (TextUtils.equals gives false
                        // for null), is reported as failure.
                        ToastUtils.show("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A non-cancelable dialog whose OK button finishes the activity; both payment paths end here
     * on success.
     */
    private void payTips() {
        MessageDialog.show(RechargeActivity.this, "提示", "支付成功", "确定").setOkButton((baseDialog, v) -> {
            finish();
            return false;
        }).setCancelable(false);
    }

    /**
     * Order string from the latest successful aliPayAPP.do response, read later by the pay thread.
     */
    private String orderInfo;
    /**
     * Posts username, password and payMoney to pay/aliPayAPP.do. On code 1, data is the order
     * string handed to PayTask.payV2. payV2 waits for the payment to finish, so it runs on its own
     * thread and passes its result back through mHandler.
     */
    private void aliPay() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("payMoney", selectMoney);

        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "pay/aliPayAPP.do", new OkHttpUtils.ICallBack() {
            @Override
            public void requestSuccess(String result) {
                HttpResponse<String> response = new Gson().fromJson(result, new TypeToken<HttpResponse<String>>(){}.getType());
                if (response.getCode() == 1) {
                    orderInfo = response.getData();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
        });
        okHttpUtils.post();
    }

    /**
     * Same parameters as aliPay, sent to pay/wxPayAPP.do. The WeixinInfo in data supplies the
     * PayReq fields. No payment result is handled here; success is reported later by a WXPayResult
     * event.
     */
    private void wxPay() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("payMoney", selectMoney);

        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "pay/wxPayAPP.do", new OkHttpUtils.ICallBack() {
            @Override
            public void requestSuccess(String result) {
                HttpResponse<WeixinInfo> response = new Gson().fromJson(result, new TypeToken<HttpResponse<WeixinInfo>>(){}.getType());
                if (response.getCode() == 1) {
                    WeixinInfo weixinInfo = response.getData();
                    new Thread(() -> WXPay(weixinInfo)).start();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
        });
        okHttpUtils.post();
    }

    /**
     * Copies the server-provided fields into a PayReq and hands it to the registered wxapi.
     */
    private void WXPay(WeixinInfo weixinInfo) {
        PayReq request = new PayReq();
        request.appId = weixinInfo.getAppId();
        request.partnerId = weixinInfo.getPartnerId();
        request.prepayId= weixinInfo.getPrepayId();
        // A fixed literal, unlike the other fields, which all come from the server response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weixinInfo.getNonceStr();
        request.timeStamp = weixinInfo.getTimeStamp();
        request.sign= weixinInfo.getSign();
        wxapi.sendReq(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and drops EventBus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where payTips can show its dialog;
     * every WXPayResult received leads to the success dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResult result){
        payTips();
    }

    // Rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions from the aspect or the body leave
        // onViewClicked without a throws clause.
        throw (T) thrown;
    }
}
