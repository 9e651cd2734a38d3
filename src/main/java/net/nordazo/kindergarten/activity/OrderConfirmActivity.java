/*
 * Shows a purchase confirmation for one item, with its name, id, price and image path taken from
 * Intent extras. It compares the price with the balance in SaveData.info to choose whether the
 * main button buys or opens a top-up screen. Clicks pass through SingleClickAspect by way of
 * OrderConfirmClickClosure into onViewClickedImpl. That method then recharges, pays at once for a
 * zero price, asks for the trade password, or offers to set one. A correct password from the popup
 * leads to payPassword and then pay, which stores and persists the returned balance and finishes
 * with RESULT_OK.
 */
package net.nordazo.kindergarten.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mmkv.MMKV;
import com.zyyoona7.popup.EasyPopup;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.KeyboardUtils;
import net.nordazo.kindergarten.utils.MD5PassWord;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.utils.ScreenSizeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrderConfirmActivity extends BaseActivity {
    /**
     * Static description of the onViewClicked execution, built once in the static initializer and
     * reused to make each click's join point.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    /**
     * Item id and price as strings from the Intent; pay sends both unchanged, and money is null
     * when the extra was absent.
     */
    private String id;
    private String money;
    /**
     * Kept as a field so pay can dismiss the password popup after a successful payment; stays null
     * if the popup was never shown.
     */
    private EasyPopup easyPopup;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderConfirmActivity.java", OrderConfirmActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.OrderConfirmActivity",
                        "android.view.View", "view", "", "void"), 97);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initUI() {
        Intent intent = getIntent();
        String pTitle = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        money = intent.getStringExtra("money");
        String path = intent.getStringExtra("path");

        tvPrice.setText(money + "学习币");
        tvTitle.setText(pTitle);

        Glide.with(this).load(path)
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into(ivPic);

        // With no price the button keeps its layout text. For example, price "30" against balance
        // "20" gives the recharge label, while "20" against "20" gives the buy label, because only
        // a strictly larger price needs topping up.
        if (money != null) {
            if (Double.parseDouble(money) > Double.parseDouble(SaveData.info.getMoney())) {
                btnBuy.setText("立即充值");
            } else {
                btnBuy.setText("立即购买");
            }
        }
        tvBalance.setText(SaveData.info.getMoney() + "学习币");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("确认订单");
    }

    /**
     * Holds the real click handling and is reached through the closure's run. The button's current
     * label, not a fresh comparison, decides the branch, so the text set in initUI and
     * onActivityResult must match the literal checked here.
     */
    static final void onViewClickedImpl(OrderConfirmActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.btn_buy:
                if (activity.btnBuy.getText().toString().equals("立即充值")) {
                    Intent intent = new Intent(activity, ParentBalanceActivity.class);
                    // Request code 3234 is the one onActivityResult checks before refreshing the
                    // label.
                    activity.startActivityForResult(intent, 3234);
                } else {
                    // A missing or zero price skips the password step and pays at once; "0" and
                    // "0.00" both parse to 0.
                    if (activity.money == null || Double.parseDouble(activity.money) == 0) {
                        activity.pay();
                    } else {
                        if (SaveData.info.isHasTradePwd()) {
                            // The balance view only anchors the popup's position; the popup itself
                            // is sized to the whole screen.
                            activity.showPassword(activity.tvBalance);
                        } else {
                            MessageDialog.show(activity, "提示", "还未设置交易密码，是否前往设置？", "确定", "取消")
                                    .setOnOkButtonClickListener((BaseDialog baseDialog, View v) -> {
                                        Intent intent = new Intent(activity, ModifyPayPasswordActivity.class);
                                        intent.putExtra("name", "设置交易密码");
                                        activity.startActivity(intent);
                                        return false;
                                    });
                        }
                    }
                }
                break;
        }
    }

    // Routes the click through SingleClickAspect, which then runs onViewClickedImpl.
    @OnClick({R.id.activity_back, R.id.btn_buy})
    public void onViewClicked(View view) {
        try {
            JoinPoint point = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order activity, view, join point must match the indices
            // OrderConfirmClickClosure.run reads from its state.
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new OrderConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the recharge request re-runs the price-versus-balance comparison against
        // SaveData.info, which the balance screen replaces on each resume, whatever resultCode
        // says.
        if (requestCode == 3234) {
            if (money != null) {
                if (Double.parseDouble(money) > Double.parseDouble(SaveData.info.getMoney())) {
                    btnBuy.setText("立即充值");
                } else {
                    btnBuy.setText("立即购买");
                }
            }
        }

        // The balance text is refreshed for every returning request code, not only the recharge
        // one.
        tvBalance.setText(SaveData.info.getMoney() + "学习币");


    }

    /**
     * Builds a full-screen, dimmed popup that outside touches cannot dismiss, then wires its three
     * controls; each call creates a new popup and overwrites easyPopup.
     */
    private void showPassword(View v) {
        easyPopup = EasyPopup.create()
                .setContentView(this, R.layout.pop_password)
                .setWidth(ScreenSizeUtils.getInstance(this).getScreenWidth())
                .setHeight(ScreenSizeUtils.getInstance(this).getScreenHeight())
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .apply();

        TextView tv_forgot = easyPopup.findViewById(R.id.tv_forgot);
        GridPasswordView et_pwd = easyPopup.findViewById(R.id.et_pwd);
        ImageView iv_cancel = easyPopup.findViewById(R.id.iv_cancel);


        et_pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Filling every cell hides the keyboard and sends the digits for checking; the
                // popup stays open until pay succeeds or cancel is tapped.
                KeyboardUtils.hideKeyboard(et_pwd);
                payPassword(psw);
            }
        });

        tv_forgot.setOnClickListener(v1 -> {
            Intent intent = new Intent(OrderConfirmActivity.this, ModifyPayPasswordActivity.class);
            intent.putExtra("name", "修改交易密码");
            startActivity(intent);
        });

        // Cancel only closes the popup and keyboard; nothing is sent.
        iv_cancel.setOnClickListener(v12 -> {
            easyPopup.dismiss();
            KeyboardUtils.hideKeyboard(et_pwd);
        });

        easyPopup.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Checks the trade password with the server before paying, sending the login username and
     * stored password along with the transformed trade password.
     */
    private void payPassword(String password) {
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put("username", Common.username);
        body.put("password", Common.pwd);
        // The input goes through getMD5 twice and only characters 5 to 24 are kept, 20 characters,
        // so the server must apply the same transform to match.
        String pwd = MD5PassWord.getMD5(MD5PassWord.getMD5(password)).substring(5, 25);
        body.put("tradePassword", pwd);

        OkHttpUtils payPwd = new OkHttpUtils(body, "checkTradePassword.do", data -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<String>>() {
            }.getType();
            HttpResponse resInfo = gson.fromJson(data, type);
            // Code 1 counts as success and chains straight into pay; any other code shows the
            // server's message and leaves the popup open for another try.
            if (resInfo.getCode() == 1) {
                pay();
            } else {
                ToastUtils.show(resInfo.getMsg());
            }
        });
        payPwd.get();
    }

    /**
     * Submits the purchase of id at price money; on success the response data is taken as the new
     * balance.
     */
    private void pay() {
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put("username", Common.username);
        body.put("password", Common.pwd);
        body.put("dataId", id);
        body.put("money", money);

        OkHttpUtils joinClass = new OkHttpUtils(body, "payForBill.do", data -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<String>>() {
            }.getType();
            HttpResponse resInfo = gson.fromJson(data, type);
            if (resInfo.getCode() == 1) {
                // Null when pay came from the zero-price path, which never opens the popup.
                if (easyPopup != null) easyPopup.dismiss();
                SaveData.info.setMoney((String) resInfo.getData());
                MMKV kv = MMKV.defaultMMKV();
                // Saves the updated info as JSON under key "info" in the default MMKV store, so
                // the new balance is written out as well as held in memory.
                kv.encode("info", new Gson().toJson(SaveData.info));
                // RESULT_OK tells the launching screen the purchase went through.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtils.show(resInfo.getMsg());
            }
        });
        joinClass.get();
    }

    /**
     * Rethrows any Throwable without wrapping. T is inferred as RuntimeException at the call site,
     * and the erased cast lets checked exceptions from the aspect leave onViewClicked without a
     * throws clause. The return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
