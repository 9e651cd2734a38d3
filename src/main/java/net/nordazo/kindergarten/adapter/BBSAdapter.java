/*
 * Binds each forum post to a row with author and user type, date, text, comment count and avatar,
 * plus a three-column image grid when the post has images. Tapping a grid image opens a
 * full-screen portrait browser at that image, over all of the post's image paths.
 */
package net.nordazo.kindergarten.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.BBSInfo;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.GlideEngine;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BBSAdapter extends BaseQuickAdapter<BBSInfo, BaseViewHolder> {

    public BBSAdapter(int layoutResId, @Nullable List<BBSInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BBSInfo item) {
        // The author line joins name and type as name(type), so addUser A with userType B shows as
        // A(B).
        helper.setText(R.id.tv_name, item.getAddUser() + "(" + item.getUserType() + ")")
                .setText(R.id.tv_time, DateUtils.getDay(item.getAddTime()))
                .setText(R.id.tv_content, item.getInfo())
                .setText(R.id.tv_comment, item.getPlNum());
        // The default avatar covers both loading and failure.
        Glide.with(getContext())
                .load(item.getFace())
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into((CircleImageView) helper.getView(R.id.iv_header));

        // The grid is built only when the post has at least one image path. A null or empty list
        // empties it, so a reused row shows no other post's images.
        if (item.getPath() != null && item.getPath().size() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.rv_list);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // A new adapter and layout manager are made on every bind, over the post's own path
            // list.
            PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.adapter_photo, item.getPath());
            recyclerView.setAdapter(photoAdapter);
            // The browser takes the same list as the grid adapter, so position points at the
            // tapped image.
            photoAdapter.setOnItemClickListener((adapter, view, position) -> MNImageBrowser.with(getContext())
                    //当前位置
                    .setCurrentPosition(position)
                    .setImageEngine(new GlideEngine())
                    .setImageList(item.getPath())
                    .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                    //全屏，开始浏览
                    .show(view));
        } else {
            helper.<RecyclerView>getView(R.id.rv_list).setAdapter(null);
        }

    }
}
