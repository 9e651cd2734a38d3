// Stand-in for the Aliyun player SDK's live player: a plain stand-in (no decoder here). It keeps
// its source, surface and state; prepare() answers on the main thread as the SDK does: onPrepared
// when there is a stream address (then plays if auto-play is on), onError when there is none.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {

    private enum State {IDLE, PREPARED, STARTED, PAUSED, STOPPED, RELEASED}

    private final Handler main = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private SurfaceHolder display;
    private boolean autoPlay;
    private State state = State.IDLE;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void prepare() {
        main.post(() -> {
            if (state == State.RELEASED) return;
            String uri = source == null ? null : source.getUri();
            if (uri == null || uri.isEmpty()) {
                if (onErrorListener != null) onErrorListener.onError(new ErrorInfo("播放地址为空", String.valueOf(uri)));
                return;
            }
            state = State.PREPARED;
            if (onPreparedListener != null) onPreparedListener.onPrepared();
            if (autoPlay) start();
        });
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED) state = State.STARTED;
    }

    public void pause() {
        if (state == State.STARTED) state = State.PAUSED;
    }

    public void stop() {
        if (state != State.RELEASED) state = State.STOPPED;
    }

    public void release() {
        state = State.RELEASED;
        display = null;
        main.removeCallbacksAndMessages(null);
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /** Nothing is drawn to the surface by this stand-in. */
    public void redraw() {
    }
}
