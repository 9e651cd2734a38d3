/*
 * Binds BalanceInfo rows to a balance record line showing type, amount, title and time, and picks
 * a status icon from the type text.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.BalanceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TeacherBalanceAdapter extends BaseQuickAdapter<BalanceInfo, BaseViewHolder> {

    public TeacherBalanceAdapter(int layoutResId, @Nullable List<BalanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BalanceInfo item) {
        helper.setText(R.id.tv_status, item.getType())
                .setText(R.id.tv_currency, item.getMoney())
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_time, item.getAddTime());
        // Only the exact type strings "课程收入" and "直播收入" set an icon, course or live respectively;
        // a null or any other type leaves whatever image iv_status already shows.
        if (item.getType() != null) {
            if (item.getType().equals("课程收入")) {
                helper.setImageResource(R.id.iv_status, R.mipmap.record_course);
            } else if (item.getType().equals("直播收入")) {
                helper.setImageResource(R.id.iv_status, R.mipmap.record_live);
            }
        }
    }
}
