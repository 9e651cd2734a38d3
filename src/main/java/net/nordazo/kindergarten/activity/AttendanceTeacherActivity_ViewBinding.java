/*
 * Binds AttendanceTeacherActivity's views. The constructor finds five TextViews by id and assigns
 * them into the activity's fields, then sets a debouncing click listener on four views that all
 * call onViewClicked. Each of those four views is kept in a field so that unbind can remove its
 * listener. unbind nulls the activity fields and listeners and may run only once; a second call
 * throws IllegalStateException.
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

public class AttendanceTeacherActivity_ViewBinding implements Unbinder {
  private AttendanceTeacherActivity target;

  private View activityBackView;

  private View flStartView;

  private View flEndView;

  private View btnNextView;

  @UiThread
  public AttendanceTeacherActivity_ViewBinding(AttendanceTeacherActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceTeacherActivity_ViewBinding(final AttendanceTeacherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_start, "method 'onViewClicked'");
    flStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_end, "method 'onViewClicked'");
    flEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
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
    // Clearing target before the other steps makes any repeated unbind hit the null check and
    // throw.
    AttendanceTeacherActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.activityTitle = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    activityBackView.setOnClickListener(null);
    activityBackView = null;
    flStartView.setOnClickListener(null);
    flStartView = null;
    flEndView.setOnClickListener(null);
    flEndView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
