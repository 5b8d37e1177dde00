package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served here): the player, which a(videoId)
 * gives a video; c, the listener of a player's start; e, the provider that starts one.
 */
public interface d {

    void a(String videoId);

    interface c {

        void a(e provider, d player, boolean wasRestored);

        void a(e provider, com.google.android.youtube.player.c result);
    }

    interface e {

        void a(String developerKey, c listener);
    }
}
