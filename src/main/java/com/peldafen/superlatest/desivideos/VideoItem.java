/*
 * Read-only holder for the five strings of one video entry; the constructor stores them as given,
 * nulls included, and each getter returns its field unchanged.
 */
package com.peldafen.superlatest.desivideos;

/**
 * One video of a category as the video API lists it.
 */
public class VideoItem {

    private String id, title, description, thumbnail, videoId;

    public VideoItem(String id, String title, String description, String thumbnail, String videoId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.videoId = videoId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideoId() {
        return videoId;
    }
}
