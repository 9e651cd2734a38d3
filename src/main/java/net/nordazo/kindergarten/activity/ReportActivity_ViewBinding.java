/*
 * Wires a ReportActivity to its layout. The title text and the list are looked up by id into the
 * activity's fields. The back and confirm buttons get debouncing click listeners that forward to
 * onViewClicked. unbind clears all of these and throws if called a second time.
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

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View activityBackView;

  private View btnConfirmView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the decor view, so the content layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes this lookup throw, naming the field.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    ReportActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.rvList = null;

    // Listeners are removed first so the buttons no longer call into the activity.
    activityBackView.setOnClickListener(null);
    activityBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
