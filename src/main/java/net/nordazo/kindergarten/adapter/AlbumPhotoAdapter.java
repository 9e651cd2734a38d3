/*
 * Fills a photo grid by loading each SelectPhotoInfo's picture into iv_pic with Glide.
 */
package net.nordazo.kindergarten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.SelectPhotoInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AlbumPhotoAdapter extends BaseQuickAdapter<SelectPhotoInfo, BaseViewHolder> {

    public AlbumPhotoAdapter(int layoutResId, @Nullable List<SelectPhotoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SelectPhotoInfo item) {
        // Only the picture is bound and the item's selected flag is ignored, so AlbumProvider uses
        // this adapter in the modes where photos are viewed or picked, not toggled.
        Glide.with(getContext())
                .load(item.getPic())
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
