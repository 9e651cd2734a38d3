/*
 * Binds each AlbumInfo to a list row, showing its name and loading its picture from its path with
 * Glide.
 */
package net.nordazo.kindergarten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.AlbumInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AlbumAdapter extends BaseQuickAdapter<AlbumInfo, BaseViewHolder> {

    public AlbumAdapter(int layoutResId, @Nullable List<AlbumInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AlbumInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // The same default image fills the slot while loading and stays if loading fails, so a
        // recycled row shows the default rather than the previous album's picture.
        Glide.with(getContext())
                .load(item.getPath())
                .error(R.mipmap.album_defalut)
                .placeholder(R.mipmap.album_defalut)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
