/*
 * Closure that SingleClickAspect runs to perform a ReportActivity click.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportActivityClickClosure extends AroundClosure {
    public ReportActivityClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the activity, view and join point stored at construction, not the args passed to
        // run.
        ReportActivity.onViewClickedBody((ReportActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
