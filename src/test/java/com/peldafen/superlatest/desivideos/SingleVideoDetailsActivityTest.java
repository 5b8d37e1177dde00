/*
 * Checks SingleVideoDetailsActivity with the intent MainActivity really starts, so the VideoPrefs
 * values and fetch_id come from a real tap on the second video. The tests expect the player to
 * initialize only when a YouTube package is in Robolectric's package manager, which installYouTube
 * adds; without it a recovery dialog appears. The cued video id is read from the player view's
 * text, and an empty text means nothing was cued.
 */
package com.peldafen.superlatest.desivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SingleVideoDetailsActivityTest extends WithAppServer {

    /** The intent that a tap on the second video of MainActivity's grid starts. */
    private static Intent tapSecondVideo() throws Exception {
        // The details screen reads its video from VideoPrefs, so the tap on the main screen must
        // store it before the details activity is built.
        MainActivity main = launch().get();
        main.mainGrid.performItemClick(main.mainAdapter.getView(1, null, main.mainGrid), 1, 1);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void installYouTube() {
        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youTube);
    }

    @Test
    public void showsStoredVideoPlaysItAndListsRelated() throws Exception {
        installYouTube();
        SingleVideoDetailsActivity details = Robolectric.buildActivity(SingleVideoDetailsActivity.class, tapSecondVideo()).setup().get();

        assertEquals("Desi Video 2", ((TextView) details.findViewById(R.id.txt_video_title)).getText().toString());
        assertEquals("Description of desi video 2", ((TextView) details.findViewById(R.id.txt_video_description)).getText().toString());
        // The second video's id is the one cued, so onInitializationSuccess used the stored id.
        assertEquals("vid68x02", details.playerView.getText().toString());
        waitFor(() -> details.relatedAdapter != null);
        // Six related entries, the first being vid68x01, which the favourite clicks below rely on.
        assertEquals(6, details.relatedGrid.getAdapter().getCount());

        details.relatedAdapter.getView(0, null, details.relatedGrid).findViewById(R.id.img_favorite).performClick();
        assertEquals("vid68x01", new VideoPrefs().getFavorites(details).get(0).getVideoId());
        assertEquals("This Song is added to favorite list", ShadowToast.getTextOfLatestToast());
        details.relatedAdapter.getView(0, null, details.relatedGrid).findViewById(R.id.img_favorite).performClick();
        assertTrue(new VideoPrefs().getFavorites(details).isEmpty());
        assertEquals("This Song is removed from favorite list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerErrorsOfferRecoveryOrToast() throws Exception {
        Intent tap = tapSecondVideo();
        SingleVideoDetailsActivity details = Robolectric.buildActivity(SingleVideoDetailsActivity.class, tap).setup().get();
        // Without YouTube installed, setup raises a recovery dialog whose positive button starts
        // an activity for result with request code 1.
        AlertDialog recovery = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(recovery.isShowing());
        recovery.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult store = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(1, store.requestCode);
        installYouTube();
        // With YouTube now installed, a RESULT_OK for that request lets the player start again and
        // cue the stored video.
        shadowOf(details).receiveResult(store.intent, Activity.RESULT_OK, null);
        assertEquals("vid68x02", details.playerView.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, a fresh activity reports NETWORK_ERROR through the error_player string
        // in a toast and cues nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        details = Robolectric.buildActivity(SingleVideoDetailsActivity.class, tap).setup().get();
        assertEquals(details.getString(R.string.error_player, "NETWORK_ERROR"), ShadowToast.getTextOfLatestToast());
        assertEquals("", details.playerView.getText().toString());
    }
}
