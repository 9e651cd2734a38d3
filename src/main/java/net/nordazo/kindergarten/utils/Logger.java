/*
 * Logs errors under one tag; String.valueOf turns a null message into "null".
 */
package net.nordazo.kindergarten.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "kindergarten";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
