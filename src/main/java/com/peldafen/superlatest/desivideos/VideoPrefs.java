/*
 * Persists two things in one private SharedPreferences file: the single video picked for the
 * details screen, written key by key by the setters and read back by the getters, and an ordered
 * favourites list. Favourites are always rebuilt from the stored JSON: add and remove read the
 * whole list, change it in memory and write the whole array back. The setters and getters use the
 * constructor's context, while the favourites methods use the context passed to them, which is why
 * the no-argument constructor is enough for those.
 */
package com.peldafen.superlatest.desivideos;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the video chosen for the details screen and the favourite videos, in order, in the
 * app's SharedPreferences; favourites are stored as a JSON array.
 */
public class VideoPrefs {

    private static final String PREFS_NAME = "video_prefs", FAVORITES = "favorites";

    Context context;

    public VideoPrefs(Context context) {
        this.context = context;
    }

    /** For callers that hand the context to each favourites call. */
    public VideoPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called right after already sees the new value.
     */
    private void put(String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void setId(String id) {
        put("id", id);
    }

    public void setProfileImage(String profileImage) {
        put("profile_image", profileImage);
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setDescription(String description) {
        put("description", description);
    }

    public void setVideoId(String videoId) {
        put("video_id", videoId);
    }

    /**
     * Each getter returns an empty string for a key that was never set.
     */
    public String getTitle() {
        return prefs(context).getString("title", "");
    }

    public String getDescription() {
        return prefs(context).getString("description", "");
    }

    public String getVideoId() {
        return prefs(context).getString("video_id", "");
    }

    /** A new list on each call, empty when nothing is stored. */
    public ArrayList<VideoItem> getFavorites(Context context) {
        ArrayList<VideoItem> favorites = new ArrayList<VideoItem>();
        try {
            // A missing key parses as an empty array. A stored value that is not valid JSON, or an
            // entry missing a key, throws; the error is logged and the entries read so far are
            // returned.
            JSONArray jArray = new JSONArray(prefs(context).getString(FAVORITES, "[]"));
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jData = jArray.getJSONObject(i);
                favorites.add(new VideoItem(jData.getString("id"), jData.getString("title"), jData.getString("description"), jData.getString("thumbnail"), jData.getString("videoId")));
            }
        } catch (JSONException e) {
            Log.e("VideoPrefs", "Exception : " + e.getMessage());
        }
        return favorites;
    }

    public void addFavorite(Context context, VideoItem video) {
        ArrayList<VideoItem> favorites = getFavorites(context);
        favorites.add(video);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, int index) {
        ArrayList<VideoItem> favorites = getFavorites(context);
        // index is a position in stored order; an index out of range throws
        // IndexOutOfBoundsException before anything is written.
        favorites.remove(index);
        saveFavorites(context, favorites);
    }

    private void saveFavorites(Context context, ArrayList<VideoItem> favorites) {
        JSONArray jArray = new JSONArray();
        try {
            for (VideoItem video : favorites) {
                jArray.put(new JSONObject().put("id", video.getId()).put("title", video.getTitle())
                        .put("description", video.getDescription()).put("thumbnail", video.getThumbnail())
                        .put("videoId", video.getVideoId()));
            }
        } catch (JSONException e) {
            Log.e("VideoPrefs", "Exception : " + e.getMessage());
        }
        prefs(context).edit().putString(FAVORITES, jArray.toString()).apply();
    }
}
