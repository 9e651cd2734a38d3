/*
 * Renders homework tasks with the poster and user type, the day from DateUtils.getDay, the title,
 * the text, the face and a three-column picture grid that opens a portrait full-screen browser on
 * tap. The status area depends on the signed-in role read from SaveData.info. Role 4 sees reply
 * and read counts, and every other role sees this task's reply status. SaveData.info must be set
 * before any row binds.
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
import net.nordazo.kindergarten.model.TaskInfo;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.GlideEngine;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeWorkAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    public HomeWorkAdapter(int layoutResId, @Nullable List<TaskInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, TaskInfo item) {
        holder.setText(R.id.tv_name, item.getUserName() + "(" + item.getUserType() + ")")
                .setText(R.id.tv_time, DateUtils.getDay(item.getDateTime()))
                .setText(R.id.tv_content, item.getInfo())
                .setText(R.id.tv_title, item.getTitle());

        // For role 4, plNum 3, ydNum 7 and totalNum 10 give "回复3/10" and "已读7/10", meaning replies
        // and reads out of the total. ll_num and tv_status are toggled in opposite directions in
        // each branch, so exactly one of them is visible.
        if (SaveData.info.getRoleId() == 4) {
            holder.setGone(R.id.ll_num, false);
            holder.setGone(R.id.tv_status, true);
            holder.setText(R.id.tv_comment, "回复" + item.getPlNum() + "/" + item.getTotalNum())
                    .setText(R.id.tv_read, "已读" + item.getYdNum() + "/" + item.getTotalNum());
        } else {
            holder.setGone(R.id.ll_num, true);
            holder.setGone(R.id.tv_status, false);
            // Status 1 shows "未回复" (not replied) in red and status 2 shows "已回复" (replied) in
            // gray. Any other value, including 0, falls through to "未查看" (not viewed) in red.
            if (item.getStatus() == 1) {
                holder.setText(R.id.tv_status, "未回复");
                holder.setTextColorRes(R.id.tv_status, R.color.comment_red);
            } else if (item.getStatus() == 2) {
                holder.setText(R.id.tv_status, "已回复");
                holder.setTextColorRes(R.id.tv_status, R.color.text_gray);
            } else {
                holder.setText(R.id.tv_status, "未查看");
                holder.setTextColorRes(R.id.tv_status, R.color.comment_red);
            }
        }


        Glide.with(getContext()).load(item.getFace()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into((CircleImageView) holder.getView(R.id.iv_header));

        // A null or empty picture list empties the grid, so a reused row shows no other task's pictures.
        if (item.getPic() != null && item.getPic().size() > 0) {
            // The grid is rebuilt on every bind, and a tapped position is an index into
            // item.getPic(), so the browser opens on the tapped picture.
            RecyclerView rvList = holder.getView(R.id.rv_list);
            rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            PhotoAdapter adapter = new PhotoAdapter(R.layout.adapter_photo, item.getPic());
            rvList.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> MNImageBrowser.with(getContext())
                    // 当前位置
                    .setCurrentPosition(position)
                    // 图片引擎
                    .setImageEngine(new GlideEngine())
                    // 图片数据
                    .setImageList(item.getPic())
                    // 屏幕方向
                    .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                    // 显示
                    .show(view));
        } else {
            holder.<RecyclerView>getView(R.id.rv_list).setAdapter(null);
        }
    }

}
