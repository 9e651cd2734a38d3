/*
 * Holds the activity, the clicked view and the join point in its state array. When run, it passes
 * them in that order to ForgotPasswordActivity.onViewClickedBody and returns null, ignoring the
 * args passed to run.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForgotPasswordActivityClickClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        ForgotPasswordActivity.onViewClickedBody((ForgotPasswordActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public ForgotPasswordActivityClickClosure(Object[] state) {
        super(state);
    }
}
