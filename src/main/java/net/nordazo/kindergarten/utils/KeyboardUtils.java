package net.nordazo.kindergarten.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        manager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard if it is showing, else shows it for the view. Runs once the view is
     * attached, so it also works for a view in a popup that is about to show.
     */
    public static void toggleSoftInput(View view) {
        view.post(() -> {
            WindowInsets insets = view.getRootWindowInsets();
            if (insets != null && insets.isVisible(WindowInsets.Type.ime())) {
                hideKeyboard(view);
            } else {
                showKeyboard(view);
            }
        });
    }

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
