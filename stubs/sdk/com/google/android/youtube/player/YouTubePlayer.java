package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served here): the player, which cueVideo
 * gives a video; OnInitializedListener, the listener of a player's start; Provider, the view
 * that starts one.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }
}
