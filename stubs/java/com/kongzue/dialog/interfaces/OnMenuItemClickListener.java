// Stand-in for the Kongzue DialogV3 library: the item listener of BottomMenu.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
