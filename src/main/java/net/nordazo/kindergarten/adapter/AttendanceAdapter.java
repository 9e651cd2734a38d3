/*
 * Binds each attendance record to a row showing the student's name and status text, and colours
 * the status by its value.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.AttendanceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttendanceAdapter extends BaseQuickAdapter<AttendanceInfo, BaseViewHolder> {

    public AttendanceAdapter(int layoutResId, @Nullable List<AttendanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AttendanceInfo item) {
        helper.setText(R.id.tv_name, item.getStuName())
                .setText(R.id.tv_status, item.getStatusStr());
        // Only an exact match of this status text is shown in black; any other value, null
        // included, is shown in red.
        if ("正常".equals(item.getStatusStr())) {
            helper.setTextColorRes(R.id.tv_status, R.color.text_black);
        } else {
            helper.setTextColorRes(R.id.tv_status, R.color.text_red);
        }
    }
}
