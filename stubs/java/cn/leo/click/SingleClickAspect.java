// Stand-in for the cn.leo.click library's aspect: the app's hand-expanded join points call
// aroundJoinPoint, which runs the click body unless it repeats a click within the interval.
package cn.leo.click;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof View
                && SingleClickManager.isRepeated((View) args[0])) {
            return null;
        }
        return joinPoint.proceed();
    }
}
