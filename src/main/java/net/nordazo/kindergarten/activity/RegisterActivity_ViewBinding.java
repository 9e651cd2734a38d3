/*
 * Binds RegisterActivity's six view fields and routes clicks on three views to
 * onViewClicked(View). Each lookup throws if its id is missing, and each click listener is
 * debounced. unbind clears the fields and listeners and throws if it is called twice.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These three views are stored only so unbind can remove their click listeners.
   */
  private View tvCodeView;

  private View activityBackView;

  private View btnSubmitView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks views up from the decor view, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_code serves both as the tvCode field and as a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Forwards the clicked view so the shared handler can pick its branch by id.
        target.onViewClicked(clicked);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The back view is wired for clicks only, with no field.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_submit is also clicks only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    // Copying and then nulling target makes a second unbind fail the null check and throw.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.etName = null;
    target.etPwd = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    activityBackView.setOnClickListener(null);
    activityBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
