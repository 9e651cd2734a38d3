/*
 * Binds a balance record to a row with type, amount, title and time. An icon is chosen by whether
 * the type is a recharge.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.BalanceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ParentBalanceAdapter extends BaseQuickAdapter<BalanceInfo, BaseViewHolder> {
    public ParentBalanceAdapter(int layoutResId, @Nullable List<BalanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BalanceInfo item) {
        helper.setText(R.id.tv_status, item.getType())
                .setText(R.id.tv_currency, item.getMoney())
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_time, item.getAddTime());

        // A null type leaves the icon as the row last had it. The exact text "充值" shows the
        // recharge icon, and any other non-null type shows the expense icon.
        if (item.getType() != null){
            if (item.getType().equals("充值")) {
                helper.setImageResource(R.id.iv_status, R.mipmap.record_recharge);
            }else {
                helper.setImageResource(R.id.iv_status, R.mipmap.record_expense);
            }
        }
    }
}
