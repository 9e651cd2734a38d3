/*
 * Binds each ClassInfo row to a card showing teacher, title, a price label and a cover image; the
 * base quick adapter calls convert once per visible row with that row's holder and item.
 */
package net.nordazo.kindergarten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ClassInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StudyLiveAdapter extends BaseQuickAdapter<ClassInfo, BaseViewHolder> {

    public StudyLiveAdapter(int layoutResId, @Nullable List<ClassInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ClassInfo item) {
        helper.setText(R.id.tv_teacher, item.getTeacherName())
                .setText(R.id.tv_name, item.getTitle());
        // A null money string, or one that parses to zero such as "0.00", shows "免费"; a value like
        // "12.5" shows as "12.5学习币".
        if (item.getMoney() != null && Double.parseDouble(item.getMoney()) != 0) {
            helper.setText(R.id.tv_money, item.getMoney() + "学习币");
        } else {
            helper.setText(R.id.tv_money, "免费");
        }
        // The same default picture is shown while the image loads and if the load fails.
        Glide.with(getContext())
                .load(item.getPath())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
