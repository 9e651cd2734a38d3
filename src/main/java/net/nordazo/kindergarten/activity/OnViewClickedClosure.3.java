package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnViewClickedClosure extends AroundClosure {
    public OnViewClickedClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        TeacherLeaveActivity.onViewClickedBody((TeacherLeaveActivity) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
