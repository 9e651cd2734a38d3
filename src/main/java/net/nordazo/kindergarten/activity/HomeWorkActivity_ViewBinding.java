/*
 * Binds HomeWorkActivity's view fields and click handlers, then releases them. The constructor
 * looks up each required view in source by id and assigns it to the activity's package-private
 * field. For the six clickable ids it also keeps the view in a local field and sets a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this once: it clears
 * the activity fields, detaches each listener and drops the held views, and a second call throws.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.CircleImageView;

public class HomeWorkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private HomeWorkActivity target;

  /**
   * The six view fields are kept only so unbind can remove the listener set on each one.
   */
  private View tvRightView;
  private View ivHeaderView;
  private View tvCommentView;
  private View tvReadView;
  private View activityBackView;
  private View ivStatusView;

  @UiThread
  public HomeWorkActivity_ViewBinding(HomeWorkActivity target) {
    // Searches from the window's decor view, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkActivity_ViewBinding(final HomeWorkActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    // Views that need both a field and a listener are found with findRequiredView and then cast;
    // the description string goes into the error if the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Each click passes through DebouncingOnClickListener before reaching onViewClicked, where
    // SingleClickAspect wraps it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    tvReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    target.tvList = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tvList'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    // activity_back and iv_status have no field, so only the listener is set and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status, "method 'onViewClicked'");
    ivStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkActivity target = this.target;
    // Makes a second unbind fail instead of clearing the fields twice.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    // Cleared before the rest, so any later call stops at the guard above.
    this.target = null;

    target.activityTitle = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rvList = null;
    target.tvComment = null;
    target.tvRead = null;
    target.llNum = null;
    target.tvList = null;
    target.rvComment = null;
    target.srRefresh = null;

    // Removing the listeners drops the anonymous classes that capture the activity through target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvReadView.setOnClickListener(null);
    tvReadView = null;
    activityBackView.setOnClickListener(null);
    activityBackView = null;
    ivStatusView.setOnClickListener(null);
    ivStatusView = null;
  }
}
