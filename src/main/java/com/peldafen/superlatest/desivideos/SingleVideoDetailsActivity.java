/*
 * Shows the video picked on another screen: onCreate reads its title, description and video id
 * back from VideoPrefs, starts the player with AppHelper's key and posts a request for the related
 * videos of the intent's fetch_id. The player then calls onInitializationSuccess, which cues the
 * stored id. The response handler fills relatedVideos and only then builds the adapter, with the
 * favourites as they are at that moment, and sets it on the grid. Because the video comes from
 * VideoPrefs and not from the intent, the screen shows whatever video was stored last.
 */
package com.peldafen.superlatest.desivideos;

import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Plays the video stored in VideoPrefs, shows its title and description, and lists the related
 * videos of the fetch_id category.
 */
public class SingleVideoDetailsActivity extends YouTubePlayerActivity {

    String logTag = "SingleVideoDetails";
    YouTubePlayerView playerView;
    GridView relatedGrid;
    VideoPrefs videoStore;
    ArrayList<VideoItem> relatedVideos = new ArrayList<VideoItem>();
    RelatedVideoAdapter relatedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_details);
        // RelatedVideoAdapter downloads thumbnails on this thread, as MainActivity's adapters do;
        // when this screen is restored without MainActivity, nothing else permits it.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        videoStore = new VideoPrefs(this);
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        relatedGrid = (GridView) findViewById(R.id.list_related_videos);
        ((TextView) findViewById(R.id.txt_video_title)).setText(videoStore.getTitle());
        ((TextView) findViewById(R.id.txt_video_description)).setText(videoStore.getDescription());

        // Passing this activity as the listener is what routes the ready player into
        // onInitializationSuccess below.
        playerView.initialize(AppHelper.apiKey, this);

        loadRelatedVideos(getIntent().getStringExtra("fetch_id"));
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider() {
        return playerView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own video and position, and cueing again would reset them;
        // cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(videoStore.getVideoId());
        }
    }

    private void loadRelatedVideos(String fetchId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("tag", "bhv");
        requestParams.put("id", fetchId);
        requestParams.put("p", 0);

        Log.e(logTag, "URL:" + AppHelper.videoApiUrl + "?" + requestParams);

        new AsyncHttpClient().post(this, AppHelper.videoApiUrl, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(logTag, throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    // A reply without a data array, or an entry lacking any of the five keys,
                    // throws and is logged. Entries parsed before the bad one stay in
                    // relatedVideos, but no adapter is set, so the grid stays empty.
                    JSONArray jArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        relatedVideos.add(new VideoItem(jData.getString("id"), jData.getString("title"), jData.getString("description"), jData.getString("thumbnil"), jData.getString("vID")));
                    }
                    // The favourites are read fresh here, so hearts on the related tiles match
                    // what was stored before the reply arrived.
                    relatedAdapter = new RelatedVideoAdapter(SingleVideoDetailsActivity.this, relatedVideos, videoStore.getFavorites(SingleVideoDetailsActivity.this));
                    relatedGrid.setAdapter(relatedAdapter);
                } catch (JSONException e) {
                    Log.e(logTag, "Exception : " + e.getMessage());
                }
            }
        });
    }
}
