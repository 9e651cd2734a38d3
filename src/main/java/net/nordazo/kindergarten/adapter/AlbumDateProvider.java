/*
 * Renders date header nodes in a node adapter by writing the node's add time into tv_date.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.AlbumDateNode;

import org.jetbrains.annotations.NotNull;

public class AlbumDateProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 0 separates these headers from AlbumProvider rows, which use type 1.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_album_date;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        // The cast holds only if the adapter routes nothing but AlbumDateNode items to type 0.
        AlbumDateNode root = (AlbumDateNode) data;
        helper.setText(R.id.tv_date, root.getAddTime());
    }
}
