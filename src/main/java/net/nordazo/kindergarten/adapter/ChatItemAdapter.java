/*
 * Fills each chat-list row with a name, the last message and a day string made by DateUtils.getDay
 * from the item's time, plus an unread badge and a header image. Whether the header shows a face
 * or a fixed icon depends on the item's data type.
 */
package net.nordazo.kindergarten.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ChatItemInfo;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChatItemAdapter extends BaseQuickAdapter<ChatItemInfo, BaseViewHolder> {

    public ChatItemAdapter(int layoutResId, @Nullable List<ChatItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ChatItemInfo item) {
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getMessage())
                .setText(R.id.tv_time, DateUtils.getDay(item.getDateTime()));

        // An unread count of 0 hides the badge, and a count of 5 shows it with the text "5". Both
        // branches set visibility because rows are reused: a row that showed a badge must hide it
        // again for an item with nothing unread.
        if (item.getWdNum() == 0) {
            holder.setGone(R.id.tv_point, true);
        } else {
            holder.setGone(R.id.tv_point, false);
            holder.setText(R.id.tv_point, String.valueOf(item.getWdNum()));
        }

        // Data type 1 shows the fixed group icon, after cancelling a face still loading into the
        // reused row. Any other value loads the item's face.
        if (item.getDataType() == 1) {
            Glide.with(getContext()).clear(holder.getView(R.id.iv_header));
            holder.setImageResource(R.id.iv_header, R.mipmap.default_group);
        } else {
            // For every data type other than 1, the default header image stays in place while the
            // face loads and also when the load fails.
            Glide.with(getContext()).load(item.getFace()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into((CircleImageView) holder.getView(R.id.iv_header));
        }
    }

}
