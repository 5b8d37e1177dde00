/*
 * Reacts to Firebase registration-token refreshes by reporting the new token, the device's
 * ANDROID_ID and whether notifications are enabled to a remote endpoint. onTokenRefresh gathers
 * the three values, then posts a runnable to the main looper that calls sendTokenToServer with
 * status "1" or "0". sendTokenToServer packs them as form parameters and sends them with an
 * asynchronous HTTP POST whose handler only logs the outcome. No state is kept between refreshes.
 */
package com.peldafen.superlatest.desivideos;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Builds the form body and starts the POST; the method returns at once and the outcome arrives
     * later through the handler callbacks. The tag is fixed to update, and the package name tells
     * the server which app the token belongs to.
     */
    private void sendTokenToServer(String refreshedToken, String androidId, String status) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tag", "update");
        params.put("token", refreshedToken);
        params.put("deviceID", androidId);
        params.put("package", getPackageName());
        params.put("account", "acmestudio");
        params.put("status", status);
        Log.e("MyFirebaseIIDService", "URL:http://videos.example/android_app/ads/user.php?" + params);


        client.post(this, "http://videos.example/android_app/ads/user.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("MyFirebaseIIDService", throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    Log.e("MyFirebaseIIDService", "onSuccess--====>" + response);

                    // Re-parses the response through its string form; a missing status key throws
                    // a JSONException, which is caught and logged below.
                    JSONObject jsonObject = new JSONObject(response + "");
                    jsonObject.getString("status").equals("200");

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MyFirebaseIIDService", "Exception error : " + e.getMessage());
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.e("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        // ANDROID_ID comes from Settings.Secure and is sent with the token so the server can tie
        // the token to a device.
        final String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("AndroidBash", "android_id : " + androidId);


        // The notification setting is read once here and held in a final local so the runnable
        // below can capture it.
        final boolean enabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();

        // Posting to the main looper makes sendTokenToServer and the AsyncHttpClient call run on
        // the main thread rather than on the thread that called onTokenRefresh.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Status "1" is sent when notifications are enabled for this app and "0" when they
                // are not.
                if (enabled) {
                    sendTokenToServer(refreshedToken, androidId, "1");
                } else {
                    sendTokenToServer(refreshedToken, androidId, "0");
                }
            }
        });



    }

}
