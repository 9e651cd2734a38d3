// Stand-in for the Kongzue DialogV3 library: a message dialog with a text field, backed by
// android.app.AlertDialog. The OK listener gets the typed text; returning true keeps it open.
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;

public class InputDialog extends MessageDialog {

    private EditText input;
    private OnInputDialogButtonClickListener inputOkListener;

    public static InputDialog show(AppCompatActivity context, String title, String message, String okButton, String cancelButton) {
        InputDialog inputDialog = new InputDialog();
        inputDialog.input = new EditText(context);
        inputDialog.input.setSingleLine();
        inputDialog.build(context, title, message, okButton, cancelButton, inputDialog.input);
        return inputDialog;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        inputOkListener = listener;
        return this;
    }

    @Override
    protected boolean onOk(View v) {
        if (inputOkListener != null) {
            return inputOkListener.onClick(this, v, input.getText().toString());
        }
        return super.onOk(v);
    }
}
