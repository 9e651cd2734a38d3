// Stand-in for the Kongzue DialogV3 library: a message dialog with OK/cancel buttons, backed by
// android.app.AlertDialog.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    public static MessageDialog show(AppCompatActivity context, String title, String message) {
        return show(context, title, message, "确定", null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton) {
        return show(context, title, message, okButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.build(context, title, message, okButton, cancelButton, null);
        return messageDialog;
    }

    protected void build(Activity context, String title, String message, String okButton, String cancelButton, View content) {
        // Keeps the platform AlertDialog look; the library draws its own layout in the style
        // chosen through DialogSettings.style.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, null)
                .setCancelable(true);
        if (cancelButton != null) builder.setNegativeButton(cancelButton, null);
        if (content != null) builder.setView(content);
        AlertDialog alertDialog = builder.create();
        showDialog(alertDialog);
        // The listeners are read on click, so setters called after show still apply.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!onOk(v)) doDismiss();
        });
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (cancelListener == null || !cancelListener.onClick(this, v)) doDismiss();
        });
    }

    protected boolean onOk(View v) {
        return okListener != null && okListener.onClick(this, v);
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        return setOnOkButtonClickListener(listener);
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
}
