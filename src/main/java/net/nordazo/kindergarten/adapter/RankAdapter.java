/*
 * Binds one honour category to a row with three ranked slots. Each slot's name and face are filled
 * on their own, so any slot can be empty while the others show.
 */
package net.nordazo.kindergarten.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.RankInfo;
import net.nordazo.kindergarten.widget.CircleImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RankAdapter extends BaseQuickAdapter<RankInfo, BaseViewHolder> {
    public RankAdapter(int layoutResId, @Nullable List<RankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RankInfo item) {
        helper.setText(R.id.tv_type, item.getHonorType());

        // A null name shows "暂无". An empty string is not null and is shown as it is.
        if (item.getNo1Name() == null){
            helper.setText(R.id.tv_1, "暂无");
        }else {
            helper.setText(R.id.tv_1, item.getNo1Name());
        }

        if (item.getNo2Name() == null){
            helper.setText(R.id.tv_2, "暂无");
        }else {
            helper.setText(R.id.tv_2, item.getNo2Name());
        }

        if (item.getNo3Name() == null){
            helper.setText(R.id.tv_3, "暂无");
        }else {
            helper.setText(R.id.tv_3, item.getNo3Name());
        }

        // A null face puts back the default rank image directly, which also clears a picture left
        // by a recycled row. A non-null face is loaded by Glide with no placeholder or error
        // image, so a failed load leaves the view as Glide leaves it.
        if (item.getNo1Face() == null){
            helper.setImageResource(R.id.iv_1, R.mipmap.rank_default);
        }else {
            Glide.with(getContext()).load(item.getNo1Face()).into((CircleImageView) helper.getView(R.id.iv_1));
        }

        if (item.getNo2Face() == null){
            helper.setImageResource(R.id.iv_2, R.mipmap.rank_default);
        }else {
            Glide.with(getContext()).load(item.getNo2Face()).into((CircleImageView) helper.getView(R.id.iv_2));
        }

        if (item.getNo3Face() == null){
            helper.setImageResource(R.id.iv_3, R.mipmap.rank_default);
        }else {
            Glide.with(getContext()).load(item.getNo3Face()).into((CircleImageView) helper.getView(R.id.iv_3));
        }

    }
}
