/*
 * Draws the group header rows of the contact tree by writing the group's type text into tv_group.
 * Its view type 0 is the value ContactBaseAdapter.getItemType returns for ContactGroupNode, which
 * is why the cast in convert holds.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ContactGroupNode;

import org.jetbrains.annotations.NotNull;

public class ContactGroupProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_contact_group;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        ContactGroupNode entity = (ContactGroupNode) data;
        helper.setText(R.id.tv_group, entity.getType());
    }
}
