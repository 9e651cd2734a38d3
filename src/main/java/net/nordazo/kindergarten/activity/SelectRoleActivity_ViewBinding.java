/*
 * Wires SelectRoleActivity to its layout. The constructor looks up three views into the activity's
 * fields and attaches click listeners to four more, each passing the clicked view to the
 * activity's onViewClicked. The four clicked views are kept in fields so unbind can later detach
 * their listeners, and unbind then clears everything and may be called only once.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private SelectRoleActivity target;

  private View view7f080062;

  private View view7f08018c;

  private View view7f080191;

  private View view7f0800a8;

  @UiThread
  public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is absent or has the wrong type, so the layout
    // must contain every bound view.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.ivFamily = Utils.findRequiredViewAsType(source, R.id.iv_family, "field 'ivFamily'", ImageView.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'ivNormal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    // Stored only so unbind can remove this listener; the three click views below are kept the
    // same way.
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_family, "method 'onViewClicked'");
    view7f08018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_normal, "method 'onViewClicked'");
    view7f080191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view7f0800a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoleActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.ivFamily = null;
    target.ivNormal = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
  }
}
