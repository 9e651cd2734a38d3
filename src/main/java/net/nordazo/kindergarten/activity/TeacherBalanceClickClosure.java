/*
 * Closure that the click aspect calls to run TeacherBalanceActivity's click logic, reading the
 * activity, view and join point that onViewClicked stored.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeacherBalanceClickClosure extends AroundClosure {
    public TeacherBalanceClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the stored state array rather than args, using indices 0 to 2 in the order
        // onViewClicked built it.
        TeacherBalanceActivity.onViewClickedBody((TeacherBalanceActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
