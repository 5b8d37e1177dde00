package com.peldafen.superlatest.desivideos;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Player activity base; subclasses supply the provider that is initialised again after a
 * recoverable error.
 */
public abstract class YouTubePlayerActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    protected abstract YouTubePlayer.Provider getPlayerProvider();

    /**
     * The error reason returned by a {@link YouTubePlayer.Provider} if a
     * {@link YouTubePlayer.OnInitializedListener} could not be initialized.
     *
     * @param errorReason the reason for the error
     * @param provider the provider on which initialization was unsuccessful
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors show a dialog launched with request code 1, which onActivityResult
        // watches for.
        if (errorReason.isUserRecoverableError()) {
            // If the error is recoverable, display the error dialog from YouTube; the player provider
            // is initialized again when the dialog returns
            errorReason.getErrorDialog(this, 1).show();
        } else {
            Toast.makeText(this, String.format(getString(R.string.error_player), errorReason.toString()), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 must match the request code given to the error dialog above; other codes are ignored.
        if (requestCode == 1) {
            // Initialize the provider again after attempting to recover from an error
            getPlayerProvider().initialize(AppHelper.apiKey, this);
        }
    }

}
