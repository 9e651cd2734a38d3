// Stand-in for the Qiniu live-push SDK's streaming manager: a plain stand-in (no camera or pushing
// here). It keeps the settings and its state and reports, on the main thread, READY once resumed
// after prepare, STREAMING on startStreaming and SHUTDOWN on stopStreaming. The preview surface is
// left invisible, since nothing renders into it.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MediaStreamingManager {

    private final Handler main = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener listener;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private boolean prepared;
    private boolean streaming;

    public MediaStreamingManager(Context context, GLSurfaceView surfaceView, AVCodecType codecType) {
        surfaceView.setVisibility(View.INVISIBLE);
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        this.profile = profile;
        prepared = true;
        return true;
    }

    public boolean resume() {
        if (!prepared) return false;
        report(StreamingState.READY);
        return true;
    }

    public void pause() {
        stopStreaming();
    }

    public boolean startStreaming() {
        if (!prepared) return false;
        streaming = true;
        report(StreamingState.STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) return false;
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    public void destroy() {
        streaming = false;
        prepared = false;
        main.removeCallbacksAndMessages(null);
    }

    private void report(StreamingState state) {
        main.post(() -> {
            if (listener != null && prepared) listener.onStateChanged(state, null);
        });
    }
}
