/*
 * Binds one attendance day to a row, showing the date and status text.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.AttendanceInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ParentResultAdapter extends BaseQuickAdapter<AttendanceInfo, BaseViewHolder> {
    public ParentResultAdapter(int layoutResId, @Nullable List<AttendanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AttendanceInfo item) {
        helper.setText(R.id.tv_date, item.getDateStr())
                .setText(R.id.tv_status, item.getStatusStr());

        // The constant is on the left, so a null status takes the else branch and shows red
        // instead of throwing. Only "正常" is drawn in black.
        if ("正常".equals(item.getStatusStr())){
            helper.setTextColorRes(R.id.tv_status, R.color.text_black);
        } else {
            helper.setTextColorRes(R.id.tv_status, R.color.text_red);
        }
    }
}
