/*
 * Binds TableInfo rows to a timetable card made of a submitter line and the timetable image, which
 * Glide loads from the item's path.
 */
package net.nordazo.kindergarten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.TableInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TimeTableAdapter extends BaseQuickAdapter<TableInfo, BaseViewHolder> {

    public TimeTableAdapter(int layoutResId, @Nullable List<TableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TableInfo item) {
        // With userName "A" and userType "B" the label reads "A(B)提交".
        helper.setText(R.id.tv_teacher, item.getUserName() + "(" + item.getUserType() + ")提交");
        // No placeholder or error image is set here, so the view shows nothing until the image
        // loads.
        Glide.with(getContext()).load(item.getPath())
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
