// Stand-in for the Kongzue DialogV3 library: the base of its dialogs, each backed by a framework
// android.app.Dialog.
package com.kongzue.dialog.util;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog {

    private static final List<Dialog> SHOWN = new ArrayList<>();

    protected Dialog dialog;

    protected void showDialog(Dialog d) {
        dialog = d;
        d.setOnDismissListener(x -> SHOWN.remove(d));
        SHOWN.add(d);
        d.show();
    }

    public void doDismiss() {
        dismissQuietly(dialog);
    }

    /**
     * Closes every dialog still showing, e.g. when the app exits.
     */
    public static void unload() {
        for (Dialog d : new ArrayList<>(SHOWN)) {
            dismissQuietly(d);
        }
        SHOWN.clear();
    }

    private static void dismissQuietly(Dialog d) {
        if (d == null || !d.isShowing()) return;
        try {
            d.dismiss();
        } catch (IllegalArgumentException ignored) {
            // its activity's window is already gone
        }
    }
}
