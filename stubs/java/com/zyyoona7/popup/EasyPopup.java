// Stand-in for the EasyPopup library: builds an android.widget.PopupWindow around an inflated
// layout, optionally dimming the screen behind it while it shows.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The dim is fixed: black at alpha 102 of 255 (40%), laid over the parent's root view. There is no
 * setter for its value, colour or target view, which the library offers. Of the library's show
 * methods, only showAtLocation exists here.
 */
public class EasyPopup {

    private Context context;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private Integer inputMethodMode;
    private Integer softInputMode;
    private PopupWindow popupWindow;
    private View contentView;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    /** true: a touch outside closes the popup; false: it stays open. It takes focus either way. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean backgroundDimEnable) {
        this.backgroundDimEnable = backgroundDimEnable;
        return this;
    }

    public EasyPopup setInputMethodMode(int mode) {
        inputMethodMode = mode;
        return this;
    }

    public EasyPopup setSoftInputMode(int mode) {
        softInputMode = mode;
        return this;
    }

    public EasyPopup apply() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(focusAndOutsideEnable ? new ColorDrawable(Color.TRANSPARENT) : null);
        if (inputMethodMode != null) popupWindow.setInputMethodMode(inputMethodMode);
        if (softInputMode != null) popupWindow.setSoftInputMode(softInputMode);
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        View root = parent.getRootView();
        if (backgroundDimEnable && root instanceof ViewGroup) {
            ColorDrawable dim = new ColorDrawable(Color.BLACK);
            dim.setAlpha(102);
            dim.setBounds(0, 0, root.getWidth(), root.getHeight());
            ((ViewGroup) root).getOverlay().add(dim);
            popupWindow.setOnDismissListener(() -> ((ViewGroup) root).getOverlay().remove(dim));
        }
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
