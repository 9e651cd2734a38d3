/*
 * Binds ParentLeaveActivity's title, list and refresh views into its fields and sends taps on the
 * back view and the right-hand text to its onViewClicked. The constructor does every lookup and
 * fails if a required view is missing. unbind clears the fields and listeners, and may run only
 * once.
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

public class ParentLeaveActivity_ViewBinding implements Unbinder {
  private ParentLeaveActivity target;

  private View viewActivityBack;

  private View viewTvRight;

  @UiThread
  public ParentLeaveActivity_ViewBinding(ParentLeaveActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentLeaveActivity_ViewBinding(final ParentLeaveActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    viewActivityBack = view;
    // Drops further taps until the main looper runs again, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both views share one handler; the view passed in is the only way to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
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
    ParentLeaveActivity target = this.target;
    // Nulling target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.rvList = null;
    target.srRefresh = null;

    // Removing the listeners releases the anonymous classes' hold on the activity.
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
