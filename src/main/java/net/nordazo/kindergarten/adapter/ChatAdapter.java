/*
 * Binds chat messages to one of two row layouts, chosen by each message's item type. Type 1 uses
 * the own-message layout and type 2 the other-party layout. Both branches fill the same time, name
 * and content views and load the sender's face into the round header view. The default header
 * image shows while the face loads and replaces it if the load fails.
 */
package net.nordazo.kindergarten.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ChatInfo;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatInfo, BaseViewHolder> {

    /**
     * Only item types 1 and 2 are paired with layouts here, and the library picks each row's
     * layout from ChatInfo.getItemType.
     */
    public ChatAdapter(@Nullable List<ChatInfo> data) {
        super(data);
        addItemType(2, R.layout.adapter_chat_other);
        addItemType(1, R.layout.adapter_chat_me);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ChatInfo item) {
        // Any item type other than 1 or 2 leaves the row's views unset.
        switch (item.getItemType()) {
            case 1:
                holder.setText(R.id.tv_time, item.getDateTime())
                        .setText(R.id.tv_name, item.getUserName())
                        .setText(R.id.tv_content, item.getMessage());
                Glide.with(getContext()).load(item.getFace()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into((CircleImageView) holder.getView(R.id.iv_header));
                break;
            case 2:
                holder.setText(R.id.tv_time, item.getDateTime())
                        .setText(R.id.tv_name, item.getUserName())
                        .setText(R.id.tv_content, item.getMessage());
                Glide.with(getContext()).load(item.getFace()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into((CircleImageView) holder.getView(R.id.iv_header));
                break;
        }
    }

}
