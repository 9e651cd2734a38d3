/*
 * Connects StatisticsActivity's fields to views found by id and sends clicks on five of them to
 * onViewClicked. The constructor assigns every field, and keeps a reference to each clickable view
 * so its listener can be removed later. unbind clears the fields and listeners, and it may be
 * called only once.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.PieChartView;

public class StatisticsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which relies on the null to detect a second call.
     */
    private StatisticsActivity target;
    /**
     * Kept only so unbind can detach the click listener, even for views with no field on the
     * activity.
     */
    private View viewTableComment;
    private View viewTableRead;
    private View viewStatus;
    private View viewBack;
    private View viewTip;

    @UiThread
    public StatisticsActivity_ViewBinding(StatisticsActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the id is missing or the view has a different type.
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
        // table_read is both assigned to a field and used for clicks, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.table_read, "field 'tableRead' and method 'onViewClicked'");
        target.tableRead = Utils.castView(view, R.id.table_read, "field 'tableRead'", TextView.class);
        this.viewTableRead = view;
        // Clicks arriving in quick succession after one is accepted are dropped here, before
        // SingleClickAspect sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.table_comment, "field 'tableComment' and method 'onViewClicked'");
        target.tableComment = Utils.castView(view, R.id.table_comment, "field 'tableComment'", TextView.class);
        this.viewTableComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChartView.class);
        target.pieChartComment = Utils.findRequiredViewAsType(source, R.id.pieChartComment, "field 'pieChartComment'", PieChartView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
        target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
        this.viewTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
        // The back and status views have no activity field. Only the listener reference is kept.
        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_status, "method 'onViewClicked'");
        this.viewStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsActivity target = this.target;
        // A second call fails, because target was set to null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.activityTitle = null;
            target.tableRead = null;
            target.tableComment = null;
            target.pieChart = null;
            target.pieChartComment = null;
            target.ivStatus = null;
            target.tvStatus = null;
            target.tvTip = null;
            target.rvList = null;
            target.llBg = null;
            // Removing each listener stops these views from holding a listener that refers to the
            // cleared target.
            viewTableRead.setOnClickListener(null);
            viewTableRead = null;
            viewTableComment.setOnClickListener(null);
            viewTableComment = null;
            viewTip.setOnClickListener(null);
            viewTip = null;
            viewBack.setOnClickListener(null);
            viewBack = null;
            viewStatus.setOnClickListener(null);
            viewStatus = null;
        }
    }
}
