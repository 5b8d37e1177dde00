package com.peldafen.superlatest.desivideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The app's shared settings and helpers: the video API, the player key, the loader and the rate
 * prompt.
 */
public class AppHelper {

    public static final String videoApiUrl = "http://appserver.example/android_app/videos/api.php";

    /** The player's developer key: a placeholder, no real key. */
    public static final String apiKey = "PLAYER_API_KEY_PLACEHOLDER";

    /**
     * Holds only the latest loader. Each showLoader call replaces it, so closing through this
     * field closes only the most recent dialog. The tests read it to check whether loading has
     * finished.
     */
    public static ProgressDialog loaderDialog;

    private static final String RATE_PREFS = "rate_prompt", RATED = "rated", RESUMES = "resumes";

    public static void showLoader(Context context) {
        // Indeterminate and not cancelable, so Back cannot close it. Code must dismiss it through
        // loaderDialog.
        loaderDialog = ProgressDialog.show(context, null, "Loading...", true, false);
    }

    /** Rounded corners for a thumbnail; null (a thumbnail that could not be read) stays null. */
    public static Bitmap toRoundedCorners(Bitmap bitmap) {
        return bitmap == null ? null : MyFirebaseMessagingService.toRoundedCorners(bitmap);
    }

    private static SharedPreferences ratePrefs(Context context) {
        return context.getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE);
    }

    /** Rate opens the app's store page and is remembered; Exit finishes the activity. */
    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy the app, please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the store opens, so checkRatePrompt stops counting and
                        // prompting from then on.
                        ratePrefs(context).edit().putBoolean(RATED, true).apply();
                        Intent intentRateApp = new Intent(Intent.ACTION_VIEW);
                        intentRateApp.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                        context.startActivity(intentRateApp);
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    // Exit needs an Activity context; any other Context makes this cast throw
                    // ClassCastException. Exit leaves RATED unset, so the prompt returns later.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }

    /** Counts each call and shows the rate dialog at every fifth, until Rate was chosen. */
    public static void checkRatePrompt(Context context) {
        SharedPreferences prefs = ratePrefs(context);
        // Once Rate was chosen, the counter is neither advanced nor checked again.
        if (prefs.getBoolean(RATED, false)) {
            return;
        }
        // Counting starts at 1 on the first call, so calls 5, 10, 15 and so on show the dialog.
        int resumes = prefs.getInt(RESUMES, 0) + 1;
        prefs.edit().putInt(RESUMES, resumes).apply();
        if (resumes % 5 == 0) {
            showRateDialog(context);
        }
    }
}
