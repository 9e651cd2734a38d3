// Stand-in for the Kongzue DialogV3 library: the button listener of its dialogs.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    /**
     * @return true keeps the dialog open, false closes it
     */
    boolean onClick(BaseDialog baseDialog, View v);
}
