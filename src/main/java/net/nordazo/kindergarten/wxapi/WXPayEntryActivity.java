/*
 * Hands the launching intent to the WeChat SDK, which calls back onReq or onResp on this handler.
 * Every path ends in finish, so the screen closes after one callback or when the SDK does not
 * handle the intent. Only pay responses are acted on: success posts a WXPayResult on the default
 * EventBus, and anything else shows a failure toast.
 */
package net.nordazo.kindergarten.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.nordazo.kindergarten.model.WXPayResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：WeChat starts this activity after a PayReq; a paid order is posted as
 * WXPayResult, which RechargeActivity waits for. It shows nothing and finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // same app id as RechargeActivity registers
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery while the activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored but still close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, user cancel included, is treated as a failure.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WXPayResult());
            } else {
                ToastUtils.show("支付失败");
            }
        }
        finish();
    }
}
