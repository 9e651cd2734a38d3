/*
 * Shows one image path per grid cell with Glide, with a default picture while loading and on
 * failure. MyBBSAdapter feeds it a post's path list.
 */
package net.nordazo.kindergarten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PhotoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String path) {
        Glide.with(getContext())
                .load(path)
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
