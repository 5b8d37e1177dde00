/*
 * Shows a paged grid of videos fetched from a remote API, a favorites grid backed by the
 * VideoPrefs store, and a grid of promoted apps, with a bottom navigation bar switching which of
 * the three layouts is visible. onCreate sets up ads, loads favorites, requests page 0 through
 * loadPage and the app list through loadAllApps, and registers the device for push messages. Pages
 * arrive through loadPage's callback, which either builds the video adapter or appends to the
 * shared videos list, and ScrollPagingListener asks for the next page as the user nears the end of
 * the grid. Video taps go through an interstitial ad before the selected video's fields are
 * written to videoStore and the details activity is started. The inner adapters read and change
 * the activity's videos and favoriteVideos lists directly, so those fields are shared state
 * between the activity and the adapters.
 */
package com.peldafen.superlatest.desivideos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered as a click listener, but its onClick body is empty, so no view click is handled
 * here.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    TextView noItemsText;
    GridView mainGrid, favoritesGrid, allAppsGrid;
    VideoListAdapter mainAdapter;
    AppsAdapter allAppsAdapter;
    FavoritesAdapter favoritesAdapter;
    LinearLayout mainListsLayout, adsLayout, favoritesLayout;
    /**
     * Static and set in onCreate; the adapters and helper calls use it as the context for dialogs,
     * toasts and the store, so nothing that reads it may run before onCreate assigns it.
     */
    static Context appContext;
    /**
     * videos backs the main grid and only grows as pages arrive; favoriteVideos is replaced
     * wholesale by each refreshFavorites call, and FavoritesAdapter reads the field itself, so the
     * favorites grid always shows whatever list the field currently points to.
     */
    ArrayList<VideoItem> videos = new ArrayList<VideoItem>(), favoriteVideos = new ArrayList<VideoItem>();
    /**
     * Promoted apps not yet installed on the device, filled by loadAllApps and shown in
     * allAppsGrid.
     */
    ArrayList<VideoInfo> apps = new ArrayList<VideoInfo>();
    private InterstitialAd interstitialAd;
    String logTag = "MainActivity", token = "";
    /**
     * Static store shared by every adapter and handler in this class; it holds the favorites list
     * and the fields of the video about to be opened.
     */
    static VideoPrefs videoStore;
    /**
     * nextPage holds the page number the server returned in its next field; scrolledOnce makes the
     * scroll listener skip its first trigger after a fresh load; loadStage moves from 1 to 2 once
     * a single-page result has been shown, so that case is built only once.
     */
    int scrolledOnce = 0, nextPage = 0, loadStage = 1;
    /**
     * Set by the scroll listener before it asks for more; while true, loadPage responses are
     * appended to videos instead of building a new adapter, and nothing in this class sets it back
     * to false.
     */
    boolean loadingMore = false;
    AdRequest adRequest;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Allowing everything on the main thread lets the adapters' getView methods open thumbnail
        // URL connections on the UI thread without StrictMode raising
        // NetworkOnMainThreadException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The dialog only informs the user: onCreate keeps going after showing it, and the network
        // requests below are still sent.
        if (!isNetworkAvailable()) {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.setTitle("Connection Error!!!");

            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setPadding(8, 8, 8, 8);
            TextView tv = new TextView(this);
            tv.setText("Please Check you internet connection...");
            tv.setWidth(320);
            tv.setPadding(8, 8, 8, 8);
            ll.addView(tv);

            Button b = new Button(this);
            b.setText("OK");
            b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ll.addView(b);
            dialog.setContentView(ll);
            dialog.show();
        }

        // Must come before anything that uses appContext or videoStore, including refreshFavorites
        // and the loaders below.
        appContext = this;
        videoStore = new VideoPrefs(appContext);

        FirebaseApp.initializeApp(this);

        // Creates adRequest and interstitialAd, which the grid click handlers use, so this has to
        // run before those handlers can fire.
        setupAds();

        final BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        mainGrid = (GridView) findViewById(R.id.list_comedy_1);
        favoritesGrid = (GridView) findViewById(R.id.list_favorite_videos);
        allAppsGrid = (GridView) findViewById(R.id.list_all_apps);

        mainListsLayout = (LinearLayout) findViewById(R.id.lay_main_lists);
        adsLayout = (LinearLayout) findViewById(R.id.lay_grid_ads);
        favoritesLayout = (LinearLayout) findViewById(R.id.lay_favorite_list);
        noItemsText = (TextView) findViewById(R.id.txt_no_items);

        // Needs favoritesGrid, which is found just above, because it sets a new FavoritesAdapter
        // on it.
        refreshFavorites();

        // The listener stays attached until a response with an empty next field removes it, which
        // stops further paging.
        mainGrid.setOnScrollListener(new ScrollPagingListener());

        // nextPage is still 0 here and loadingMore is false, so the response goes through the
        // first-page branch and builds mainAdapter.
        loadPage(nextPage);

        mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Shows the loader, asks for an interstitial, and opens the video only when the ad
                // is closed or fails to load; a loaded ad is shown first, so opening waits for the
                // user to close it.
                if (view != null) {

                    AppHelper.showLoader(appContext);

                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            dismissLoadingDialog();
                            // position was captured when the item was tapped, and videos is read
                            // at callback time; because paging only appends, the index still
                            // points at the same video.
                            openVideoDetails(position, videos, "68");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            dismissLoadingDialog();
                            openVideoDetails(position, videos, "68");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            dismissLoadingDialog();
                            interstitialAd.show();
                        }
                    });
                }

            }
        });

        // Unlike the main grid, this writes the tapped favorite into videoStore right away, before
        // the ad is requested, and then starts the details activity with the same fetch id once
        // the ad closes or fails.
        favoritesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (view != null) {
                    // The details activity is started with only fetch_id in the intent; the
                    // selected video's id, thumbnail, title, description and video id reach it
                    // through these videoStore writes.
                    videoStore.setId(favoriteVideos.get(position).getId());
                    videoStore.setProfileImage(favoriteVideos.get(position).getThumbnail());
                    videoStore.setTitle(favoriteVideos.get(position).getTitle());
                    videoStore.setDescription(favoriteVideos.get(position).getDescription());
                    videoStore.setVideoId(favoriteVideos.get(position).getVideoId());

                    AppHelper.showLoader(appContext);

                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intentVideoDetails = new Intent(MainActivity.this, SingleVideoDetailsActivity.class);
                            intentVideoDetails.putExtra("fetch_id", "68");
                            startActivity(intentVideoDetails);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            dismissLoadingDialog();
                            Intent intentVideoDetails = new Intent(MainActivity.this, SingleVideoDetailsActivity.class);
                            intentVideoDetails.putExtra("fetch_id", "68");
                            startActivity(intentVideoDetails);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            dismissLoadingDialog();
                            interstitialAd.show();
                        }
                    });
                }

            }
        });

        // On success this switches the screen to the apps layout, so the apps view becomes the
        // first visible tab whatever navigation shows; the title set just below matches it.
        loadAllApps();

        getSupportActionBar().setTitle("All Apps");
        // Each case shows exactly one of the three layouts and hides the other two, then sets the
        // action bar title and the empty-list text for that tab.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_music:
                        mainListsLayout.setVisibility(View.VISIBLE);
                        favoritesLayout.setVisibility(View.GONE);
                        adsLayout.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("Desi Videos");
                        noItemsText.setVisibility(View.GONE);
                        break;
                    case R.id.action_favorites:
                        mainListsLayout.setVisibility(View.GONE);
                        favoritesLayout.setVisibility(View.VISIBLE);
                        adsLayout.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("Favorites Desi Videos");
                        // Reloads the list from the store so changes made through the main grid's
                        // heart buttons show up; the grid keeps its adapter, which reads this
                        // field on its next layout.
                        favoriteVideos = videoStore.getFavorites(appContext);
                        if (favoriteVideos != null && favoriteVideos.size() > 0) {
                            noItemsText.setVisibility(View.GONE);
                        } else {
                            noItemsText.setText("No Favorites Videos");
                            noItemsText.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.action_schedules:
                        mainListsLayout.setVisibility(View.GONE);
                        favoritesLayout.setVisibility(View.GONE);
                        adsLayout.setVisibility(View.VISIBLE);
                        getSupportActionBar().setTitle("All Apps");
                        // apps is filled only by loadAllApps, so this shows the empty text until
                        // that request has added at least one app.
                        if (apps.size() > 0) {
                            noItemsText.setVisibility(View.GONE);
                        } else {
                            noItemsText.setText("No More Applications");
                            noItemsText.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return true;
            }
        });

        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
            }
        }

        // Runs last in onCreate; its status upload is delayed two seconds through a main-thread
        // Handler.
        subscribeToNews();

    }

    /**
     * Copies five fields of the item at position into videoStore and then starts the details
     * activity; position must be a valid index into videosItem or get throws
     * IndexOutOfBoundsException.
     */
    private void openVideoDetails(int position, ArrayList<VideoItem> videosItem, String fetchId) {
        videoStore.setId(videosItem.get(position).getId());
        videoStore.setProfileImage(videosItem.get(position).getThumbnail());
        videoStore.setTitle(videosItem.get(position).getTitle());
        videoStore.setDescription(videosItem.get(position).getDescription());
        videoStore.setVideoId(videosItem.get(position).getVideoId());

        Intent intentVideoDetails = new Intent(MainActivity.this, SingleVideoDetailsActivity.class);
        intentVideoDetails.putExtra("fetch_id", fetchId);
        startActivity(intentVideoDetails);
    }

    /**
     * Handles the first page: stores the server's next page number, adds every entry of the data
     * array to videos, and creates mainAdapter over that same list, so later appends only need
     * notifyDataSetChanged.
     */
    private void showFirstPage(String objectData, String pages) {
        try {

            // A next value that is not a number throws NumberFormatException, which the
            // JSONException catch here does not take; it propagates to the catch in loadPage's
            // onSuccess, and no items from this response are added.
            nextPage = Integer.valueOf(pages);
            // Each entry needs all of id, title, description, thumbnil and vID as strings; a
            // missing key throws JSONException and stops the loop, keeping the items already
            // added.
            JSONObject jsonObj = new JSONObject("" + objectData);
            JSONArray jArray = jsonObj.getJSONArray("data");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jData = jArray.getJSONObject(i);

                VideoItem videoBean = new VideoItem(jData.getString("id"), jData.getString("title"), jData.getString("description"), jData.getString("thumbnil"), jData.getString("vID"));

                videos.add(videoBean);

            }
            mainAdapter = new VideoListAdapter(MainActivity.this, videos, favoritesGrid);
            mainGrid.setAdapter(mainAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(logTag, "Exception : " + e.getMessage());

        }
    }

    /**
     * Posts the push token, device id, package name and notification status (1 or 0) to the user
     * endpoint; the reply is only parsed and logged, and no state in this class changes.
     */
    private void sendUserStatus(String tokenData, String deviceId, String status) {
        AsyncHttpClient ahClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("tag", "add");
        requestParams.put("token", tokenData);
        requestParams.put("deviceID", deviceId);
        requestParams.put("package", getPackageName());
        requestParams.put("account", "sampledev");
        requestParams.put("status", status);

        Log.e(logTag, "URL:http://appserver.example/android_app/ads/user.php?" + requestParams);

        ahClient.post(this, "http://appserver.example/android_app/ads/user.php", requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                try {
                    Log.e(logTag, "onSuccess--====>" + jsonObject);
                    JSONObject jObjTop = new JSONObject("" + jsonObject);
                    String status = jObjTop.getString("status");

                    if (status.equals("200")) {

                    } else {

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });

    }

    /**
     * Reports whether the package is on the device by asking PackageManager for its info;
     * NameNotFoundException means not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Requests one page of videos for the fixed id and page number p; the response handler decides
     * between building the list and appending to it from loadingMore and the server's next field.
     */
    private void loadPage(int pageNo) {

        // A fresh load, not a scroll-triggered one, re-arms the listener's skip-first-trigger
        // rule.
        if (!loadingMore) {
            scrolledOnce = 0;
        }

        AsyncHttpClient ahClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("tag", "bhv");
        requestParams.put("id", "68");
        requestParams.put("p", pageNo);


        Log.e(logTag, "URL:" + AppHelper.videoApiUrl + "?" + requestParams);

        ahClient.post(this, AppHelper.videoApiUrl, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The loader shown here is dismissed in onFinish, which runs after success or
                // failure.
                AppHelper.showLoader(appContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, throwable.getMessage());
                if (AppHelper.loaderDialog != null && AppHelper.loaderDialog.isShowing()) {
                    AppHelper.loaderDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                JSONArray jArray;
                try {
                    Log.e(logTag, "onSuccess--====>" + jsonObject);
                    JSONObject jObjTop = new JSONObject("" + jsonObject);
                    // getString throws if the key is absent, so a response without next lands in
                    // the catch below and nothing is shown.
                    String next = jObjTop.getString("next");

                    // A non-empty next means more pages exist and gives the number of the page to
                    // ask for next, for example next "2" makes nextPage 2 and the following scroll
                    // request asks for p=2.
                    if (!next.equals("")) {

                        if (!loadingMore) {
                            showFirstPage(jsonObject.toString(), next);
                        } else {
                            appendPage(jsonObject.toString(), next);
                        }

                    } else {
                        // An empty next marks the last page, so the scroll listener is removed and
                        // no more pages are requested.
                        mainGrid.setOnScrollListener(null);
                        // The last page of a scrolled sequence is appended with the current
                        // nextPage passed back as the page value, so nextPage stays unchanged.
                        if (loadingMore) {
                            appendPage(jsonObject.toString(), String.valueOf(nextPage));
                            if (AppHelper.loaderDialog != null && AppHelper.loaderDialog.isShowing()) {
                                AppHelper.loaderDialog.dismiss();
                            }
                        } else if (next.equals("") && loadStage == 1) {
                            jArray = jObjTop.getJSONArray("data");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jData = jArray.getJSONObject(i);
                                VideoItem videoBean = new VideoItem(jData.getString("id"), jData.getString("title"), jData.getString("description"), jData.getString("thumbnil"), jData.getString("vID"));
                                videos.add(videoBean);
                            }
                            mainAdapter = new VideoListAdapter(MainActivity.this, videos, favoritesGrid);
                            mainGrid.setAdapter(mainAdapter);
                            loadStage = 2;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the same loader that onStart showed, after either outcome.
                if (AppHelper.loaderDialog != null && AppHelper.loaderDialog.isShowing()) {
                    AppHelper.loaderDialog.dismiss();
                }
            }

        });
    }

    /**
     * Adds a later page's items to videos and refreshes the existing mainAdapter; it needs
     * showFirstPage or the single-page branch to have created mainAdapter first, or the notify
     * call throws NullPointerException.
     */
    private void appendPage(String objectData, String pages) {
        try {

            nextPage = Integer.valueOf(pages);
            JSONObject jsonObj = new JSONObject("" + objectData);
            JSONArray jArray = jsonObj.getJSONArray("data");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jData = jArray.getJSONObject(i);

                VideoItem videoBean = new VideoItem(jData.getString("id"), jData.getString("title"), jData.getString("description"), jData.getString("thumbnil"), jData.getString("vID"));

                videos.add(videoBean);

            }
            mainAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(logTag, "Exception : " + e.getMessage());

        }
    }

    /**
     * Subscribes to the news topic, then either reports the current token and notification setting
     * after two seconds or, with no token yet, starts the instance-id service.
     */
    private void subscribeToNews() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        Log.d("AndroidBash", "Subscribed");

        token = FirebaseInstanceId.getInstance().getToken();

        // An empty or null token skips the upload entirely and starts the service instead.
        if (token != null && !token.equals("")) {
            // The Handler is created on the main thread in onCreate, so the runnable runs on the
            // UI thread after the two-second delay, and it checks the network again at that point.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isNetworkAvailable()) {
                        Log.e("AndroidBash", "token : " + token);
                        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.e("AndroidBash", "android_id : " + android_id);

                        // The status sent is 1 when the user allows notifications for this app and
                        // 0 otherwise.
                        if (NotificationManagerCompat.from(appContext).areNotificationsEnabled()) {
                            sendUserStatus(token, android_id, "1");
                        } else {
                            sendUserStatus(token, android_id, "0");
                        }
                    }
                }
            }, 2 * 1000); // wait for 2 seconds
        } else {
            startService(new Intent(this, MyFirebaseInstanceIDService.class));
        }
    }

    /**
     * Shared by the ad callbacks; it only acts when the loader exists and is showing, so calling
     * it twice is harmless.
     */
    private void dismissLoadingDialog() {
        if (AppHelper.loaderDialog != null && AppHelper.loaderDialog.isShowing()) {
            AppHelper.loaderDialog.dismiss();
        }
    }

    /**
     * Initializes mobile ads, loads the banner and prepares the interstitial; the interstitial
     * gets only its unit id here and is loaded on each grid tap.
     */
    private void setupAds() {
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The banner is hidden when it fails and made visible when it loads, keeping the space
        // empty without an ad.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
    }

    /**
     * True when the system reports any active network; it does not check whether that network is
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Fetches the promoted app list with its parameters in the URL and an empty form body, keeps
     * only apps whose package is not installed, and shows them in the apps grid.
     */
    private void loadAllApps() {

        final AsyncHttpClient ahClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        String url = "http://appserver.example/android_app/all/app.php?tag=sampledev&pid=com.sampledev.superlatest.desivideos";

        Log.e(logTag, "URL:" + url + "?" + requestParams);

        ahClient.post(this, url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                try {
                    Log.e(logTag, "onSuccess--====>" + jsonObject);
                    JSONObject jObjTop = new JSONObject("" + jsonObject);
                    String status = jObjTop.getString("status");

                    if (status.equals("200")) {
                        // A JSON null in data comes back from getString as the text null, so this
                        // skips parsing when the server sends no list.
                        if (!jObjTop.getString("data").equals("null")) {

                            JSONArray jArray = jObjTop.getJSONArray("data");

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jData = jArray.getJSONObject(i);
                                // Filtering happens once here; an app installed later stays in the
                                // list until the activity is created again.
                                if (!isPackageInstalled(jData.getString("package_name"))) {
                                    VideoInfo videoBean = new VideoInfo(jData.getString("id"), jData.getString("name"), jData.getString("package_name"), jData.getString("link"), jData.getString("image"), jData.getString("live"));
                                    apps.add(videoBean);
                                }
                            }

                        }
                    } else {

                    }

                    // Runs even when status is not 200, so the apps tab is still shown, then with
                    // the empty text because apps has no entries.
                    mainListsLayout.setVisibility(View.GONE);
                    favoritesLayout.setVisibility(View.GONE);
                    adsLayout.setVisibility(View.VISIBLE);
                    if (apps.size() > 0) {
                        noItemsText.setVisibility(View.GONE);
                    } else {
                        noItemsText.setText("No More Applications");
                        noItemsText.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on each success; apps is only appended to, so a
                    // second call would show duplicates.
                    allAppsAdapter = new AppsAdapter(MainActivity.this, apps);
                    allAppsGrid.setAdapter(allAppsAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity here; it only shows the rate
        // dialog.
        AppHelper.showRateDialog(appContext);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Opens the store page for this app's package with an ACTION_VIEW intent.
            case R.id.rate_app:
                Intent intentRateApp = new Intent(Intent.ACTION_VIEW);
                intentRateApp.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appContext.getPackageName()));
                appContext.startActivity(intentRateApp);
                return true;

            // Shares a text message with the store link for this package through the system
            // chooser.
            case R.id.share_app:
                Intent intentShareApp = new Intent(Intent.ACTION_SEND);
                intentShareApp.setType("text/plain");
                intentShareApp.putExtra(Intent.EXTRA_TEXT, "Check - Enjoy Desi Videos with \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intentShareApp, "share_using"));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Backs the main grid with the activity's videos list, which it shares rather than copies, so
     * appends in loadPage show after notifyDataSetChanged; each cell shows a thumbnail, a title
     * and a heart that adds or removes the video from favorites.
     */
    public class VideoListAdapter extends BaseAdapter {
        Context context;
        ArrayList<VideoItem> videos;
        LayoutInflater inflater;
        VideoPrefs store;
        GridView grid;

        public VideoListAdapter(Context context, ArrayList<VideoItem> videos, GridView grid) {
            this.context = context;
            this.videos = videos;
            this.inflater = LayoutInflater.from(context);
            // Uses the no-argument VideoPrefs constructor and passes the context to each add or
            // remove call.
            this.store = new VideoPrefs();
            this.grid = grid;
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return this.videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is never reused.
            View view = this.inflater.inflate(R.layout.main_list_items, parent, false);

            ImageView img = (ImageView) view.findViewById(R.id.img_profile);

            final ImageView favorite = (ImageView) view.findViewById(R.id.img_favorite);

            TextView labelTitle = (TextView) view.findViewById(R.id.txt_title);

            LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.lay_main);

            // The cell width is half the screen width minus 15 pixels, for example 1080 px wide
            // gives 525 px, so two cells fit per row.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

            Point size = new Point();

            // getRealSize is missing before API 17, where calling it raises NoSuchMethodError and
            // the plain getSize is used instead.
            try {
                display.getRealSize(size); // or getSize(size)
            } catch (NoSuchMethodError err) {
                display.getSize(size);
            }

            int width = size.x;

            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(width / 2 - 15, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The thumbnail is downloaded synchronously inside getView each time the cell is
            // built; on an IOException, including a malformed URL, bitmap1 stays null and is still
            // passed on.
            Bitmap bitmap1 = null;
            try {
                InputStream thumbStream = new URL(videos.get(position).getThumbnail()).openConnection().getInputStream();
                bitmap1 = BitmapFactory.decodeStream(thumbStream);
                thumbStream.close();
            } catch (IOException exc) {
                System.out.println(exc);
            }

            img.setImageBitmap(AppHelper.toRoundedCorners(bitmap1));


            labelTitle.setText(videos.get(position).getTitle());

            // isFavorite reloads favorites from the store and resets the favorites grid's adapter,
            // so each cell built here also rebuilds the favorites adapter.
            if (isFavorite(videos.get(position).getVideoId())) {
                favorite.setImageResource(R.drawable.ic_favorite_red);
            } else {
                favorite.setImageResource(R.drawable.ic_favorite_white_24dp);
            }


            // Toggles the video: if its video id is already in the freshly reloaded favorites it
            // is removed, otherwise it is added, and both paths redraw this grid so the heart icon
            // updates.
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshFavorites();
                    int matched = 0;
                    if (favoriteVideos != null && favoriteVideos.size() > 0) {

                        for (int i = 0; i < favoriteVideos.size(); i++) {
                            if (favoriteVideos.get(i).getVideoId().equals(videos.get(position).getVideoId())) {
                                matched = 1;
                                break;
                            }
                        }

                        // removeFavorite takes an index, so this relies on favoriteVideos, just
                        // reloaded, being in the same order as the store; the first match by video
                        // id is the one removed.
                        if (matched > 0) {
                            int index = 0;
                            for (int i = 0; i < favoriteVideos.size(); i++) {
                                if (favoriteVideos.get(i).getVideoId().equals(videos.get(position).getVideoId())) {
                                    index = i;
                                    store.removeFavorite(context, index);

                                    favoriteVideos.remove(index);

                                    break;
                                }
                            }
                            refreshFavorites();
                            Toast.makeText(context, "This Song is removed from favorite list", Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                            return;
                        }

                    }

                    // Reached when favorites are empty or null, or when no entry matched this
                    // video id.
                    store.addFavorite(context, videos.get(position));
                    refreshFavorites();
                    Toast.makeText(context, "This Song is added to favorite list", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();

                }
            });

            return view;
        }

        /**
         * Returns true when any favorite has the given video id; a null or empty favorites list
         * gives false.
         */
        public boolean isFavorite(String id) {
            refreshFavorites();
            boolean result = false;
            int matched = 0;
            if (favoriteVideos != null && favoriteVideos.size() > 0) {

                for (int i = 0; i < favoriteVideos.size(); i++) {
                    if (favoriteVideos.get(i).getVideoId().equals(id)) {
                        matched = 1;
                        break;
                    }
                }
                if (matched > 0) {
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Backs the favorites grid and reads the activity's favoriteVideos field on every call instead
     * of holding its own list, so it follows each reassignment made by refreshFavorites.
     */
    public class FavoritesAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        public FavoritesAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Throws NullPointerException if favoriteVideos is null when the grid asks for its
            // count.
            return favoriteVideos.size();
        }

        @Override
        public Object getItem(int position) {
            return favoriteVideos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cells are sized and loaded the same way as in VideoListAdapter, with a new view on
            // every call.
            View view = this.inflater.inflate(R.layout.favorite_list_items, null);

            ImageView img = (ImageView) view.findViewById(R.id.img_profile);

            final ImageView favorite = (ImageView) view.findViewById(R.id.img_favorite);

            TextView labelTitle = (TextView) view.findViewById(R.id.txt_title);

            LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.lay_main);

            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

            Point size = new Point();

            try {
                display.getRealSize(size); // or getSize(size)
            } catch (NoSuchMethodError err) {
                display.getSize(size);
            }

            int width = size.x;
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(width / 2 - 15, ViewGroup.LayoutParams.WRAP_CONTENT));

            Bitmap bitmap1 = null;
            try {
                InputStream thumbStream = new URL(favoriteVideos.get(position).getThumbnail()).openConnection().getInputStream();
                bitmap1 = BitmapFactory.decodeStream(thumbStream);
                thumbStream.close();
            } catch (IOException exc) {
                System.out.println(exc);
            }

            img.setImageBitmap(AppHelper.toRoundedCorners(bitmap1));

            labelTitle.setText(favoriteVideos.get(position).getTitle());

            // Every entry here is a favorite, so the heart is always drawn filled.
            favorite.setImageResource(R.drawable.ic_favorite_red);

            // Removes this favorite from the store by position and from the in-memory list, then
            // redraws both grids so the main grid's heart icons update too.
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position was captured when this cell was built; after the list shrinks, the
                    // cell views are rebuilt by notifyDataSetChanged, which gives each new cell
                    // its current index.
                    videoStore.removeFavorite(context, position);

                    favoriteVideos.remove(position);

                    notifyDataSetChanged();

                    if (mainAdapter != null) {
                        mainAdapter.notifyDataSetChanged();
                    }

                    // Shows the empty text once the last favorite is removed.
                    if (favoriteVideos != null && favoriteVideos.size() > 0) {
                        noItemsText.setVisibility(View.GONE);
                    } else {
                        noItemsText.setText("No Favorites Videos");
                        noItemsText.setVisibility(View.VISIBLE);
                    }

                    Toast.makeText(context, "This Song is removed from favorite list", Toast.LENGTH_SHORT).show();

                }
            });

            return view;
        }
    }

    /**
     * Triggers loadPage when the user scrolls near the end of the main grid, at most once per
     * growth in the item count.
     */
    public class ScrollPagingListener implements AbsListView.OnScrollListener {
        /**
         * How many items from the end a load starts.
         */
        private int visibleThreshold = 10;
        /**
         * Item count seen when the last load finished; a larger count means new items arrived.
         */
        private int previousTotal = 0;
        /**
         * Starts true, so no load is triggered until the first page has grown the grid past
         * previousTotal.
         */
        private boolean loading = true;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // New items arriving clears loading and records the count, for example going from 0 to
            // 20 items sets previousTotal to 20.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // With 20 items, 8 visible and the first visible at 3, 20 - 8 = 12 is at most 3 + 10 =
            // 13, so the end is near and a load is due.
            if (!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))) {

                // The first time the condition holds after a fresh load only sets scrolledOnce;
                // the request is sent the next time it holds.
                if (scrolledOnce != 0) {
                    loadingMore = true;
                    loadPage(nextPage);
                    loading = true;
                }
                // loading stays false after that skipped trigger, so the next scroll event that
                // meets the condition sends the request.
                scrolledOnce = 1;

            }
        }

    }

    /**
     * Reloads favoriteVideos from the store and puts a new FavoritesAdapter on the favorites grid;
     * if the store returns null the field stays null and the grid keeps its previous adapter.
     */
    private void refreshFavorites() {
        favoriteVideos = videoStore.getFavorites(appContext);
        // A NullPointerException while reloading or rebinding is logged and leaves whatever list
        // and adapter were set before it.
        if (favoriteVideos != null) {
            try {
                favoriteVideos.clear();
                favoriteVideos = videoStore.getFavorites(appContext);
                favoritesAdapter = new FavoritesAdapter(MainActivity.this);
                favoritesGrid.setAdapter(favoritesAdapter);
            } catch (NullPointerException e) {
                Log.e(logTag, "Exception : " + e.getMessage());
            }

        }
    }

    /**
     * Reloads favorites each time the activity comes back to the foreground, then lets the helper
     * decide whether to prompt for a rating.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshFavorites();
        AppHelper.checkRatePrompt(appContext);
    }
}
