/*
 * Binds LeaveInfo rows to leave-request cards. The type given at construction decides whether the
 * status label or the end time is visible, and each row's status picks the status text and colour.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.LeaveInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TeacherLeaveAdapter extends BaseQuickAdapter<LeaveInfo, BaseViewHolder> {

    /**
     * Fixed for the adapter's life: 1 hides tv_status and shows tv_end, 2 does the reverse, and
     * any other value leaves both as the layout or an earlier bind left them.
     */
    private int type;

    public TeacherLeaveAdapter(int layoutResId, @Nullable List<LeaveInfo> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LeaveInfo item) {
        if (type == 1) {
            helper.setGone(R.id.tv_status, true);
            helper.setGone(R.id.tv_end, false);
        } else if (type == 2) {
            helper.setGone(R.id.tv_status, false);
            helper.setGone(R.id.tv_end, true);
        }
        helper.setText(R.id.tv_start, "开始时间：" + item.getStartTime())
                .setText(R.id.tv_end, "结束时间：" + item.getEndTime())
                .setText(R.id.tv_name, "申请人：" + item.getUserName() + "(学生:" + item.getStuName() + ")")
                .setText(R.id.tv_time, item.getAddTime())
                .setText(R.id.tv_cause, "请假原因：" + item.getMark());
        // Status 2 gives green "审核通过" and 3 gives red "审核驳回"; any other status keeps the view's
        // current text and colour.
        if (item.getStatus() == 2) {
            helper.setText(R.id.tv_status, "审核通过")
                    .setTextColorRes(R.id.tv_status, R.color.text_green);
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.tv_status, "审核驳回")
                    .setTextColorRes(R.id.tv_status, R.color.text_red);
        }
    }
}
