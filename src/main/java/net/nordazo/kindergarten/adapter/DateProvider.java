/*
 * Draws date header rows by setting tv_date from each DateNode's date string. It reports view type
 * 0, and convert casts every node it receives to DateNode. The owning adapter must therefore send
 * it only positions whose nodes are DateNode instances.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.DateNode;

import org.jetbrains.annotations.NotNull;

public class DateProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_date_provider;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        DateNode dateNode = (DateNode) baseNode;
        baseViewHolder.setText(R.id.tv_date, dateNode.getDateStr());
    }
}
