// Stand-in for the video player library's manager: a plain stand-in keeping the current player and
// whether it plays; the activity's lifecycle pauses, resumes and releases it.
package com.video.player.lib.manager;

import com.video.player.lib.view.VideoPlayerTrackView;

public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoPlayerTrackView player;
    private boolean playing;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void start(VideoPlayerTrackView player) {
        this.player = player;
        playing = true;
    }

    public void onResume() {
        if (player != null) playing = true;
    }

    public void onPause() {
        playing = false;
    }

    public void onDestroy() {
        player = null;
        playing = false;
    }
}
