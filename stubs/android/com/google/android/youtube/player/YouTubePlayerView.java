/*
 * Stand-in for the YouTube player view (not served by any registry). It plays nothing: it shows
 * the id of the video it was asked to play.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {

    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setText("No video");
    }

    @Override
    public void initialize(String developerKey, OnInitializedListener listener) {
        // Succeeds at once with the view itself as the player; the real view initializes
        // asynchronously and can fail.
        listener.onInitializationSuccess(this, this, false);
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        setText("Playing video: " + videoId);
    }

    public String getVideoId() {
        return videoId;
    }
}
