/*
 * Binds one report reason to a row with its name and a check image.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ReportInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportAdapter extends BaseQuickAdapter<ReportInfo, BaseViewHolder> {
    public ReportAdapter(int layoutResId, @Nullable List<ReportInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ReportInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // The check image follows item.isSelected() alone. Toggling a reason needs the model flag
        // changed and the row rebound to show it.
        if (item.isSelected()){
            helper.setImageResource(R.id.iv_select, R.mipmap.report_selected);
        }else {
            helper.setImageResource(R.id.iv_select, R.mipmap.report_select);
        }
    }
}
