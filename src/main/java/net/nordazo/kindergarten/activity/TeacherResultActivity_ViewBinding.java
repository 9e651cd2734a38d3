/*
 * Butter Knife binding that fills TeacherResultActivity's view fields and routes clicks on tv_un,
 * tv_has and activity_back to onViewClicked. The constructor looks up each view by id and casts it
 * to its field type; a missing required view makes binding fail. unbind nulls those fields and
 * removes the three listeners, and it may run only once.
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

import net.nordazo.kindergarten.R;

public class TeacherResultActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private TeacherResultActivity target;

  /**
   * Kept so unbind can remove the click listeners; the back button has no field on the target, so
   * this is the only reference to it.
   */
  private View tvUnView;
  private View tvHasView;
  private View activityBackView;

  @UiThread
  public TeacherResultActivity_ViewBinding(TeacherResultActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherResultActivity_ViewBinding(final TeacherResultActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_un, "field 'tvUn' and method 'onViewClicked'");
    target.tvUn = Utils.castView(view, R.id.tv_un, "field 'tvUn'", TextView.class);
    tvUnView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has, "field 'tvHas' and method 'onViewClicked'");
    target.tvHas = Utils.castView(view, R.id.tv_has, "field 'tvHas'", TextView.class);
    tvHasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    activityBackView = view;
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
    TeacherResultActivity target = this.target;
    // A second unbind throws here instead of failing on the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.tvUn = null;
    target.tvHas = null;
    target.rvList = null;

    tvUnView.setOnClickListener(null);
    tvUnView = null;
    tvHasView.setOnClickListener(null);
    tvHasView = null;
    activityBackView.setOnClickListener(null);
    activityBackView = null;
  }
}
