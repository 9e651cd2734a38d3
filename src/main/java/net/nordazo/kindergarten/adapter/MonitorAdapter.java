/*
 * Lists monitoring points one per row, putting the item's driverName after "点位：" (point:) in
 * tv_name. A driverName of "Gate" shows as "点位：Gate".
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.MonitorInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MonitorAdapter extends BaseQuickAdapter<MonitorInfo, BaseViewHolder> {

    public MonitorAdapter(int layoutResId, @Nullable List<MonitorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, MonitorInfo item) {
        holder.setText(R.id.tv_name, "点位：" + item.getDriverName());
    }

}
