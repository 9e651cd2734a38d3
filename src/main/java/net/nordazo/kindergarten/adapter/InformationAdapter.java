/*
 * Lists information articles with a title, content and a ready-made date string, plus a picture
 * loaded from the item's path. The default picture shows while loading and replaces the image when
 * the load fails.
 */
package net.nordazo.kindergarten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.InformationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InformationAdapter extends BaseQuickAdapter<InformationInfo, BaseViewHolder> {

    public InformationAdapter(int layoutResId, @Nullable List<InformationInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, InformationInfo item) {
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getDateStr());

        // Loading into the reused ImageView takes over that view from any load started for the
        // row's previous item.
        Glide.with(getContext()).load(item.getPath()).error(R.mipmap.default_pic).placeholder(R.mipmap.default_pic).into((ImageView) holder.getView(R.id.iv_pic));
    }

}
