/*
 * Wires AlbumManagerActivity to its layout. It looks up the title, the right-hand action text and
 * the list, and routes clicks on the action text and on the back, cancel and delete buttons to
 * onViewClicked. References to the four clickable views are kept so that unbind can remove their
 * listeners and clear the activity's fields.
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

public class AlbumManagerActivity_ViewBinding implements Unbinder {
  private AlbumManagerActivity target;

  private View viewTvRight;

  private View viewActivityBack;

  private View viewBtnCancel;

  private View viewBtnDelete;

  @UiThread
  public AlbumManagerActivity_ViewBinding(AlbumManagerActivity target) {
    // The decor view is the search root, so any view in the activity's content can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumManagerActivity_ViewBinding(final AlbumManagerActivity target, View source) {
    this.target = target;

    View view;
    // The title is only looked up and cast, with no click handler, so no separate view reference
    // is kept for it.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);

    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The delete button has no activity field. Its view is kept here only for unbinding, and
    // debouncing keeps a fast double tap from sending two delete requests.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    viewBtnDelete = view;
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
    AlbumManagerActivity target = this.target;
    // Unbinding twice throws. target is cleared first so that the check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.tvRight = null;
    target.rvList = null;

    // Removing each listener drops the anonymous listener's hold on the activity before the view
    // references are cleared.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
