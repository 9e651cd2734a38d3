/*
 * Lists balance records one per row, writing the title into tv_status, the money into tv_currency,
 * the type into tv_name and the add time into tv_time. Each value is shown as the item returns it,
 * and the time is not passed through DateUtils.getDay.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.BalanceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DrawRecordAdapter extends BaseQuickAdapter<BalanceInfo, BaseViewHolder> {

    public DrawRecordAdapter(int layoutResId, @Nullable List<BalanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BalanceInfo item) {
        holder.setText(R.id.tv_status, item.getTitle())
                .setText(R.id.tv_currency, item.getMoney())
                .setText(R.id.tv_name, item.getType())
                .setText(R.id.tv_time, item.getAddTime());
    }

}
