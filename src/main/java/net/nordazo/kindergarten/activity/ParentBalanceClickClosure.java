/*
 * Holds the activity, clicked view and join point from ParentBalanceActivity.onViewClicked and,
 * when SingleClickAspect invokes run, passes them to onViewClickedImpl; the args given to run are
 * not used.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ParentBalanceClickClosure extends AroundClosure {
    public ParentBalanceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ParentBalanceActivity.onViewClickedImpl((ParentBalanceActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
