/*
 * Connects DrawRecordActivity's title, balance, list and refresh fields to views under a root view
 * and routes back-button clicks to onViewClicked. The references are held until unbind clears
 * them.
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

public class DrawRecordActivity_ViewBinding implements Unbinder {
  private DrawRecordActivity target;

  /**
   * Stored so unbind can detach the back button's click listener.
   */
  private View view2131230818;

  @UiThread
  public DrawRecordActivity_ViewBinding(DrawRecordActivity target) {
    // The decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawRecordActivity_ViewBinding(final DrawRecordActivity target, View source) {
    this.target = target;

    View view;
    // Missing ids or views of another class raise an error naming the quoted field.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    view2131230818 = view;
    // Debouncing drops rapid repeat taps, so finish is called once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawRecordActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.tvBalance = null;
    target.rvList = null;
    target.srRefresh = null;

    // Clearing the listener releases the activity reference captured by the anonymous class.
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
  }
}
