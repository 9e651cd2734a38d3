// Stand-in for the video player library's floating-window manager: a plain stand-in; no floating
// player window is ever opened here, so there is nothing to close.
package com.video.player.lib.manager;

public class VideoWindowManager {

    private static final VideoWindowManager INSTANCE = new VideoWindowManager();

    public static VideoWindowManager getInstance() {
        return INSTANCE;
    }

    public void onDestroy() {
    }
}
