/*
 * Shows the account balance and a fixed grid of top-up amounts. The user picks one and goes on to
 * a recharge screen if a trade password exists, or is offered to set one. The balance and name are
 * fetched from the server on every resume. The fetched record replaces the shared SaveData.info,
 * so a screen this one returns to, such as the order confirmation, reads the fresh balance. Clicks
 * pass through SingleClickAspect via ParentBalanceClickClosure into onViewClickedImpl, the same
 * routing the order screen uses.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.RechargeAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.model.RechargeInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ParentBalanceActivity extends BaseActivity {
    private static JoinPoint.StaticPart onViewClickedStaticPart;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Amount string of the tapped tile; it is null until the user selects one, and
     * onViewClickedImpl checks it before going on.
     */
    private String selectMoney;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ParentBalanceActivity.java", ParentBalanceActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.ParentBalanceActivity",
                        "android.view.View", "view", "", "void"), 90);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_parent_balance;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {
        // Nine fixed tiers, each built from two equal strings and laid out three per row in the
        // grid below, giving three rows.
        List<RechargeInfo> rList = new ArrayList<>();
        rList.add(new RechargeInfo("6", "6"));
        rList.add(new RechargeInfo("30", "30"));
        rList.add(new RechargeInfo("68", "68"));
        rList.add(new RechargeInfo("98", "98"));
        rList.add(new RechargeInfo("168", "168"));
        rList.add(new RechargeInfo("198", "198"));
        rList.add(new RechargeInfo("328", "328"));
        rList.add(new RechargeInfo("1048", "1048"));
        rList.add(new RechargeInfo("1598", "1598"));

        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        RechargeAdapter rechargeAdapter = new RechargeAdapter(R.layout.adapter_recharge, rList);
        rvList.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps at most one tile
                // selected; notifyDataSetChanged then redraws all tiles so the old highlight
                // disappears.
                for (int i = 0; i < rList.size(); i++) {
                    rList.get(i).setSelected(false);
                }
                rList.get(position).setSelected(true);
                // Tapping the same tile again simply reselects it with the same amount.
                selectMoney = rList.get(position).getMoney();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        activityTitle.setText("我的余额");
        tvRight.setText("明细");
    }

    /**
     * Real click handling, reached through the closure's run.
     */
    static final void onViewClickedImpl(ParentBalanceActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.tv_right:
                activity.startActivity(new Intent(activity, ParentBalanceRecordActivity.class));
                break;
            case R.id.btn_recharge:
                // TextUtils.isEmpty covers both the initial null and an empty amount, returning
                // early with a toast.
                if (TextUtils.isEmpty(activity.selectMoney)) {
                    ToastUtils.show("请选择充值数量！");
                    return;
                }
                // Reads the flag from whatever SaveData.info holds now, which onResume reloads
                // when returning from the password screen.
                if (SaveData.info.isHasTradePwd()) {
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    // The chosen amount goes to RechargeActivity as the "selectMoney" extra.
                    intent.putExtra("selectMoney", activity.selectMoney);
                    activity.startActivity(intent);
                } else {
                    activity.showTips();
                }
                break;
        }
    }

    // Routes the click through SingleClickAspect, which then runs onViewClickedImpl.
    @OnClick({R.id.activity_back, R.id.tv_right, R.id.btn_recharge})
    public void onViewClicked(View view) {
        try {
            JoinPoint point = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order activity, view, join point must match the indices
            // ParentBalanceClickClosure.run reads.
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new ParentBalanceClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void showTips() {
        // Same prompt as the order screen; confirming opens ModifyPayPasswordActivity with the
        // same "name" extra the order screen sends.
        MessageDialog.show(this, "提示", "还未设置交易密码，是否前往设置？", "确定", "取消")
                .setOnOkButtonClickListener((BaseDialog baseDialog, View v) -> {
                    Intent intent = new Intent(ParentBalanceActivity.this, ModifyPayPasswordActivity.class);
                    intent.putExtra("name", "设置交易密码");
                    startActivity(intent);
                    return false;
                });
    }

    @Override
    protected void onResume() {
        // Reloading on each resume lets the balance update after returning from RechargeActivity
        // or the record screen.
        super.onResume();
        getPersonInfo();
    }

    private void getPersonInfo() {
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put("username", Common.username);
        body.put("password", Common.pwd);
        OkHttpUtils getUserInfo = new OkHttpUtils(body, "getUserInfo.do", data -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<PersonInfo>>() {
            }.getType();
            HttpResponse resInfo = gson.fromJson(data, type);
            // Only code 1 changes anything; other codes leave the previous info and labels in
            // place without a message.
            if (resInfo.getCode() == 1) {
                // Replaces the shared object outright, so every later reader of SaveData.info sees
                // this record.
                SaveData.info = (PersonInfo) resInfo.getData();
                tvBalance.setText(SaveData.info.getMoney() + "学习币");
                tvName.setText("账户：" + SaveData.info.getName());
            }
        });
        getUserInfo.get();
    }

    /**
     * Rethrows any Throwable without wrapping. T is inferred as RuntimeException at the call site,
     * so checked exceptions from the aspect leave onViewClicked undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
