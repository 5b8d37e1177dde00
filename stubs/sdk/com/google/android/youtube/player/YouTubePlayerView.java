package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API (not served here): the player view. It starts with
 * SERVICE_MISSING while the YouTube app is not installed, NETWORK_ERROR with no active network,
 * and otherwise as a player that shows the id of the video it was given; it plays nothing.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {

    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The listener is called before initialize returns, unlike the YouTube API, which answers
        // later.
        try {
            getContext().getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
            return;
        }
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() == null) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.NETWORK_ERROR);
        } else {
            listener.onInitializationSuccess(this, this, false);
        }
    }

    @Override
    public void cueVideo(String videoId) {
        setText(videoId);
    }
}
