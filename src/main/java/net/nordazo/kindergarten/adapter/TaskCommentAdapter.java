/*
 * Binds CommentInfo rows to a comment card with the commenter and student name, time, text and a
 * round avatar. When the comment carries pictures, the card also gets a nested three-column photo
 * grid. Tapping a photo opens a full-screen image browser over that comment's whole picture list,
 * starting at the tapped photo.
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
import net.nordazo.kindergarten.model.CommentInfo;
import net.nordazo.kindergarten.utils.GlideEngine;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TaskCommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    public TaskCommentAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CommentInfo item) {
        // The name line is userName followed by "(学生:" and stuName, so user "A" with student "B"
        // reads "A(学生:B)".
        helper.setText(R.id.tv_name, item.getUserName() + "(学生:" + item.getStuName() + ")")
                .setText(R.id.tv_time, item.getDateTime())
                .setText(R.id.tv_content, item.getInfo());
        Glide.with(getContext())
                .load(item.getFace())
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into((CircleImageView) helper.getView(R.id.iv_header));
        // The photo grid is built only when there are pictures; with a null or empty list rv_list
        // is emptied.
        if (item.getPic() != null && item.getPic().size() > 0) {
            RecyclerView rv_list = helper.getView(R.id.rv_list);
            // A fresh layout manager and PhotoAdapter are set on every bind, so a reused row never
            // keeps the previous comment's grid.
            rv_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
            PhotoAdapter adapter = new PhotoAdapter(R.layout.adapter_photo, item.getPic());
            rv_list.setAdapter(adapter);
            // The browser gets the same list the grid shows, so the clicked position indexes both;
            // orientation is locked to portrait and images load through GlideEngine.
            adapter.setOnItemClickListener((adapter1, view, position) ->
                    MNImageBrowser.with(getContext())
                            .setCurrentPosition(position)
                            .setImageEngine(new GlideEngine())
                            .setImageList(item.getPic())
                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            .show(view));
        } else {
            helper.<RecyclerView>getView(R.id.rv_list).setAdapter(null);
        }
    }
}
