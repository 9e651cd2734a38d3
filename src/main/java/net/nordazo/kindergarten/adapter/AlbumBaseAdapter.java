/*
 * Feeds a node list of album date headers and photo groups to two providers, choosing each row's
 * provider by its node class.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.nordazo.kindergarten.model.AlbumDateNode;
import net.nordazo.kindergarten.model.AlbumNode;

import org.jetbrains.annotations.NotNull;

/**
 * Album photos grouped under date headers. modify is handed to AlbumProvider: 0 browses, 1 picks a
 * photo, 2 selects photos.
 */
public class AlbumBaseAdapter extends BaseNodeAdapter {
    public AlbumBaseAdapter(int modify) {
        super();
        addNodeProvider(new AlbumDateProvider());
        addNodeProvider(new AlbumProvider(modify));
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof AlbumDateNode) {
            // An AlbumDateNode maps to 0 and an AlbumNode to 1; these values must equal the item
            // types the two providers report, and any other node class yields -1.
            return 0;
        } else if (baseNode instanceof AlbumNode) {
            return 1;
        }
        return -1;
    }
}
