/*
 * Renders forum comments with the author and user type, the add time reduced to a day by
 * DateUtils.getDay, the text, the author's face and a nested three-column grid of attached photos.
 * Tapping a photo opens a full-screen browser at that photo, showing all of the comment's photos
 * in portrait and loading them through GlideEngine.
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

public class CommentAdapter extends BaseQuickAdapter<BBSInfo, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<BBSInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BBSInfo item) {
        // Builds the name as user(type), so addUser "user1" with userType "parent" shows
        // "user1(parent)".
        holder.setText(R.id.tv_name, item.getAddUser() + "(" + item.getUserType() + ")")
                .setText(R.id.tv_time, DateUtils.getDay(item.getAddTime()))
                .setText(R.id.tv_content, item.getInfo());

        Glide.with(getContext()).load(item.getFace()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into((CircleImageView) holder.getView(R.id.iv_header));

        // A null or empty path list empties the grid, so a reused row shows no other comment's photos.
        if (item.getPath() != null && item.getPath().size() > 0) {
            // A new layout manager and PhotoAdapter are set on every bind and replace whatever the
            // recycled row held before.
            RecyclerView rvList = holder.getView(R.id.rv_list);
            rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            PhotoAdapter adapter = new PhotoAdapter(R.layout.adapter_photo, item.getPath());
            rvList.setAdapter(adapter);
            // The grid position is also the index into item.getPath(), because the PhotoAdapter is
            // built on that same list. The browser therefore opens on the tapped photo. The lambda
            // captures this bind's item.
            adapter.setOnItemClickListener((adapter1, view, position) -> MNImageBrowser.with(getContext())
                    // 当前位置
                    .setCurrentPosition(position)
                    // 图片引擎
                    .setImageEngine(new GlideEngine())
                    // 图片数据
                    .setImageList(item.getPath())
                    // 屏幕方向
                    .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                    // 显示
                    .show(view));
        } else {
            holder.<RecyclerView>getView(R.id.rv_list).setAdapter(null);
        }
    }
}
