/*
 * Finds the title, camera and message views of a TeacherLiveActivity layout, stores them in the
 * activity's fields, and routes clicks on the back view and tv_right to onViewClicked(View), which
 * treats both as a request to end the live. unbind() clears the fields, detaches both listeners
 * and drops the activity, so it can run only once; a second call throws IllegalStateException.
 */
package net.nordazo.kindergarten.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.MessageView;

public class TeacherLiveActivity_ViewBinding implements Unbinder {
  private TeacherLiveActivity target;

  private View viewActivityBack;

  private View viewTvRight;

  @UiThread
  public TeacherLiveActivity_ViewBinding(TeacherLiveActivity target) {
    // With no view given, ids are searched in the window's decor view, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLiveActivity_ViewBinding(final TeacherLiveActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", GLSurfaceView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", MessageView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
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
    TeacherLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.cameraView = null;
    // After this, messageView is null, which is what getDanMu checks before adding comments from a
    // late reply.
    target.messageView = null;

    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
