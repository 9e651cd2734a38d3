/*
 * Shows each class icon entry as its type name over a picture loaded from the entry's path. The
 * default picture shows while loading and replaces the image when the load fails.
 */
package net.nordazo.kindergarten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ClassIconInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClassIconAdapter extends BaseQuickAdapter<ClassIconInfo, BaseViewHolder> {

    /**
     * The caller supplies the layout, which must contain tv_name and iv_pic views because convert
     * looks them up by those ids.
     */
    public ClassIconAdapter(int layoutResId, @Nullable List<ClassIconInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ClassIconInfo item) {
        holder.setText(R.id.tv_name, item.getTypeName());
        Glide.with(getContext()).load(item.getPath()).error(R.mipmap.default_pic).placeholder(R.mipmap.default_pic).into((ImageView) holder.getView(R.id.iv_pic));
    }

}
