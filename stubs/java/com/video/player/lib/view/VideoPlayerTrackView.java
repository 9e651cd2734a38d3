// Stand-in for the video player library's player view: a plain stand-in (no decoder here). It keeps
// the clip it was asked to play and shows its title on a black panel; VideoPlayerManager keeps the
// play state.
package com.video.player.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.video.player.lib.manager.VideoPlayerManager;

public class VideoPlayerTrackView extends FrameLayout {

    private final TextView tvTitle;
    private String dataSource;

    public VideoPlayerTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startPlayVideo(String dataSource, String title) {
        this.dataSource = dataSource;
        tvTitle.setText(title);
        VideoPlayerManager.getInstance().start(this);
    }
}
