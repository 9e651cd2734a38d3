/*
 * Holds the activity, the clicked view and the join point, so that when the around advice proceeds
 * it can run RankActivity.onViewClickedBody with them.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankClickClosure extends AroundClosure {
    public RankClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        RankActivity.onViewClickedBody((RankActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
