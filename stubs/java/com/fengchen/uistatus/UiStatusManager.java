// Stand-in for the UiStatus library: the app-wide table of status layouts (status code -> layout,
// retry view, retry listener).
package com.fengchen.uistatus;

import android.util.SparseArray;

import com.fengchen.uistatus.listener.OnRetryListener;

public class UiStatusManager {

    private static final UiStatusManager INSTANCE = new UiStatusManager();

    static final class Config {
        final int layoutId;
        final int retryViewId;
        final OnRetryListener listener;

        Config(int layoutId, int retryViewId, OnRetryListener listener) {
            this.layoutId = layoutId;
            this.retryViewId = retryViewId;
            this.listener = listener;
        }
    }

    private final SparseArray<Config> configs = new SparseArray<>();
    private final int[] widgetMargin = new int[3];

    public static UiStatusManager getInstance() {
        return INSTANCE;
    }

    public UiStatusManager addUiStatusConfig(int uiStatus, int layoutId) {
        return addUiStatusConfig(uiStatus, layoutId, 0, null);
    }

    public UiStatusManager addUiStatusConfig(int uiStatus, int layoutId, int retryViewId, OnRetryListener listener) {
        configs.put(uiStatus, new Config(layoutId, retryViewId, listener));
        return this;
    }

    /**
     * Margins of the library's floating notice widgets; the app shows none, so they are only kept.
     */
    public UiStatusManager setWidgetMargin(int left, int top, int right) {
        widgetMargin[0] = left;
        widgetMargin[1] = top;
        widgetMargin[2] = right;
        return this;
    }

    Config getConfig(int uiStatus) {
        return configs.get(uiStatus);
    }
}
