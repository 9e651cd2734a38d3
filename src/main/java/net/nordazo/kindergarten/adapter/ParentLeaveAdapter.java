/*
 * Binds a leave request to a row. Start, end and reason are each shown behind a fixed label, and
 * numeric status 1, 2 or 3 picks a matching icon, label and colour.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.LeaveInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ParentLeaveAdapter extends BaseQuickAdapter<LeaveInfo, BaseViewHolder> {
    public ParentLeaveAdapter(int layoutResId, @Nullable List<LeaveInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LeaveInfo item) {
        helper.setText(R.id.tv_start, "开始时间：" + item.getStartTime())
                .setText(R.id.tv_end, "结束时间：" + item.getEndTime())
                .setText(R.id.tv_cause, "请假原因：" + item.getMark());

        // Each branch sets icon, text and colour together so a recycled row shows one consistent
        // state. A status outside 1 to 3 sets none of them.
        if (item.getStatus() == 1){
            helper.setImageResource(R.id.iv_status, R.mipmap.approve_ing)
                    .setText(R.id.tv_status, "审核中")
                    .setTextColorRes(R.id.tv_status, R.color.home_blue);
        } else if (item.getStatus() == 2){
            helper.setImageResource(R.id.iv_status, R.mipmap.approve_agree)
                    .setText(R.id.tv_status, "审核通过")
                    .setTextColorRes(R.id.tv_status, R.color.text_green);
        } else if (item.getStatus() == 3) {
            helper.setImageResource(R.id.iv_status, R.mipmap.approve_reject)
                    .setText(R.id.tv_status, "审核驳回")
                    .setTextColorRes(R.id.tv_status, R.color.text_red);
        }
    }
}
