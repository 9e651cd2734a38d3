/*
 * Connects AddInformationActivity's annotated fields and click handler to a view tree. The
 * constructor looks up each required id, assigns the matching field, and attaches a debouncing
 * listener that forwards to onViewClicked on each of the five clickable views. The five view
 * fields exist so unbind can detach those listeners. unbind then clears every bound field and may
 * run only once.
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

public class AddInformationActivity_ViewBinding implements Unbinder {
  private AddInformationActivity target;

  /**
   * This and the next four fields hold the back, school, class, relation and submit views, in that
   * order.
   */
  private View view7f080062;

  private View view7f08010b;

  private View view7f080103;

  private View view7f08010a;

  private View view7f0800a8;

  @UiThread
  public AddInformationActivity_ViewBinding(AddInformationActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInformationActivity_ViewBinding(final AddInformationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws with the quoted description in the message.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tvParentName'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    view7f080062 = view;
    // The debouncing listener collapses rapid repeated taps before they reach onViewClicked, on
    // top of the aspect's own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_school, "method 'onViewClicked'");
    view7f08010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_class, "method 'onViewClicked'");
    view7f080103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_relation, "method 'onViewClicked'");
    view7f08010a = view;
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
    AddInformationActivity target = this.target;
    // A second call throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null, so any use after unbind sees null.
    target.activityTitle = null;
    target.tvSchool = null;
    target.etName = null;
    target.tvClass = null;
    target.etCode = null;
    target.tvParentName = null;
    target.tvRelation = null;

    // Removing the listeners drops the references to the activity held by the anonymous classes.
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
    view7f08010b.setOnClickListener(null);
    view7f08010b = null;
    view7f080103.setOnClickListener(null);
    view7f080103 = null;
    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
  }
}
