package com.samsung.playback.model;

/**
 * One item of a Gossip Star feed, filled by Gson from the feed's JSON keys.
 */
public class MThaiPlaylist {
    String thumbnail;
    String title;
    String uploadTime;

    public String getThumbnail() { return thumbnail; }
    public String getTitle() { return title; }
    public String getUploadTime() { return uploadTime; }
}
