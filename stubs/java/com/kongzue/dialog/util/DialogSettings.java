// Stand-in for the Kongzue DialogV3 library: its global settings. The framework dialogs keep the
// platform look; init() starts with an empty dialog queue.
package com.kongzue.dialog.util;

public class DialogSettings {

    public static void init() {
        BaseDialog.unload();
    }
}
