package net.nordazo.kindergarten.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure
{
    public ViewClickClosure( Object[] args)
    {
        super(args);
    }

    @Override
    public Object run( Object[] args)
    {
        // state[0] must be the activity and state[1] the join point, in onViewClicked's order.
        Object[] state = this.state;
        WebViewActivity.onViewClickedBody((WebViewActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
