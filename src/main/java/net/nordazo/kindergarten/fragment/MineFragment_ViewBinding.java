/*
 * Connects MineFragment's layout to its fields and click handling, and undoes that connection on
 * unbind. The constructor finds each view by id in source and casts it where needed. Nine views
 * are stored in fragment fields. Eleven views get a debouncing click listener that forwards to
 * target.onViewClicked, and each of these is kept in one of this class's view fields. Four views
 * (tvRight, ivHeader, ivBuy, flClass) are both stored in the fragment and clickable. unbind must
 * be called at most once; it nulls the fragment fields, detaches every listener and drops the kept
 * views.
 */
package net.nordazo.kindergarten.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
   /**
    * Fragment that receives the views. unbind sets it to null, and that null is how a second
    * unbind call is detected.
    */
   private MineFragment target;

   /**
    * Each view field holds one clickable view so unbind can remove its listener. The four that are
    * also fragment fields and the seven click-only views each have their own field.
    */
   private View viewTvRight;

   private View viewIvHeader;

   private View viewIvBuy;

   private View viewFlClass;

   private View viewIvInfo;

   private View viewIvRelease;

   private View viewIvNews;

   private View viewFlChild;

   private View viewTvAdd;

   private View viewFlBalance;

   private View viewTvSet;

   /**
    * Must run on the UI thread once source holds the inflated layout. A missing id or a view of
    * the wrong class throws, and the quoted description names the field or method in that error.
    */
   @UiThread
   public MineFragment_ViewBinding(MineFragment target, View source) {
      this.target = target;

      View view;
      // A view that is both a field and clickable is looked up once and cast. The same View object
      // is then stored in the fragment and kept here for unbind.
      view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
      viewTvRight = view;
      // The debouncing listener drops extra clicks that arrive while a previous click is still
      // being handled. Every listener passes v on to the single onViewClicked, which receives the
      // clicked view itself.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
      target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
      viewIvHeader = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Display-only views are found and cast in one call and get no listener.
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      view = Utils.findRequiredView(source, R.id.iv_buy, "field 'ivBuy' and method 'onViewClicked'");
      target.ivBuy = Utils.castView(view, R.id.iv_buy, "field 'ivBuy'", ImageView.class);
      viewIvBuy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tvChild'", TextView.class);
      target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
      view = Utils.findRequiredView(source, R.id.fl_class, "field 'flClass' and method 'onViewClicked'");
      target.flClass = Utils.castView(view, R.id.fl_class, "field 'flClass'", FrameLayout.class);
      viewFlClass = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
      // From here on, each view only gets a click listener. The fragment has no field for it, so
      // the view field here is the only reference kept.
      view = Utils.findRequiredView(source, R.id.iv_info, "method 'onViewClicked'");
      viewIvInfo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_release, "method 'onViewClicked'");
      viewIvRelease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_news, "method 'onViewClicked'");
      viewIvNews = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.fl_child, "method 'onViewClicked'");
      viewFlChild = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
      viewTvAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.fl_balance, "method 'onViewClicked'");
      viewFlBalance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
      viewTvSet = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   /**
    * Releases the fragment's views so the fragment and its layout can be dropped independently of
    * this binding.
    */
   @Override
   @CallSuper
   public void unbind() {
      MineFragment target = this.target;
      // A second call finds target already null and throws rather than touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // target is cleared before anything else, so the guard above still trips even if a later
      // line fails.
      this.target = null;

      target.tvRight = null;
      target.ivHeader = null;
      target.tvName = null;
      target.ivBuy = null;
      target.tvChild = null;
      target.llParent = null;
      target.flClass = null;
      target.tvClass = null;
      target.tvBalance = null;

      // Clearing each listener breaks the link from the view to the anonymous listener, which
      // captures target. Nulling the field then stops this binding from holding the view.
      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
      viewIvHeader.setOnClickListener(null);
      viewIvHeader = null;
      viewIvBuy.setOnClickListener(null);
      viewIvBuy = null;
      viewFlClass.setOnClickListener(null);
      viewFlClass = null;
      viewIvInfo.setOnClickListener(null);
      viewIvInfo = null;
      viewIvRelease.setOnClickListener(null);
      viewIvRelease = null;
      viewIvNews.setOnClickListener(null);
      viewIvNews = null;
      viewFlChild.setOnClickListener(null);
      viewFlChild = null;
      viewTvAdd.setOnClickListener(null);
      viewTvAdd = null;
      viewFlBalance.setOnClickListener(null);
      viewFlBalance = null;
      viewTvSet.setOnClickListener(null);
      viewTvSet = null;
   }
}
