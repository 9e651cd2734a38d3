// Stand-in for the UiStatus library: swaps a bound view for the status layout registered in
// UiStatusManager (1 loading, 2 network error, 4 empty, 6 the content itself).
package com.fengchen.uistatus;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fengchen.uistatus.listener.OnRequestNetworkStatusEvent;
import com.fengchen.uistatus.listener.OnRetryListener;

public class UiStatusController {

    private static final int CONTENT = 6;
    private static final int LOADING = 1;
    private static final int NETWORK_ERROR = 2;

    private final SparseArray<View> statusViews = new SparseArray<>();
    private final SparseArray<OnRetryListener> listeners = new SparseArray<>();
    private View target;
    private FrameLayout container;

    public static UiStatusController get() {
        return new UiStatusController();
    }

    /**
     * Puts a frame in the target's place (same id and layout params) and the target inside it; the
     * status layouts are added to that frame. The target must already sit in a parent.
     */
    public UiStatusController bind(View target) {
        this.target = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            throw new IllegalStateException("UiStatusController.bind: the view has no parent");
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        container = new FrameLayout(target.getContext());
        container.setId(target.getId());
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
        return this;
    }

    public void setListener(int uiStatus, OnRetryListener listener) {
        listeners.put(uiStatus, listener);
    }

    /**
     * Loading turns into the network-error layout while the registered network check says offline.
     */
    public void changeUiStatus(int uiStatus) {
        OnRequestNetworkStatusEvent network = UiStatusNetworkStatusProvider.getInstance().getEvent();
        if (uiStatus == LOADING && network != null
                && !network.onRequestNetworkStatus(target.getContext())) {
            uiStatus = NETWORK_ERROR;
        }
        View shown = uiStatus == CONTENT ? target : statusView(uiStatus);
        target.setVisibility(shown == target ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < statusViews.size(); i++) {
            View v = statusViews.valueAt(i);
            v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
        }
    }

    private View statusView(int status) {
        View view = statusViews.get(status);
        UiStatusManager.Config config = UiStatusManager.getInstance().getConfig(status);
        if (view != null || config == null) return view;
        view = LayoutInflater.from(target.getContext()).inflate(config.layoutId, container, false);
        view.setClickable(true);
        View retry = config.retryViewId == 0 ? null : view.findViewById(config.retryViewId);
        if (retry != null) {
            retry.setOnClickListener(v -> {
                OnRetryListener listener = listeners.get(status, config.listener);
                if (listener != null) listener.onUiStatusRetry(target, this, v);
            });
        }
        container.addView(view);
        statusViews.put(status, view);
        return view;
    }
}
