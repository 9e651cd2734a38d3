/*
 * Binds ModifyAlbumActivity's title, name and cover fields. The cover, back and submit views send
 * debounced clicks to onViewClicked, which switches on the view id. The cover view serves as both
 * a field and a click target. unbind nulls the fields, removes all three listeners, and throws if
 * the bindings were already cleared.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class ModifyAlbumActivity_ViewBinding implements Unbinder {
  private ModifyAlbumActivity target;

  private View viewIvCover;

  private View viewActivityBack;

  private View viewBtnSubmit;

  @UiThread
  public ModifyAlbumActivity_ViewBinding(ModifyAlbumActivity target) {
    // The decor view is used as root so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAlbumActivity_ViewBinding(final ModifyAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The cover is looked up once and used for both the field and the listener, so the message
    // quotes both roles.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    // castView throws if the cover view is not an ImageView.
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    viewIvCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    // Each clickable view is kept so unbind can remove its listener.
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
    ModifyAlbumActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.etName = null;
    target.ivCover = null;

    // The listeners are cleared before the references are dropped, so the views stop pointing back
    // at the activity.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
