/*
 * Connects ParentInfoActivity's thirteen view fields and its single onViewClicked(View) handler to
 * the layout. The constructor looks up each required view by id, casts it where a typed field is
 * needed, and attaches debounced click listeners to four views that all forward to that one
 * handler. The handler tells the views apart by the View it receives. unbind nulls every field and
 * detaches each listener, and it throws if called a second time.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class ParentInfoActivity_ViewBinding implements Unbinder {
    private ParentInfoActivity target;

    /**
     * The four clickable views are held only so unbind can remove their listeners.
     */
    private View rightView;

    private View submitView;

    private View activityBackView;

    private View relationView;

    @UiThread
    public ParentInfoActivity_ViewBinding(ParentInfoActivity target) {
        // The decor view is the search root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentInfoActivity_ViewBinding(final ParentInfoActivity target, View source) {
        this.target = target;

        View view;
        // tv_right is both a field and a click source, so it is found once as a plain View, then
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so the shared handler can switch on its id.
                target.onViewClicked(v);
            }
        });
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tvParentName'", TextView.class);
        target.etParentName = Utils.findRequiredViewAsType(source, R.id.et_parent_name, "field 'etParentName'", EditText.class);
        target.tvSelectRelation = Utils.findRequiredViewAsType(source, R.id.tv_select_relation, "field 'tvSelectRelation'", TextView.class);
        // The submit button follows the same pattern: it is cast into btnSubmit and also wired to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'llModify'", LinearLayout.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        // The back view has no field and exists here only as a click source.
        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
        activityBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // fl_relation has no field either; clicking it reaches the same handler as the other three
        // views.
        view = Utils.findRequiredView(source, R.id.fl_relation, "method 'onViewClicked'");
        relationView = view;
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
        // target is copied and then cleared first, so a repeated call fails the null check instead
        // of clearing twice.
        ParentInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.activityTitle = null;
        target.tvSchool = null;
        target.tvName = null;
        target.tvClass = null;
        target.tvCode = null;
        target.tvRelation = null;
        target.tvParentName = null;
        target.etParentName = null;
        target.tvSelectRelation = null;
        target.btnSubmit = null;
        target.llModify = null;
        target.llParent = null;

        // Detaches each listener so the views no longer point back to the activity through the
        // anonymous classes.
        rightView.setOnClickListener(null);
        rightView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        activityBackView.setOnClickListener(null);
        activityBackView = null;
        relationView.setOnClickListener(null);
        relationView = null;
    }
}
