package net.nordazo.kindergarten.utils;

import com.kongzue.dialog.util.DialogSettings;

public class DialogUtils {

    /**
     * Starts the dialog library with an empty dialog queue, before any screen shows a dialog.
     */
    public static void init() {
        DialogSettings.init();
    }
}
