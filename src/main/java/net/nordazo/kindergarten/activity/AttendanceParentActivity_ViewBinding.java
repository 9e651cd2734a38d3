/*
 * Connects AttendanceParentActivity's view fields and its click handler to the views of its
 * layout, and removes those links later. The constructor looks up each required view by id and
 * stores the TextViews into the activity. It gives the five clickable views a debouncing listener
 * that forwards to onViewClicked. It also keeps those five views here, so unbind can detach their
 * listeners. unbind can succeed only once per binding.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class AttendanceParentActivity_ViewBinding implements Unbinder {
   private AttendanceParentActivity target;
   private View view7f0802c0;
   private View view7f080062;
   private View view7f08010c;
   private View view7f080104;
   private View view7f08009f;

   @UiThread
   public AttendanceParentActivity_ViewBinding(AttendanceParentActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public AttendanceParentActivity_ViewBinding(final AttendanceParentActivity target, View source) {
      this.target = target;
      target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
      // tv_name is both a field and a click target, so one lookup serves both. The description
      // string names both the field and the method in any missing-view error.
      View view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
      target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
      this.view7f0802c0 = view;
      // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap runs
      // onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
      target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
      // activity_back has no field in the activity, so it is looked up only to attach its listener
      // and is kept in view7f080062 for unbind.
      view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
      this.view7f080062 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.fl_start, "method 'onViewClicked'");
      this.view7f08010c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.fl_end, "method 'onViewClicked'");
      this.view7f080104 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
      this.view7f08009f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
   }

   /**
    * Clears the activity's four view fields and every listener set in the constructor, then drops
    * the stored views. A second call finds target null and throws IllegalStateException.
    */
   @Override
   @CallSuper
   public void unbind() {
      AttendanceParentActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.activityTitle = null;
         target.tvName = null;
         target.tvStart = null;
         target.tvEnd = null;
         this.view7f0802c0.setOnClickListener(null);
         this.view7f0802c0 = null;
         this.view7f080062.setOnClickListener(null);
         this.view7f080062 = null;
         this.view7f08010c.setOnClickListener(null);
         this.view7f08010c = null;
         this.view7f080104.setOnClickListener(null);
         this.view7f080104 = null;
         this.view7f08009f.setOnClickListener(null);
         this.view7f08009f = null;
      }
   }
}
