/*
 * Application subclass that installs multidex support and creates one VideoPrefs instance in
 * onCreate, held in videoStore.
 */
package com.peldafen.superlatest.desivideos;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class MyApplication extends Application {
    String logTag = "MyApplication";

    VideoPrefs videoStore;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in secondary dex files are loadable before
        // onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        videoStore = new VideoPrefs(this);

    }


}
