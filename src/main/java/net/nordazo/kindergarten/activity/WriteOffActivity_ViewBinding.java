/*
 * Connects WriteOffActivity's fields and click handling to its layout views, and can undo that
 * link. The constructor looks up each required view under the given root and stores it in the
 * activity's fields. The views tv_code, activity_back and btn_submit also get a debouncing
 * listener that forwards to onViewClicked. unbind clears those fields and listeners and may run
 * only once.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kindergarten.R;

public class WriteOffActivity_ViewBinding implements Unbinder {
    private WriteOffActivity target;

    private View viewTvCode;
    private View viewActivityBack;
    private View viewBtnSubmit;

    @UiThread
    public WriteOffActivity_ViewBinding(WriteOffActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteOffActivity_ViewBinding(final WriteOffActivity target, View source) {
        this.target = target;

        View view;
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // tv_code is both a field and a click target, so it is looked up once, cast for the field,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        viewTvCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
        viewActivityBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewBtnSubmit = view;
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
        WriteOffActivity target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTitle = null;
        target.tvPhone = null;
        target.etCode = null;
        target.tvCode = null;

        // Dropping the listeners removes the views' references to the activity through the
        // forwarding callbacks.
        viewTvCode.setOnClickListener(null);
        viewTvCode = null;
        viewActivityBack.setOnClickListener(null);
        viewActivityBack = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
