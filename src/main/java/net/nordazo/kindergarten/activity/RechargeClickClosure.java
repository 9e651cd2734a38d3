package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RechargeClickClosure extends AroundClosure {
    public RechargeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        RechargeActivity.onViewClickedBody(((RechargeActivity) closureState[0]), ((View) closureState[1]), ((JoinPoint) closureState[2]));
        return null;
    }
}
