/*
 * Binds each of the user's own board posts to a row, showing author, time, text, comment count, a
 * coloured review status and a circular avatar. When the post has image paths, a nested
 * three-column grid is built with PhotoAdapter. Tapping a thumbnail opens a portrait full-screen
 * browser over the same path list. A new grid adapter is made on every bind, so nothing is shared
 * between rows.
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

public class MyBBSAdapter extends BaseQuickAdapter<BBSInfo, BaseViewHolder> {
    public MyBBSAdapter(int layoutResId, @Nullable List<BBSInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BBSInfo item) {
        // The name line joins the author and the user type, so author X with type Y shows as
        // "X(Y)". The time goes through DateUtils.getDay before display.
        helper.setText(R.id.tv_name, item.getAddUser() + "(" + item.getUserType() + ")")
                .setText(R.id.tv_time, DateUtils.getDay(item.getAddTime()))
                .setText(R.id.tv_content, item.getInfo())
                .setText(R.id.tv_comment, item.getPlNum());
        // Status 1 and 2 hide the reject icon, and only status 3 shows it. Statuses other than 1,
        // 2 and 3 set nothing here, so those views keep whatever they last showed.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "审核中")
                    .setTextColorRes(R.id.tv_status, R.color.home_blue)
                    .setGone(R.id.iv_reject, true);
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_status, "已审核")
                    .setTextColorRes(R.id.tv_status, R.color.text_green)
                    .setGone(R.id.iv_reject, true);
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.tv_status, "已驳回")
                    .setTextColorRes(R.id.tv_status, R.color.text_red)
                    .setGone(R.id.iv_reject, false);
        }

        // The default header image serves both while loading and when the load fails, so a missing
        // face URL still shows an avatar.
        Glide.with(getContext())
                .load(item.getFace())
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into((CircleImageView) helper.getView(R.id.iv_header));

        // The grid is set up only when the post has at least one path. A null or empty list empties it.
        if (item.getPath() != null && item.getPath().size() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.rv_list);
            // The layout manager is set on every bind, giving three thumbnails per row; for
            // example, five paths fill two rows, 3 + 2.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.adapter_photo, item.getPath());
            recyclerView.setAdapter(photoAdapter);
            // The lambda captures this post's item, so the browser gets the full path list and
            // opens at the tapped index; tapping the second thumbnail starts at position 1.
            photoAdapter.setOnItemClickListener((adapter, view, position) -> MNImageBrowser.with(getContext())
                    .setCurrentPosition(position)
                    .setImageEngine(new GlideEngine())
                    .setImageList(item.getPath())
                    .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                    .show(view));
        } else {
            // Recycled rows may still hold the previous post's grid adapter, so clearing it here
            // stops that post's photos showing under a post with none.
            helper.<RecyclerView>getView(R.id.rv_list).setAdapter(null);
        }
    }
}
