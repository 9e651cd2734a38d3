/*
 * Connects PreschoolFragment's annotated fields and its onViewClicked handler to views in the
 * inflated layout, and undoes that in unbind. The constructor looks up each required view by id,
 * assigns the five field views, and attaches a debouncing click listener to nine views, each
 * forwarding to onViewClicked. The nine clickable views are kept in fields only so that unbind can
 * remove their listeners. unbind clears target first, so the object supports one bind and one
 * unbind.
 */
package net.nordazo.kindergarten.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.widget.SlidingTabLayout;

public class PreschoolFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the bindings as already
     * cleared.
     */
    private PreschoolFragment target;

    /**
     * tv_right is both a field of the fragment and a click source. The other eight views are click
     * sources only and exist here just to be detached later.
     */
    private View viewTvRight;
    private View viewParentLeave;
    private View viewParentRank;
    private View viewParentPhoto;
    private View viewParentLive;
    private View viewTeacherLeave;
    private View viewTeacherRank;
    private View viewTeacherPhoto;
    private View viewTeacherLive;

    @UiThread
    public PreschoolFragment_ViewBinding(PreschoolFragment target, View source) {
        this.target = target;

        // Reused for each lookup; each click view is copied into its own field before the next
        // lookup overwrites this.
        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        // castView checks that the found view really is a TextView before it is stored in the
        // fragment's field.
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        // The debouncing listener drops a click that arrives before an earlier debounced click has
        // been reset, so a quick double tap does not launch two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views have no click handler, so they are found and type-checked in one step
        // and not kept here.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // From here on the views are not fields of the fragment, which is why the description
        // mentions only the method.
        view = Utils.findRequiredView(source, R.id.parent_leave, "method 'onViewClicked'");
        viewParentLeave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.parent_rank, "method 'onViewClicked'");
        viewParentRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.parent_photo, "method 'onViewClicked'");
        viewParentPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.parent_live, "method 'onViewClicked'");
        viewParentLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.teacher_leave, "method 'onViewClicked'");
        viewTeacherLeave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.teacher_rank, "method 'onViewClicked'");
        viewTeacherRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.teacher_photo, "method 'onViewClicked'");
        viewTeacherPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.teacher_live, "method 'onViewClicked'");
        viewTeacherLive = view;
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
        // Copied to a local before clearing, so the field can be nulled first and a second unbind
        // call hits the null check and throws.
        PreschoolFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fragment's view fields stops it from holding views after its layout is gone.
        target.tvRight = null;
        target.llParent = null;
        target.llTeacher = null;
        target.slidingTabLayout = null;
        target.viewPager = null;
        // Removing each listener breaks the view-to-fragment link created by the forwarding
        // listeners in the constructor.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewParentLeave.setOnClickListener(null);
        viewParentLeave = null;
        viewParentRank.setOnClickListener(null);
        viewParentRank = null;
        viewParentPhoto.setOnClickListener(null);
        viewParentPhoto = null;
        viewParentLive.setOnClickListener(null);
        viewParentLive = null;
        viewTeacherLeave.setOnClickListener(null);
        viewTeacherLeave = null;
        viewTeacherRank.setOnClickListener(null);
        viewTeacherRank = null;
        viewTeacherPhoto.setOnClickListener(null);
        viewTeacherPhoto = null;
        viewTeacherLive.setOnClickListener(null);
        viewTeacherLive = null;
    }
}
