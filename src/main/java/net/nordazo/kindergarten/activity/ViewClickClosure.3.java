package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores args and uses the state captured in onViewClicked, relying on its fixed index order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.handleViewClick((MainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
