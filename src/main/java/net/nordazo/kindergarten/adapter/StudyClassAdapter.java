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

/**
 * Binds a study course to a card with title, description, purchase count, price text and a cover
 * picture. The constructor's type decides whether the course type label is shown.
 */
public class StudyClassAdapter extends BaseQuickAdapter<ClassInfo, BaseViewHolder> {

    // 0 shows the course type label, anything else hides it
    private int type;

    public StudyClassAdapter(int layoutResId, @Nullable List<ClassInfo> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ClassInfo item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getInfo())
                .setText(R.id.tv_num, item.getGmNum());
        // The label is shown and hidden in both branches because cards are recycled. With type 0
        // it shows getCourseType(), and with type 1 it is hidden.
        if (type == 0) {
            helper.setText(R.id.tv_status, item.getCourseType());
            helper.setGone(R.id.tv_status, false);
        }else {
            helper.setGone(R.id.tv_status, true);
        }
        // Same price rule as the live list. Null or a value parsing to 0, such as "0.0", shows
        // "免费". Any other number shows with "学习币", and a non-numeric string throws
        // NumberFormatException.
        if (item.getMoney() != null && Double.parseDouble(item.getMoney()) != 0){
            helper.setText(R.id.tv_money, item.getMoney() + "学习币");
        }else {
            helper.setText(R.id.tv_money, "免费");
        }
        Glide.with(getContext())
                .load(item.getPath())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
