/*
 * Shows one honor type per row with its first, second and third placed names. Each place shows
 * "暂无" (none yet) only when its name is null. An empty string is shown as it is, which leaves the
 * slot blank.
 */
package net.nordazo.kindergarten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.RankInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModifyRankAdapter extends BaseQuickAdapter<RankInfo, BaseViewHolder> {

    public ModifyRankAdapter(int layoutResId, @Nullable List<RankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RankInfo item) {
        holder.setText(R.id.tv_type, item.getHonorType());

        // Every slot is set in both branches, so a reused row never keeps a name from its earlier
        // item.
        if (item.getNo1Name() == null) {
            holder.setText(R.id.tv_1, "暂无");
        } else {
            holder.setText(R.id.tv_1, item.getNo1Name());
        }

        if (item.getNo2Name() == null) {
            holder.setText(R.id.tv_2, "暂无");
        } else {
            holder.setText(R.id.tv_2, item.getNo2Name());
        }

        if (item.getNo3Name() == null) {
            holder.setText(R.id.tv_3, "暂无");
        } else {
            holder.setText(R.id.tv_3, item.getNo3Name());
        }
    }

}
