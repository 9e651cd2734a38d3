// Stand-in for the UiStatus library: called when the retry view of a status layout is tapped.
package com.fengchen.uistatus.listener;

import android.view.View;

import com.fengchen.uistatus.UiStatusController;

public interface OnRetryListener {
    void onUiStatusRetry(Object target, UiStatusController controller, View trigger);
}
