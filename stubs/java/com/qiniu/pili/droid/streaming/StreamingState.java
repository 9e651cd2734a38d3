// Stand-in for the Qiniu live-push SDK: the states MediaStreamingManager reports.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    READY, STREAMING, SHUTDOWN
}
