/*
 * Looks up the two header TextViews, the two RecyclerViews and the SmartRefreshLayout of a
 * TimeTableFragment by id in the given root view, and assigns them to its fields. On unbind it
 * sets all five fields back to null. The lookups are required, so a missing id or a view of the
 * wrong type fails here at construction instead of leaving a null field for the fragment to hit
 * later.
 */
package net.nordazo.kindergarten.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nordazo.kindergarten.R;

public class TimeTableFragment_ViewBinding implements Unbinder {
    private TimeTableFragment target;

    @UiThread
    public TimeTableFragment_ViewBinding(final TimeTableFragment target, View source) {
        this.target = target;

        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.rvToday = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvToday'", RecyclerView.class);
        target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
        target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeTableFragment target = this.target;
        // This guard makes unbind single-use: a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvToday = null;
        target.tvWeek = null;
        target.rvToday = null;
        target.rvWeek = null;
        target.srRefresh = null;

        this.target = null;
    }
}
