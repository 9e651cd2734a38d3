// Stand-in for the BRVAH 3.x adapter helper's BaseItemProvider: renders one view type of a
// provider-based adapter (layout, convert) and receives the clicks on its rows.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.LinkedHashSet;

public abstract class BaseItemProvider<T> {
    /** Set by the adapter to the RecyclerView's context before any row is created. */
    public Context context;
    private BaseQuickAdapter<T, ?> adapter;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    public Context getContext() {
        return context;
    }

    public void setAdapter(BaseQuickAdapter<T, ?> adapter) {
        this.adapter = adapter;
    }

    public BaseQuickAdapter<T, ?> getAdapter() {
        return adapter;
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public void onClick(BaseViewHolder helper, View view, T data, int position) {
    }

    public void onChildClick(BaseViewHolder helper, View view, T data, int position) {
    }
}
