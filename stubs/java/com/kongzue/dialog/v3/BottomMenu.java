// Stand-in for the Kongzue DialogV3 library: a menu sliding up from the bottom, backed by an
// android.app.AlertDialog item list. A tap passes the item's text and index, then the menu closes.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.List;

public class BottomMenu extends BaseDialog {

    public static BottomMenu show(AppCompatActivity context, List<String> menuTextList, OnMenuItemClickListener listener) {
        return show(context, menuTextList.toArray(new String[0]), listener);
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuTexts, OnMenuItemClickListener listener) {
        BottomMenu bottomMenu = new BottomMenu();
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setItems(menuTexts, (d, which) -> {
                    if (listener != null) listener.onClick(menuTexts[which], which);
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomMenu.showDialog(alertDialog);
        return bottomMenu;
    }
}
