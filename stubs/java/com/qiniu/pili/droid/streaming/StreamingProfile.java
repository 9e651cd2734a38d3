// Stand-in for the Qiniu live-push SDK: the stream's quality and publish address, kept as given;
// the address must be a valid URI.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    public static final int VIDEO_QUALITY_MEDIUM1 = 10;
    public static final int VIDEO_QUALITY_HIGH1 = 20;

    private int videoQuality = VIDEO_QUALITY_HIGH1;
    private URI publishUrl;

    public StreamingProfile setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        if (url == null) throw new URISyntaxException("null", "publish url is null");
        publishUrl = new URI(url);
        return this;
    }
}
