/*
 * Binds MyBuyActivity's title, tab strip and pager fields to the layout and routes back-arrow
 * clicks to onViewClicked. unbind clears the three fields and the listener, and a second call
 * throws.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.SlidingTabLayout;

public class MyBuyActivity_ViewBinding implements Unbinder {
  private MyBuyActivity target;

  private View activityBackView;

  @UiThread
  public MyBuyActivity_ViewBinding(MyBuyActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBuyActivity_ViewBinding(final MyBuyActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    // Fails here if the view at this id is missing or is not the app's SlidingTabLayout.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the listener later.
    activityBackView = view;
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
    MyBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // Detaching the listener stops calls into the activity once its fields are cleared.
    activityBackView.setOnClickListener(null);
    activityBackView = null;
  }
}
