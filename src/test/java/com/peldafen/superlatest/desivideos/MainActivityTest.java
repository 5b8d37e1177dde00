/*
 * Exercises MainActivity end to end under Robolectric against the app-server replacement from
 * WithAppServer: launch, the three bottom-navigation panels, paging, favourites, opening details,
 * the menu, the rate prompt and device registration. Each test starts from launch(). Where replies
 * from the server are involved, the test polls with waitFor before asserting. The main looper is
 * idled by hand wherever a click or a resume schedules work. Opened details are checked through
 * VideoPrefs, because the activity stores the chosen video there before starting
 * SingleVideoDetailsActivity.
 */
package com.peldafen.superlatest.desivideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class MainActivityTest extends WithAppServer {

    /**
     * The store page for this package, expected from the rate dialog, the rate menu item and the
     * end of the shared text.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.peldafen.superlatest.desivideos";

    @Test
    public void launchShowsAllAppsAndFirstVideoPage() throws Exception {
        // The package is installed before launch, and the All Apps list must still hold exactly
        // the two expected entries.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.sampledev.recipes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        MainActivity activity = launch().get();
        waitFor(() -> activity.adView.getVisibility() == View.INVISIBLE);

        assertEquals("All Apps", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.adsLayout.getVisibility());
        assertEquals(2, activity.allAppsAdapter.getCount());
        assertEquals("Cricket Live", activity.apps.get(0).getTitle());
        assertEquals("Ringtones", activity.apps.get(1).getTitle());
        // Six videos after launch; the paging test grows this to fourteen by scrolling.
        assertEquals(6, activity.mainAdapter.getCount());
        assertEquals("vid68x01", activity.videos.get(0).getVideoId());
    }

    @Test
    public void offlineLaunchShowsConnectionErrorUntilOk() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, setup shows the Connection Error dialog as the first dialog
        // recorded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Connection Error!!!", shadowOf(dialog).getTitle());
        // The dialog's own view is taken from android.R.id.content; its second child is clicked as
        // the OK control, and the dialog must then be dismissed.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomNavigationSwitchesPanelsAndTitle() throws Exception {
        MainActivity activity = launch().get();

        // Favourites start empty in each test, so this panel shows the no-items text.
        activity.findViewById(R.id.action_favorites).performClick();
        assertPanels(activity, View.GONE, View.VISIBLE, View.GONE, "Favorites Desi Videos");
        assertEquals(View.VISIBLE, activity.noItemsText.getVisibility());
        assertEquals("No Favorites Videos", activity.noItemsText.getText().toString());

        activity.findViewById(R.id.action_music).performClick();
        assertPanels(activity, View.VISIBLE, View.GONE, View.GONE, "Desi Videos");
        assertEquals(View.GONE, activity.noItemsText.getVisibility());

        activity.findViewById(R.id.action_schedules).performClick();
        assertPanels(activity, View.GONE, View.GONE, View.VISIBLE, "All Apps");
    }

    /**
     * Checks the three panel visibilities and the action-bar title together, so each switch is
     * shown to leave exactly one panel visible.
     */
    private static void assertPanels(MainActivity activity, int videos, int favorites, int apps, String title) {
        assertEquals(videos, activity.mainListsLayout.getVisibility());
        assertEquals(favorites, activity.favoritesLayout.getVisibility());
        assertEquals(apps, activity.adsLayout.getVisibility());
        assertEquals(title, activity.getSupportActionBar().getTitle());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheLast() throws Exception {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.action_music).performClick();
        // Idling lets the grid lay out the videos panel before a selection is made.
        shadowOf(Looper.getMainLooper()).idle();

        // Selecting the last tile starts loading more pages; the wait ends once fourteen videos
        // are held and the loader is closed.
        activity.mainGrid.setSelection(activity.videos.size() - 1);
        waitFor(() -> activity.videos.size() == 14 && !AppHelper.loaderDialog.isShowing());
        // Selecting index 13, the last of fourteen, must not add a page or show the loader again;
        // the sleep gives any such request time to start before the checks.
        activity.mainGrid.setSelection(13);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(14, activity.mainAdapter.getCount());
        assertEquals("vid68x14", activity.videos.get(13).getVideoId());
        assertFalse(AppHelper.loaderDialog.isShowing());
    }

    @Test
    public void heartOnVideoTileTogglesFavorite() throws Exception {
        MainActivity activity = launch().get();
        ImageView heart = heartOfTile(activity);
        // A white heart marks a video that is not a favourite; a red one marks a stored favourite.
        assertEquals(R.drawable.ic_favorite_white_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        // The no-argument VideoPrefs is enough because getFavorites takes the context.
        assertEquals("vid68x01", new VideoPrefs().getFavorites(activity).get(0).getVideoId());
        assertEquals("This Song is added to favorite list", ShadowToast.getTextOfLatestToast());
        // The view is fetched again through getView so its icon reflects the favourites as they
        // now stand.
        heart = heartOfTile(activity);
        assertEquals(R.drawable.ic_favorite_red, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertTrue(new VideoPrefs().getFavorites(activity).isEmpty());
        assertEquals("This Song is removed from favorite list", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_white_24dp, shadowOf(heartOfTile(activity).getDrawable()).getCreatedFromResId());
    }

    private static ImageView heartOfTile(MainActivity activity) {
        return (ImageView) activity.mainAdapter.getView(0, null, activity.mainGrid).findViewById(R.id.img_favorite);
    }

    @Test
    public void tapOnVideoOpensDetailsAfterTheInterstitialFails() throws Exception {
        MainActivity activity = launch().get();

        // The loader is up right after the tap, while details open only later, which is why
        // assertDetailsOpened polls for them.
        activity.mainGrid.performItemClick(activity.mainAdapter.getView(1, null, activity.mainGrid), 1, 1);
        assertTrue(AppHelper.loaderDialog.isShowing());
        assertDetailsOpened(activity, "Desi Video 2", "Description of desi video 2", "vid68x02");
    }

    private static void assertDetailsOpened(MainActivity activity, String title, String description, String videoId) throws Exception {
        // Polls for the started activity, then checks that it is the details screen with fetch_id
        // 68, that the loader is closed and that the chosen video's fields were stored.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleVideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("68", details.getStringExtra("fetch_id"));
        assertFalse(AppHelper.loaderDialog.isShowing());
        VideoPrefs chosen = new VideoPrefs(activity);
        assertEquals(title, chosen.getTitle());
        assertEquals(description, chosen.getDescription());
        assertEquals(videoId, chosen.getVideoId());
    }

    @Test
    public void favoritesPanelListsOpensAndRemoves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Stored before launch, so the panel lists them in insertion order: Fav A at 0 and Fav B
        // at 1.
        new VideoPrefs().addFavorite(app, new VideoItem("3", "Fav A", "About A", "http://appserver.example/android_app/images/v3.png", "vid68x03"));
        new VideoPrefs().addFavorite(app, new VideoItem("9", "Fav B", "About B", "http://appserver.example/android_app/images/v9.png", "vid68x09"));
        MainActivity activity = launch().get();
        activity.findViewById(R.id.action_favorites).performClick();
        assertEquals(2, activity.favoritesAdapter.getCount());

        activity.favoritesGrid.performItemClick(activity.favoritesAdapter.getView(1, null, activity.favoritesGrid), 1, 1);
        assertDetailsOpened(activity, "Fav B", "About B", "vid68x09");

        // The first heart removes Fav A, which moves Fav B to index 0; the second click empties
        // the list and brings back the no-items text.
        activity.favoritesAdapter.getView(0, null, activity.favoritesGrid).findViewById(R.id.img_favorite).performClick();
        assertEquals(1, activity.favoritesAdapter.getCount());
        assertEquals("Fav B", new VideoPrefs().getFavorites(app).get(0).getTitle());
        activity.favoritesAdapter.getView(0, null, activity.favoritesGrid).findViewById(R.id.img_favorite).performClick();
        assertTrue(new VideoPrefs().getFavorites(app).isEmpty());
        assertEquals("No Favorites Videos", activity.noItemsText.getText().toString());
    }

    @Test
    public void tapOnAppTileOpensItsLink() throws Exception {
        MainActivity activity = launch().get();

        // The first app tile opens its link with ACTION_VIEW, here the cricket app's store page
        // from the server's data.
        activity.allAppsAdapter.getView(0, null, activity.allAppsGrid).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.sampledev.cricketlive", open.getDataString());
    }

    @Test
    public void optionsMenuRatesAndShares() throws Exception {
        MainActivity activity = launch().get();

        shadowOf(activity).clickMenuItem(R.id.rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        // Share is wrapped in a chooser, whose EXTRA_INTENT carries the text that must end with
        // the store page.
        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void backShowsRateDialogWhoseChoicesRateOrLeave() throws Exception {
        MainActivity activity = launch().get();

        // Each back press shows a new dialog, so both choices are checked in turn: after Rate the
        // activity keeps running, and after Exit it is finishing.
        activity.onBackPressed();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    private static void clickLatestDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyFifthResumePromptsUntilRated() throws Exception {
        // launch() counts as the first resume. Resumes 2 to 4 therefore show nothing, and the
        // fifth shows the dialog because 5 % 5 == 0. Once Rate is stored, resumes 6 to 10 pass the
        // tenth without any new dialog.
        ActivityController<MainActivity> controller = launch();
        // Dialogs shown during launch are counted first, so only the prompts caused by the resumes
        // below are compared.
        int shown = ShadowDialog.getShownDialogs().size();
        for (int resume = 2; resume <= 4; resume++) {
            controller.pause().resume();
        }
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        controller.pause().resume();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);

        for (int resume = 6; resume <= 10; resume++) {
            controller.pause().resume();
        }
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void launchRegistersDeviceAfterTwoSeconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Notifications are disabled for this launch, and the registration below is expected to
        // carry status 0.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        launch();
        String key = "com.peldafen.superlatest.desivideos/device-1";
        // Nothing is sent at launch itself; the device appears only after the main looper has
        // advanced two seconds.
        assertFalse(server.devices.containsKey(key));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> server.devices.containsKey(key));
        Map<String, String> device = server.devices.get(key);
        assertEquals("add", device.get("tag"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("token"));
        assertEquals("0", device.get("status"));
    }
}
