/*
 * Connects AttendanceResultActivity's title and list fields and its back button to the layout, and
 * removes these links on unbind. The back view is kept here so unbind can remove its debouncing
 * listener. A second unbind finds target null and throws IllegalStateException.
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

public class AttendanceResultActivity_ViewBinding implements Unbinder {
   private AttendanceResultActivity target;
   private View view7f080062;

   /**
    * Uses the window's decor view as the lookup root, so the content view must be set first.
    */
   @UiThread
   public AttendanceResultActivity_ViewBinding(AttendanceResultActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public AttendanceResultActivity_ViewBinding(final AttendanceResultActivity target, View source) {
      this.target = target;
      target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
      target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
      View view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
      this.view7f080062 = view;
      // Forwards to the no-argument onViewClicked, which finishes the activity. Quick repeated
      // taps are debounced.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked();
         }
      });
   }

   /**
    * Clears both view fields and the back button's listener, and sets target to null so that any
    * later call fails.
    */
   @Override
   @CallSuper
   public void unbind() {
      AttendanceResultActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.activityTitle = null;
         target.rvList = null;
         this.view7f080062.setOnClickListener(null);
         this.view7f080062 = null;
      }
   }
}
