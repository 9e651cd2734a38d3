/*
 * Binds SettingActivity's fields and clicks to its layout. The constructor finds five views into
 * the activity's fields and attaches a listener to ten clickable views, each passing the clicked
 * view to onViewClicked, which routes by id. The ten clicked views are held in fields only so
 * unbind can detach their listeners; unbind clears fields and listeners and throws if it is called
 * twice. The pay-password row is both a field and a click target, so it is looked up once and used
 * for both.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on a null here to detect a repeated
   * call.
   */
  private SettingActivity target;

  private View view7f0802c5;

  private View view7f080062;

  private View view7f08010e;

  private View view7f0802d3;

  private View view7f080295;

  private View view7f0802d7;

  private View view7f0802d1;

  private View view7f080100;

  private View view7f0800a1;

  private View view7f0802f1;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, which contains the activity's whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Looked up once with a description that names both the field and the method, so a missing
    // view reports both uses. castView then checks that it is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.tv_pay_pwd, "field 'tvPayPwd' and method 'onViewClicked'");
    target.tvPayPwd = Utils.castView(view, R.id.tv_pay_pwd, "field 'tvPayPwd'", TextView.class);
    view7f0802c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View with no cast, since initUI only toggles its visibility.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // The ten listener views match the ids in SettingActivity's @OnClick list one for one. Adding
    // an id there needs a matching block here and a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_version, "method 'onViewClicked'");
    view7f08010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "method 'onViewClicked'");
    view7f0802d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    view7f080295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view7f0802d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    view7f0802d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cache, "method 'onViewClicked'");
    view7f080100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "method 'onViewClicked'");
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write_off, "method 'onViewClicked'");
    view7f0802f1 = view;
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
    SettingActivity target = this.target;
    // Fails fast on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.activityTitle = null;
    target.tvVersion = null;
    target.tvPayPwd = null;
    target.vLine = null;
    target.tvCache = null;

    // Each listener is removed before its field is nulled; the order across the ten views does not
    // matter.
    view7f0802c5.setOnClickListener(null);
    view7f0802c5 = null;
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
    view7f08010e.setOnClickListener(null);
    view7f08010e = null;
    view7f0802d3.setOnClickListener(null);
    view7f0802d3 = null;
    view7f080295.setOnClickListener(null);
    view7f080295 = null;
    view7f0802d7.setOnClickListener(null);
    view7f0802d7 = null;
    view7f0802d1.setOnClickListener(null);
    view7f0802d1 = null;
    view7f080100.setOnClickListener(null);
    view7f080100 = null;
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f0802f1.setOnClickListener(null);
    view7f0802f1 = null;
  }
}
