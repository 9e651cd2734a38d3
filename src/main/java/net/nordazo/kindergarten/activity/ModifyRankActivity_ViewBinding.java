/*
 * Binds ModifyRankActivity's title and list views to the layout and routes back-arrow clicks to
 * onViewClicked. That method takes no argument, so the clicked view is dropped. unbind clears both
 * fields and the listener, and throws if it is called again.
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

public class ModifyRankActivity_ViewBinding implements Unbinder {
  private ModifyRankActivity target;

  private View viewActivityBack;

  @UiThread
  public ModifyRankActivity_ViewBinding(ModifyRankActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyRankActivity_ViewBinding(final ModifyRankActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    // Fails here if rv_list is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener.
    viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.rvList = null;

    // Detaching the listener stops any further calls into the cleared activity.
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
  }
}
