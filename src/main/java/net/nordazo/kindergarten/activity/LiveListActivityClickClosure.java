/*
 * Calls LiveListActivity.handleViewClicked when the aspect proceeds. It reads the activity and the
 * join point from state in the order onViewClicked packed them, and does not read run's own args.
 */
package net.nordazo.kindergarten.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveListActivityClickClosure extends AroundClosure {
    public LiveListActivityClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LiveListActivity.handleViewClicked((LiveListActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
