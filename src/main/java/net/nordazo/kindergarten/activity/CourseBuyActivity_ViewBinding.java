/*
 * Binds CourseBuyActivity's seven display fields and its back and buy views. Both views send
 * debounced clicks to onViewClicked, which tells them apart by view id. The one-argument
 * constructor searches the activity's decor view. unbind nulls every field, removes both
 * listeners, and throws if called again after the bindings were cleared.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class CourseBuyActivity_ViewBinding implements Unbinder {
  private CourseBuyActivity target;

  private View viewActivityBack;

  private View viewBtnBuy;

  @UiThread
  public CourseBuyActivity_ViewBinding(CourseBuyActivity target) {
    // Delegates with the decor view as root so every id in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseBuyActivity_ViewBinding(final CourseBuyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view has an unexpected type, so
    // a layout that lacks any of these views fails at once.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    // The back view is kept so its listener can be removed in unbind.
    viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
    // The buy view is likewise kept and forwards to the same click method.
    viewBtnBuy = view;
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
    CourseBuyActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvNum = null;
    target.tvIntro = null;
    target.tvTeacher = null;

    // Removing the listeners stops these views from holding references to the activity.
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
  }
}
