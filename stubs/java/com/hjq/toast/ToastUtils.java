// Stand-in for the hjq Toast library: shows a short android.widget.Toast from any thread,
// replacing the one still showing. Empty texts are ignored, as in the library.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static Application application;
    private static Toast toast;

    public static void init(Application app) {
        application = app;
    }

    public static void show(int id) {
        show(application.getString(id));
    }

    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        if (toast != null) toast.cancel();
        toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
