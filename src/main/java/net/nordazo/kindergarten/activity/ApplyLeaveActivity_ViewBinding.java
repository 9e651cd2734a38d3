/*
 * Connects ApplyLeaveActivity's annotated fields and click handler to its views through
 * ButterKnife. The constructor finds each required view, casts it into the matching field, and
 * puts a debouncing listener on the submit, back, start and end views that forwards to
 * onViewClicked. unbind clears those fields and listeners and can succeed only once.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zhy.view.flowlayout.TagFlowLayout;

import net.nordazo.kindergarten.R;

public class ApplyLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second call to unbind throws.
   */
  private ApplyLeaveActivity target;

  /**
   * The four click views are kept only so unbind can detach their listeners.
   */
  private View viewSubmit;

  private View viewBack;

  private View viewStart;

  private View viewEnd;

  @UiThread
  public ApplyLeaveActivity_ViewBinding(ApplyLeaveActivity target) {
    // Searches the whole window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyLeaveActivity_ViewBinding(final ApplyLeaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // another type.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etCause = Utils.findRequiredViewAsType(source, R.id.et_cause, "field 'etCause'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    // Submit is both a field and a click target, so it is found once, then cast and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops a click that comes too soon after another, in addition to the
    // activity's SingleClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_start, "method 'onViewClicked'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_end, "method 'onViewClicked'");
    viewEnd = view;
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
    ApplyLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.etNum = null;
    target.etCause = null;
    target.flowLayout = null;
    target.photoLayout = null;
    target.btnSubmit = null;

    // Listeners are removed so the views stop referring back to the activity through them.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewEnd.setOnClickListener(null);
    viewEnd = null;
  }
}
