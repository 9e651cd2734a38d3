/*
 * Binds a live or recorded class to a row with teacher, title, price text, a status badge and a
 * cover picture loaded with a default image.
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

public class MyStudyLiveAdapter extends BaseQuickAdapter<ClassInfo, BaseViewHolder> {
    public MyStudyLiveAdapter(int layoutResId, @Nullable List<ClassInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ClassInfo item) {
        helper.setText(R.id.tv_teacher, item.getTeacherName())
                .setText(R.id.tv_name, item.getTitle());
        // A null money value shows "免费". A non-null value must parse as a double, or parseDouble
        // throws NumberFormatException. "0" and "0.00" both equal 0 and show "免费", while "12.5"
        // shows "12.5学习币".
        if (item.getMoney() != null && Double.parseDouble(item.getMoney()) != 0){
            helper.setText(R.id.tv_money, item.getMoney() + "学习币");
        }else {
            helper.setText(R.id.tv_money, "免费");
        }

        // Only the exact text "直播中" gets the green badge. Any other status, null included, gets
        // the blue one. Both branches run so a recycled row never keeps the wrong colour.
        if (item.getStatusStr() != null && "直播中".equals(item.getStatusStr())){
            helper.setBackgroundResource(R.id.tv_status, R.drawable.corner_live_green);
        }else {
            helper.setBackgroundResource(R.id.tv_status, R.drawable.corner_live_blue);
        }
        helper.setText(R.id.tv_status, item.getStatusStr());

        Glide.with(getContext())
                .load(item.getPath())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
