// Stand-in for the Kongzue DialogV3 library: the one "please wait" dialog, backed by the
// framework's ProgressDialog.
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {

    private static WaitDialog current;

    public static WaitDialog show(AppCompatActivity context, String message) {
        dismiss();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        current = new WaitDialog();
        current.showDialog(progressDialog);
        return current;
    }

    /**
     * Closes the wait dialog; does nothing when none is showing.
     */
    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }
}
