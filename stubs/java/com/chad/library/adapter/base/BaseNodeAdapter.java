// Stand-in for the BRVAH 3.x adapter helper's BaseNodeAdapter: flattens a node tree (each node,
// then its getChildNode() children) into rows and hands each row to the node provider registered
// for the row's item type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {
    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();

    public BaseNodeAdapter() {
        super(0);
    }

    public BaseNodeAdapter(List<BaseNode> nodeList) {
        this();
        setList(nodeList);
    }

    public void addNodeProvider(BaseNodeProvider provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    protected abstract int getItemType(List<? extends BaseNode> data, int position);

    /**
     * Only setList flattens here; addData is inherited unchanged, so the children of added nodes
     * do not become rows, unlike the library, which flattens added nodes too.
     */
    @Override
    public void setList(Collection<? extends BaseNode> list) {
        super.setList(flatData(list));
    }

    private static List<BaseNode> flatData(Collection<? extends BaseNode> list) {
        List<BaseNode> flat = new ArrayList<>();
        if (list != null) {
            for (BaseNode node : list) {
                flat.add(node);
                // Every child is taken in, whatever its state; the library leaves out the children
                // of collapsed BaseExpandNode items.
                List<BaseNode> children = node.getChildNode();
                if (children != null && !children.isEmpty()) {
                    flat.addAll(flatData(children));
                }
            }
        }
        return flat;
    }

    private BaseNodeProvider provider(int viewType) {
        BaseNodeProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " no such provider found，please use addNodeProvider() first!");
        }
        return provider;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseNodeProvider provider = provider(viewType);
        provider.context = parent.getContext();
        return provider.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void bindViewClickListener(BaseViewHolder holder, int viewType) {
        super.bindViewClickListener(holder, viewType);
        BaseNodeProvider provider = provider(viewType);
        for (int id : provider.getChildClickViewIds()) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(this, v, position);
                    } else {
                        provider.onChildClick(holder, v, getItem(position), position);
                    }
                });
            }
        }
    }

    @Override
    void onItemViewClick(BaseViewHolder holder, View v, int position) {
        if (getOnItemClickListener() != null) {
            super.onItemViewClick(holder, v, position);
        } else {
            provider(holder.getItemViewType()).onClick(holder, v, getItem(position), position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseNode item) {
        provider(holder.getItemViewType()).convert(holder, item);
    }
}
