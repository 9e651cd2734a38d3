// Stand-in for the Qiniu live-push SDK: told of each state change of MediaStreamingManager.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState streamingState, Object extra);
}
