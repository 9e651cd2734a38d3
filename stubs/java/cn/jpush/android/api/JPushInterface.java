// Stand-in for the JPush push service: a plain stand-in (no push server here). It keeps whether it
// was started and the alias the app registered (public, so that a test can read them).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static boolean initialized;
    public static String alias;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
