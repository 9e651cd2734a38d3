// Stand-in for the UiStatus library: asks the app whether the network is up.
package com.fengchen.uistatus.listener;

import android.content.Context;

public interface OnRequestNetworkStatusEvent {
    boolean onRequestNetworkStatus(Context context);
}
