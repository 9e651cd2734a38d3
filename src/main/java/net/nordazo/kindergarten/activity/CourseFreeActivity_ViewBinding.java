/*
 * Links CourseFreeActivity's fields to views found by id under a root view, and wires the back
 * button to onViewClicked. One instance holds the target and the clicked view until unbind, which
 * nulls every field and removes the listener.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.player.lib.view.VideoPlayerTrackView;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.CircleImageView;
import net.nordazo.kindergarten.widget.CollapsibleTextView;

public class CourseFreeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CourseFreeActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view2131231050;

  @UiThread
  public CourseFreeActivity_ViewBinding(CourseFreeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseFreeActivity_ViewBinding(final CourseFreeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error quoting the given field name when the id is absent or the
    // view is not of the stated class.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoPlayerTrackView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", CircleImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvTeacherIntro = Utils.findRequiredViewAsType(source, R.id.tv_teacher_intro, "field 'tvTeacherIntro'", CollapsibleTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231050 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFreeActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvNum = null;
    target.tvIntro = null;
    target.ivTeacher = null;
    target.tvTeacher = null;
    target.tvTeacherIntro = null;

    // Removing the listener stops the back view from keeping a reference to the activity through
    // the anonymous listener.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
  }
}
