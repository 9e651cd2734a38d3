/*
 * Wires AlbumDetailActivity to its layout. It finds the three toolbar views and the list, stores
 * them in the activity's fields, and routes clicks on them and on the back view to onViewClicked.
 * It keeps its own references to each clickable view so that unbind can detach the listeners and
 * release the activity.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.nordazo.kindergarten.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  private AlbumDetailActivity target;

  private View viewFloatButton;

  private View viewActivityBack;

  private View viewIvModify;

  private View viewIvManager;

  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
    // With no root given, the activity window's decor view is used as the root, so lookups search
    // the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_modify, "field 'ivModify' and method 'onViewClicked'");
    target.ivModify = Utils.castView(view, R.id.iv_modify, "field 'ivModify'", ImageView.class);
    viewIvModify = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so one
    // quick double tap cannot start a child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_manager, "field 'ivManager' and method 'onViewClicked'");
    target.ivManager = Utils.castView(view, R.id.iv_manager, "field 'ivManager'", ImageView.class);
    viewIvManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floatButton, "field 'floatButton' and method 'onViewClicked'");
    target.floatButton = Utils.castView(view, R.id.floatButton, "field 'floatButton'", FloatingActionButton.class);
    viewFloatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list takes no click handler, so it is only looked up and cast, not kept for unbinding.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);

    // The back view has no field in the activity. It is kept here only so that its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
    viewActivityBack = view;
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
    AlbumDetailActivity target = this.target;
    // A second unbind call fails here. Clearing target first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModify = null;
    target.ivManager = null;
    target.floatButton = null;
    target.rvList = null;

    // Listeners are removed before the references are dropped so that the views no longer hold the
    // activity through their anonymous listeners.
    viewIvModify.setOnClickListener(null);
    viewIvModify = null;
    viewIvManager.setOnClickListener(null);
    viewIvManager = null;
    viewFloatButton.setOnClickListener(null);
    viewFloatButton = null;
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
  }
}
