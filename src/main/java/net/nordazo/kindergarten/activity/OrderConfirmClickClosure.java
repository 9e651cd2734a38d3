package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderConfirmClickClosure extends AroundClosure {
    public OrderConfirmClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        OrderConfirmActivity.onViewClickedImpl((OrderConfirmActivity) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
