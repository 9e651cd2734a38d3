/*
 * Closure that the click aspect calls to run TeacherInfoActivity's click logic, reading the
 * activity, view and join point that onViewClicked stored.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TeacherInfoClickClosure extends AroundClosure {
    public TeacherInfoClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the stored state array, not args, in the index order used by onViewClicked.
        TeacherInfoActivity.onViewClickedBody((TeacherInfoActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
