/*
 * Drives the contact list as a tree of group header nodes and contact nodes, each drawn by its own
 * provider. The view type from getItemType must match a provider's getItemViewType: 0 for
 * ContactGroupProvider and 1 for ContactProvider.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ContactGroupNode;
import net.nordazo.kindergarten.model.ContactNode;

import org.jetbrains.annotations.NotNull;

public class ContactBaseAdapter extends BaseNodeAdapter {
    public ContactBaseAdapter() {
        super();
        addNodeProvider(new ContactGroupProvider());

        ContactProvider contactProvider = new ContactProvider();
        // Registering the phone and chat icons as child-click views sends their taps to
        // ContactProvider.onChildClick.
        contactProvider.addChildClickViewIds(R.id.iv_phone, R.id.iv_chat);
        addNodeProvider(contactProvider);
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof ContactGroupNode) {
            return 0;
        } else if (baseNode instanceof ContactNode) {
            return 1;
        }
        // Any other node class gets -1, a type that no registered provider reports.
        return -1;
    }
}
