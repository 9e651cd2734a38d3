/*
 * Assigns RechargeActivity's title, amount label and both selection icons from the view tree. Each
 * of activity_back, fl_wx, fl_ali and btn_recharge gets a DebouncingOnClickListener that forwards
 * to onViewClicked. The four clickable views are kept in fields only so unbind can detach their
 * listeners. unbind nulls the activity's fields and listeners, and it throws if called a second
 * time.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View activityBackView;

  private View flWxView;

  private View flAliView;

  private View btnRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // When no root view is given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so the layout must provide all four views.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    // Click-only targets: no activity field is assigned, only the listener and a saved reference.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    activityBackView = view;
    // DebouncingOnClickListener drops a click that closely follows another, before onViewClicked
    // and SingleClickAspect apply their own handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_wx, "method 'onViewClicked'");
    flWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ali, "method 'onViewClicked'");
    flAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    btnRechargeView = view;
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
    RechargeActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.tvCurrency = null;
    target.ivWx = null;
    target.ivAli = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the unbound activity.
    activityBackView.setOnClickListener(null);
    activityBackView = null;

    flWxView.setOnClickListener(null);
    flWxView = null;

    flAliView.setOnClickListener(null);
    flAliView = null;

    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
