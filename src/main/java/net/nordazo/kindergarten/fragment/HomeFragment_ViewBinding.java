/*
 * Connects HomeFragment's annotated fields and click handler to views in its layout, and undoes
 * that on unbind. The constructor looks up each id under source, writes the view into the
 * fragment, and wires the three header views to onViewClicked. unbind clears all of it and may run
 * only once per binding.
 */
package net.nordazo.kindergarten.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.SlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses null to detect a second call.
     */
    private HomeFragment target;

    /**
     * The click views are kept in fields only so that unbind can detach their listeners.
     */
    private View viewIvNews;

    private View viewTvParentMore;

    private View viewTvTeacherMore;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // description string names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rvParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rvParent'", RecyclerView.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
        target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
        viewIvNews = Utils.findRequiredView(source, R.id.iv_news, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // double tap forwards a single click to onViewClicked.
        viewIvNews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewTvParentMore = Utils.findRequiredView(source, R.id.tv_parent_more, "method 'onViewClicked'");
        viewTvParentMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewTvTeacherMore = Utils.findRequiredView(source, R.id.tv_teacher_more, "method 'onViewClicked'");
        viewTvTeacherMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Reading and then clearing target makes a second unbind throw, so it never runs on fields
        // that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.banner = null;
        target.rvParent = null;
        target.tvRecord = null;
        target.rvTeacher = null;
        target.slidingTabLayout = null;
        target.viewPager = null;
        target.llParent = null;
        target.llTeacher = null;
        // Removing each listener drops its reference to the fragment, and the view field is then
        // cleared too.
        viewIvNews.setOnClickListener(null);
        viewIvNews = null;
        viewTvParentMore.setOnClickListener(null);
        viewTvParentMore = null;
        viewTvTeacherMore.setOnClickListener(null);
        viewTvTeacherMore = null;
    }
}
