// Stand-in for the UiStatus library: holds the app's network check.
package com.fengchen.uistatus;

import com.fengchen.uistatus.listener.OnRequestNetworkStatusEvent;

/**
 * Holds one app-wide network check; a later registration replaces it.
 */
public class UiStatusNetworkStatusProvider {

    private static final UiStatusNetworkStatusProvider INSTANCE = new UiStatusNetworkStatusProvider();

    private OnRequestNetworkStatusEvent event;

    public static UiStatusNetworkStatusProvider getInstance() {
        return INSTANCE;
    }

    public void registerOnRequestNetworkStatusEvent(OnRequestNetworkStatusEvent event) {
        this.event = event;
    }

    OnRequestNetworkStatusEvent getEvent() {
        return event;
    }
}
