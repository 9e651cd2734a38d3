package net.nordazo.kindergarten.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.TaskRemind;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds a person for a task reminder to a row with name and circular avatar. The default header
 * image is used while loading and when the load fails.
 */
public class StatisticAdapter extends BaseQuickAdapter<TaskRemind, BaseViewHolder> {
    public StatisticAdapter(int layoutResId, @Nullable List<TaskRemind> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TaskRemind item) {
        helper.setText(R.id.tv_name, item.getJzName());
        Glide.with(getContext())
                .load(item.getFace())
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into((CircleImageView) helper.getView(R.id.iv_header));
    }
}
