/*
 * Stand-in for the YouTube Android Player API (not served by any registry): the player a
 * YouTubePlayerView hands over, with the one call the app makes.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /**
     * Has no failure callback, unlike the real listener's onInitializationFailure.
     */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }
}
