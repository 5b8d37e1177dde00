package com.peldafen.superlatest.desivideos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.Adapter;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: starts the app-server replacement, launches the app's launcher activity
 * under Robolectric (the host here) as the launcher intent does, lets its requests finish and
 * prints what the screen shows. Run: mvn -B -q test -Dtest=LaunchApp
 */
public class LaunchApp extends WithAppServer {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolved from the launcher intent, so changing the launcher activity needs no edit here.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(start, launcher).setup().get();
        GridView videos = (GridView) screen.findViewById(R.id.list_comedy_1);
        GridView favorites = (GridView) screen.findViewById(R.id.list_favorite_videos);
        GridView apps = (GridView) screen.findViewById(R.id.list_all_apps);
        // Only the video and app grids are waited for. Favorites is printed as it stands by then.
        waitFor(() -> videos.getAdapter() != null && apps.getAdapter() != null);

        System.out.println("Title: " + screen.getSupportActionBar().getTitle());
        print("Videos", videos.getAdapter());
        print("Favorites", favorites.getAdapter());
        print("All Apps", apps.getAdapter());
    }

    private static void print(String panel, Adapter entries) {
        System.out.println(panel + ": " + entries.getCount() + " entries");
        for (int i = 0; i < entries.getCount(); i++) {
            // Every grid here must hold VideoItem entries, VideoInfo included; any other type
            // throws ClassCastException.
            System.out.println("  " + ((VideoItem) entries.getItem(i)).getTitle());
        }
    }
}
