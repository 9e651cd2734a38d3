/*
 * Connects TeacherLeaveActivity's fields and click handler to the inflated layout. The constructor
 * looks up each view, stores it on the target and attaches click listeners that call
 * onViewClicked, and unbind later reverses all of it.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nordazo.kindergarten.R;

public class TeacherLeaveActivity_ViewBinding implements Unbinder {
  private TeacherLeaveActivity target;

  private View viewTvUn;

  private View viewTvHas;

  private View viewActivityBack;

  @UiThread
  public TeacherLeaveActivity_ViewBinding(TeacherLeaveActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLeaveActivity_ViewBinding(final TeacherLeaveActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_un, "field 'tvUn' and method 'onViewClicked'");
    target.tvUn = Utils.castView(view, R.id.tv_un, "field 'tvUn'", TextView.class);
    // The clickable views are kept so unbind can remove their listeners.
    viewTvUn = view;
    // Each listener forwards the clicked view to onViewClicked, which tells the three views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has, "field 'tvHas' and method 'onViewClicked'");
    target.tvHas = Utils.castView(view, R.id.tv_has, "field 'tvHas'", TextView.class);
    viewTvHas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    // activity_back has no field on the activity; it is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLeaveActivity target = this.target;
    // Clearing target here makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.tvUn = null;
    target.tvHas = null;
    target.rvList = null;
    target.srRefresh = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    viewTvUn.setOnClickListener(null);
    viewTvUn = null;
    viewTvHas.setOnClickListener(null);
    viewTvHas = null;
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
  }
}
