/*
 * Hands a page's alert() calls to a native dialog on the given activity.
 */
package net.nordazo.kindergarten.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's JavaScript alert() as a native dialog.
 */
public class AlertWebChromeClient extends WebChromeClient {

    private Activity activity;

    public AlertWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> result.confirm())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        // Returning true claims the alert, so the WebView shows none itself and waits until result
        // is confirmed or cancelled, as the button and cancel listeners do.
        return true;
    }
}
