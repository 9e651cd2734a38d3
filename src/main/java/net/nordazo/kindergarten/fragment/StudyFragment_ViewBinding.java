/*
 * Finds the banner, three RecyclerViews and the refresh layout in a StudyFragment's view, assigns
 * them to its fields, and makes a tap on fl_more call the fragment's no-argument onViewClicked().
 * unbind() nulls those fields, removes the listener and drops the fragment, so it works once and a
 * second call throws IllegalStateException.
 */
package net.nordazo.kindergarten.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.nordazo.kindergarten.R;

public class StudyFragment_ViewBinding implements Unbinder {
    private StudyFragment target;

    private View view;

    /**
     * This is the only constructor, so the caller must pass the fragment's inflated root as
     * source; every id is required, and a missing one makes the lookup throw.
     */
    @UiThread
    public StudyFragment_ViewBinding(final StudyFragment target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
        target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
        target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_more, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.banner = null;
        target.rvList = null;
        target.rvLive = null;
        target.rvClass = null;
        target.srRefresh = null;
        // The listener is detached before view is nulled; reversing the order would throw a
        // NullPointerException.
        view.setOnClickListener(null);
        view = null;
    }
}
