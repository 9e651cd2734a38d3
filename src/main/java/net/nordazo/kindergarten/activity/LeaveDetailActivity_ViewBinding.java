/*
 * Connects LeaveDetailActivity's annotated fields and click handler to the views in its layout,
 * and later releases them. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. It then gives the back, reject and agree views a debouncing
 * listener that forwards to onViewClicked. unbind undoes this by clearing the target, every field
 * and every listener. A second call throws because the target is already null.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.CircleImageView;

public class LeaveDetailActivity_ViewBinding implements Unbinder {
   /**
    * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
    * unbind is detected.
    */
   private LeaveDetailActivity target;
   /**
    * The three click views are kept so unbind can remove their listeners.
    */
   private View activityBackView;
   private View btnRejectView;
   private View btnAgreeView;

   @UiThread
   public LeaveDetailActivity_ViewBinding(LeaveDetailActivity activity) {
      // Uses the window's decor view as the root, so the lookups search the whole activity layout.
      // The content view must already be set, or the required lookups fail.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public LeaveDetailActivity_ViewBinding(final LeaveDetailActivity activity, View source) {
      this.target = activity;
      // Each required lookup throws, naming the field in its message, if the id is absent or the
      // view has another type.
      activity.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
      activity.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
      activity.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
      activity.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
      activity.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
      activity.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
      activity.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
      activity.ivStudent = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'ivStudent'", CircleImageView.class);
      activity.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", CircleImageView.class);
      activity.tvTimeStudent = Utils.findRequiredViewAsType(source, R.id.tv_time_student, "field 'tvTimeStudent'", TextView.class);
      activity.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
      activity.tvTimeTeacher = Utils.findRequiredViewAsType(source, R.id.tv_time_teacher, "field 'tvTimeTeacher'", TextView.class);
      activity.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
      activity.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
      activity.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      activity.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
      activity.llReject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'llReject'", LinearLayout.class);
      activity.llApprove = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'llApprove'", LinearLayout.class);
      // One local variable is reused for the three buttons, and each button is stored in its own
      // field before the next lookup overwrites it.
      View view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
      this.activityBackView = view;
      // The debouncing listener drops clicks that come in quick succession, and then hands the
      // clicked view to the shared activity method.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_reject, "method 'onViewClicked'");
      this.btnRejectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
      this.btnAgreeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.onViewClicked(clicked);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      // The target is read and cleared first, before the fields, so a later call finds it null.
      LeaveDetailActivity activity = this.target;
      if(activity != null) {
         this.target = null;
         activity.activityTitle = null;
         activity.tvStart = null;
         activity.tvEnd = null;
         activity.tvNum = null;
         activity.tvType = null;
         activity.tvCause = null;
         activity.rvPic = null;
         activity.ivStudent = null;
         activity.ivTeacher = null;
         activity.tvTimeStudent = null;
         activity.tvStudent = null;
         activity.tvTimeTeacher = null;
         activity.ivStatus = null;
         activity.tvTeacher = null;
         activity.tvStatus = null;
         activity.tvReject = null;
         activity.llReject = null;
         activity.llApprove = null;
         // Listeners are removed before the view references are dropped, so the buttons no longer
         // hold callbacks into the activity.
         this.activityBackView.setOnClickListener(null);
         this.activityBackView = null;
         this.btnRejectView.setOnClickListener(null);
         this.btnRejectView = null;
         this.btnAgreeView.setOnClickListener(null);
         this.btnAgreeView = null;
      } else {
         // Reached when unbind runs again after the target was cleared.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
