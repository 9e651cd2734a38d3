/*
 * Holds the activity, the view and the join point for one click; when the advice proceeds, run
 * calls RechargeActivity.onViewClickedBody with them and returns null because the body is void.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RechargeClickClosure extends AroundClosure {
    public RechargeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        RechargeActivity.onViewClickedBody((RechargeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
