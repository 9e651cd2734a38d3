/*
 * Wires ReleaseCommentActivity's annotated fields and click handler to its views. The constructor
 * looks up three views by id, assigns them to the target, and hooks the back and submit views to
 * onViewClicked through debouncing listeners. unbind undoes all of this and may run only once.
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

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import net.nordazo.kindergarten.R;

public class ReleaseCommentActivity_ViewBinding implements Unbinder {
    private ReleaseCommentActivity target;

    private View activityBackView;
    private View btnSubmitView;

    @UiThread
    public ReleaseCommentActivity_ViewBinding(ReleaseCommentActivity target) {
        // Without an explicit root view, the lookups search the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseCommentActivity_ViewBinding(final ReleaseCommentActivity target, View source) {
        this.target = target;

        View view;
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
        target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // The same handler serves both the back and submit views; onViewClicked tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClicked'");
        activityBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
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
        ReleaseCommentActivity target = this.target;
        // Clearing target first makes a second unbind throw here instead of running the cleanup
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTitle = null;
        target.photoLayout = null;
        target.etContent = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the activity.
        activityBackView.setOnClickListener(null);
        activityBackView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
