// Stand-in for the Kongzue DialogV3 library: the button listener of InputDialog, given the typed text.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    /**
     * @return true keeps the dialog open, false closes it
     */
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
