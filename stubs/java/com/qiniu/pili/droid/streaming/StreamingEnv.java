// Stand-in for the Qiniu live-push SDK's environment: a plain stand-in (no pushing here); it only
// keeps the application context it was started with.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    private static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
