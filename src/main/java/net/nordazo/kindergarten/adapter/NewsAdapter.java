/*
 * Binds a news message to a row with title and time. The message text is followed by a fixed
 * suffix whose words after the comma are drawn in a fixed colour.
 */
package net.nordazo.kindergarten.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.NewsInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NewsAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {
    public NewsAdapter(int layoutResId, @Nullable List<NewsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, NewsInfo item) {
        helper.setText(R.id.tv_content, withViewLink(item.getMessage()))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getAddTime());
    }

    /**
     * Builds a new builder for every bind, so spans never pile up across recycled rows. The
     * message is appended first and the coloured suffix after it.
     */
    private CharSequence withViewLink(String message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(message);

        // Colour the link text after the leading comma
        int start = 1;
        String str = ",点击查看";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5887FF"));
        // The suffix ",点击查看" has length 5, so the span runs from 1 to 1 + 5 - 1 = 5 with an
        // exclusive end. That covers indices 1 to 4, the four characters after the comma, and
        // leaves the comma in the default colour.
        spannableString.setSpan(foregroundColorSpan, start, start + str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        return builder;
    }
}
