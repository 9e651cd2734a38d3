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
        Object[] objects = this.state;
        TeacherBalanceActivity.onViewClickedBody((TeacherBalanceActivity) objects[0], (View) objects[1], (JoinPoint) objects[2]);
        return null;
    }
}
