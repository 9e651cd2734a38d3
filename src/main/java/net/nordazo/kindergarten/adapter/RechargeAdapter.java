/*
 * Binds one recharge option to a tile with its coin amount and price. The tile is highlighted when
 * the option is selected.
 */
package net.nordazo.kindergarten.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.RechargeInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RechargeAdapter extends BaseQuickAdapter<RechargeInfo, BaseViewHolder> {
    public RechargeAdapter(int layoutResId, @Nullable List<RechargeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RechargeInfo item) {
        helper.setText(R.id.tv_currency, item.getCurrency() + "学习币")
                .setText(R.id.tv_money, "￥" + item.getMoney());
        // The look depends only on item.isSelected(). Changing the selection therefore means
        // changing the model and rebinding the tile. Both branches set the background and both
        // text colours, so a recycled tile never keeps the other state.
        if (item.isSelected()){
            helper.setBackgroundResource(R.id.ll_bg, R.drawable.corner_5_red);
            helper.setTextColor(R.id.tv_currency, Color.parseColor("#ffffffff"))
                    .setTextColor(R.id.tv_money, Color.parseColor("#ffffffff"));
        }else {
            helper.setBackgroundResource(R.id.ll_bg, R.drawable.corner_5_recharge);
            helper.setTextColor(R.id.tv_currency, Color.parseColor("#ff5f92ff"))
                    .setTextColor(R.id.tv_money, Color.parseColor("#FF9593A4"));
        }
    }
}
