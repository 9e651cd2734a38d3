/*
 * Connects MainActivity's annotated fields to views found under a root view and installs click
 * listeners on the five tab containers, each forwarding to onViewClicked. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once per binding.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class MainActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a null value afterwards marks the binding as already released.
   */
  private MainActivity target;

  private View llPreschoolView;

  private View llStudyView;

  private View llChatView;

  /**
   * ll_home and ll_mine have no fields on the activity, so their views are kept only here, for
   * removing the listeners in unbind.
   */
  private View homeView;

  private View mineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time rather than later.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivPreschool = Utils.findRequiredViewAsType(source, R.id.iv_preschool, "field 'ivPreschool'", ImageView.class);
    target.tvPreschool = Utils.findRequiredViewAsType(source, R.id.tv_preschool, "field 'tvPreschool'", TextView.class);
    // Each tab container is looked up once and used both for its field and for its click listener;
    // the description names both uses in any error.
    View view = Utils.findRequiredView(source, R.id.ll_preschool, "field 'llPreschool' and method 'onViewClicked'");
    target.llPreschool = Utils.castView(view, R.id.ll_preschool, "field 'llPreschool'", LinearLayout.class);
    llPreschoolView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, then forwards the clicked view to
    // onViewClicked, which routes it by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivStudy = Utils.findRequiredViewAsType(source, R.id.iv_study, "field 'ivStudy'", ImageView.class);
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tvStudy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_study, "field 'llStudy' and method 'onViewClicked'");
    target.llStudy = Utils.castView(view, R.id.ll_study, "field 'llStudy'", LinearLayout.class);
    llStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onViewClicked'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    // Home and mine are looked up only for their listeners; no field receives them.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
    mineView = view;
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
    MainActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the activity object lives on.
    target.ivHome = null;
    target.tvHome = null;
    target.ivPreschool = null;
    target.tvPreschool = null;
    target.llPreschool = null;
    target.ivStudy = null;
    target.tvStudy = null;
    target.llStudy = null;
    target.ivChat = null;
    target.tvChat = null;
    target.llChat = null;
    target.ivMine = null;
    target.tvMine = null;

    // Removing the listeners releases their references to the activity.
    llPreschoolView.setOnClickListener(null);
    llPreschoolView = null;

    llStudyView.setOnClickListener(null);
    llStudyView = null;

    llChatView.setOnClickListener(null);
    llChatView = null;

    homeView.setOnClickListener(null);
    homeView = null;

    mineView.setOnClickListener(null);
    mineView = null;
  }
}
