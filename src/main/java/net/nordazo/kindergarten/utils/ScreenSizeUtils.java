/*
 * A lazily made single instance keeps a context and reads display metrics on each call rather than
 * caching the width and height.
 */
package net.nordazo.kindergarten.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels.
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;
    private Context context;

    private ScreenSizeUtils(Context context) {
        // Only the application context is kept, so the static instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSizeUtils(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
