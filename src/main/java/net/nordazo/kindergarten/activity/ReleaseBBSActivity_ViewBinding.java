/*
 * Looks up the views of a ReleaseBBSActivity layout, stores the title, photo layout and text box
 * in the activity's fields, and sends clicks on the back view and the submit button to the
 * activity's single onViewClicked(View). That method receives the tapped view, so it can tell the
 * two buttons apart. unbind() reverses all of this: it clears the fields and both listeners and
 * drops the activity, so a second call throws IllegalStateException.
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

public class ReleaseBBSActivity_ViewBinding implements Unbinder {
  private ReleaseBBSActivity target;

  private View viewActivityBack;

  private View viewBtnSubmit;

  @UiThread
  public ReleaseBBSActivity_ViewBinding(ReleaseBBSActivity target) {
    // With no view given, the ids are searched in the whole window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseBBSActivity_ViewBinding(final ReleaseBBSActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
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
    ReleaseBBSActivity target = this.target;
    // A null target marks bindings that were already cleared, and the check runs before anything
    // is nulled, so a repeated unbind fails with this message instead of dereferencing the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.photoLayout = null;
    target.etContent = null;

    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
