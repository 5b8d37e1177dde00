package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API (not served here): the base activity of a screen
 * that holds a player view.
 */
public class YouTubeBaseActivity extends Activity {
}
