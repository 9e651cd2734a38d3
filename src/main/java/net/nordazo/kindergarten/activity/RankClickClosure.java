package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankClickClosure extends AroundClosure {
    public RankClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        RankActivity.onViewClickedBody(((RankActivity) closureState[0]), ((View) closureState[1]), ((JoinPoint) closureState[2]));
        return null;
    }
}
