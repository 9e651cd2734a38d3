/*
 * Binds one pickable photo to a cell with a Glide-loaded picture and a selection mark.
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

public class SelectPhotoAdapter extends BaseQuickAdapter<SelectPhotoInfo, BaseViewHolder> {
    public SelectPhotoAdapter(int layoutResId, @Nullable List<SelectPhotoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SelectPhotoInfo item) {
        Glide.with(getContext()).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_pic));
        // A selected photo shows the shadow overlay and the selected mark. An unselected one hides
        // the overlay and shows the plain mark. Both views are set in every case, so recycled
        // cells match their item.
        if (item.isSelected()){
            helper.setGone(R.id.v_shadow, false);
            helper.setImageResource(R.id.iv_select, R.mipmap.photo_selected);
        }else {
            helper.setGone(R.id.v_shadow, true);
            helper.setImageResource(R.id.iv_select, R.mipmap.photo_select);
        }
    }
}
