/*
 * Wires a ReleaseTaskActivity to its layout. The constructor looks up five views by id and stores
 * them in the activity's fields. It then gives the back button, the class selector and the submit
 * button click listeners that all forward to the activity's onViewClicked. unbind undoes this by
 * clearing the fields and the listeners, and it can succeed only once per binding.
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

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import net.nordazo.kindergarten.R;

public class ReleaseTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings were already
   * cleared.
   */
  private ReleaseTaskActivity target;

  private View activityBackView;

  private View flClassView;

  private View btnSubmitView;

  @UiThread
  public ReleaseTaskActivity_ViewBinding(ReleaseTaskActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseTaskActivity_ViewBinding(final ReleaseTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    activityBackView = view;
    // The debouncing listener drops a click that follows another too closely. All three views
    // share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_class, "method 'onViewClicked'");
    flClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    ReleaseTaskActivity target = this.target;
    // A second unbind finds target null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.photoLayout = null;
    target.tvClass = null;
    target.etTitle = null;
    target.etContent = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // released activity.
    activityBackView.setOnClickListener(null);
    activityBackView = null;
    flClassView.setOnClickListener(null);
    flClassView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
