/*
 * Binds an attendance result row that expands to show its photo. A selected item shows the picture
 * and a down arrow, while an unselected one hides the picture and shows a forward arrow. The time
 * is grey when status is 1 and red otherwise.
 */
package net.nordazo.kindergarten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.AttendanceResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttendanceResultAdapter extends BaseQuickAdapter<AttendanceResult, BaseViewHolder> {

    public AttendanceResultAdapter(int layoutResId, @Nullable List<AttendanceResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AttendanceResult item) {
        // Expansion follows isSelected alone, so a change to the flag shows only after the row is
        // bound again.
        if (item.isSelected()) {
            helper.setGone(R.id.iv_pic, false);
            helper.setImageResource(R.id.iv_down, R.mipmap.down_arrow);
        } else {
            helper.setGone(R.id.iv_pic, true);
            helper.setImageResource(R.id.iv_down, R.mipmap.go_arrow);
        }

        helper.setText(R.id.tv_status, item.getType());
        if (item.getStatus() == 1) {
            helper.setTextColorRes(R.id.tv_time, R.color.text_gray);
        } else {
            helper.setTextColorRes(R.id.tv_time, R.color.text_red);
        }
        helper.setText(R.id.tv_time, item.getKqTime());
        // The picture loads even while hidden, so it is already in place when the row expands; the
        // default image covers loading and failure.
        Glide.with(getContext()).load(item.getPicPath())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
