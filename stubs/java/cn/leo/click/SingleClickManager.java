// Stand-in for the cn.leo.click library: keeps the click interval and the last click.
package cn.leo.click;

import android.os.SystemClock;
import android.view.View;

public class SingleClickManager {

    private static int clickInterval = 500;
    private static int lastView;
    private static long lastTime;

    public static void setClickInterval(int interval) {
        clickInterval = interval;
    }

    /**
     * @return true when this click on the same view comes within the interval after the last one
     */
    static synchronized boolean isRepeated(View view) {
        long now = SystemClock.elapsedRealtime();
        int id = System.identityHashCode(view);
        boolean repeated = id == lastView && now - lastTime < clickInterval;
        lastView = id;
        lastTime = now;
        return repeated;
    }
}
