/*
 * Connects TeacherInfoActivity's annotated fields to views in the layout and sends clicks on three
 * views to onViewClicked. The tv_right and btn_submit views are both fields and click targets.
 * Each is found once with findRequiredView, cast to its field type with castView, and then given a
 * listener, so the field and the listener refer to the same view. The back view is only a click
 * target and has no field. All three clickable views are kept in private fields so that unbind can
 * detach their listeners after it nulls every activity field, and a second unbind throws.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class TeacherInfoActivity_ViewBinding implements Unbinder {
    private TeacherInfoActivity target;

    private View rightView;

    private View submitView;

    private View activityBackView;

    @UiThread
    public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
        // The single-argument form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherInfoActivity_ViewBinding(final TeacherInfoActivity target, View source) {
        this.target = target;

        View view;
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
        // The description names both the field and the method, so a missing view is reported for
        // both uses.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        // castView fails with the field description if the view found is not a TextView.
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Kept so that unbind can remove this listener.
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        // The same lookup-then-cast pattern as tv_right, here requiring a Button.
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back view has no field in the activity. Only its listener is stored and later
        // cleared.
        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
        activityBackView = view;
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
        TeacherInfoActivity target = this.target;
        // unbind can run only once, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTitle = null;
        target.tvRight = null;
        target.tvName = null;
        target.tvSchool = null;
        target.tvClass = null;
        target.tvCode = null;
        target.tvNum = null;
        target.tvIntro = null;
        target.etIntro = null;
        target.btnSubmit = null;

        // The listeners are cleared so that the views no longer hold references back to the
        // activity.
        rightView.setOnClickListener(null);
        rightView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        activityBackView.setOnClickListener(null);
        activityBackView = null;
    }
}
