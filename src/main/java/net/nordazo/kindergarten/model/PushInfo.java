package net.nordazo.kindergarten.model;

import java.io.Serializable;

/**
 * A live lesson opened by live/openLive.do: wareId names the lesson, pushUrl is where the stream
 * goes.
 */
public class PushInfo implements Serializable {
    private String wareId;
    private String pushUrl;

    public String getWareId() {
        return wareId;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
