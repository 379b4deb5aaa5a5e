/*
 * Keeps one process-wide holder for the playback request a screen is about to open: target URL,
 * cover image, title, playlist id, favourite states, positions and autoplay flag. getInstance
 * creates the holder on the first call only, so the Activity given then is the one kept and
 * Activities passed in later are ignored. Callers write all values at once through store and read
 * them back through the getters, so each store call replaces everything written before.
 */
package com.samsung.playback.model;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class BundleRemoteModel {

    /**
     * Public and non-final, so code can set it back to null to make the next getInstance build a
     * fresh holder bound to a new Activity.
     */
    public static BundleRemoteModel INSTANCE = null;
    // Weak, so the shared instance does not keep a closed screen alive.
    private WeakReference<Activity> mActivity;

    public static BundleRemoteModel getInstance(Activity act) {
        if (INSTANCE == null) {
            INSTANCE = new BundleRemoteModel(act);
        }

        return INSTANCE;
    }

    private String targetUrl;
    private String imageCover;
    private String title;
    private String totalVideo;
    private String playlist_id;
    private String colorFilter;
    private int userId;
    private int mainFavoriteState;
    private int favoriteState;
    private int typePosition;
    private int videoPosition;
    private boolean isAutoPlay;

    public BundleRemoteModel(Activity mActivity) {
        this.mActivity = new WeakReference<>(mActivity);
    }

    /**
     * Overwrites every field in one call with no partial update, so a caller that wants to change
     * one value must pass all the others again.
     */
    public void store(String targetUrl, String imageCover, String title, String totalVideo, String playlist_id, String colorFilter, int userId, int mainFavoriteState, int favoriteState, int typePosition, int videoPosition, boolean isAutoPlay) {
        this.targetUrl = targetUrl;
        this.imageCover = imageCover;
        this.title = title;
        this.totalVideo = totalVideo;
        this.playlist_id = playlist_id;
        this.colorFilter = colorFilter;
        this.userId = userId;
        this.mainFavoriteState = mainFavoriteState;
        this.favoriteState = favoriteState;
        this.typePosition = typePosition;
        this.videoPosition = videoPosition;
        this.isAutoPlay = isAutoPlay;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getImageCover() {
        return imageCover;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalVideo() {
        return totalVideo;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getColorFilter() {
        return colorFilter;
    }

    public int getUserId() {
        return userId;
    }

    public int getMainFavoriteState() {
        return mainFavoriteState;
    }

    public int getFavoriteState() {
        return favoriteState;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }
}
