package com.peldafen.superlatest.desivideos;

/**
 * An All Apps entry: title is the app's name, description its package, thumbnail the link that a
 * tap opens and videoId the image that its tile shows.
 */
public class VideoInfo extends VideoItem {

    String live;

    public VideoInfo(String id, String title, String description, String thumbnail, String videoId, String live) {
        // The first five values go to VideoItem unchanged, so its getters return them under their
        // video names.
        super(id, title, description, thumbnail, videoId);
        this.live = live;
    }
}
