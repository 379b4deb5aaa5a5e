/*
 * Adds seven playlist-related string fields on top of AlertNotification and makes the whole object
 * Parcelable. writeToParcel lets the parent write its part first and then appends the seven
 * strings. The Parcel constructor mirrors that exactly, calling super(in) before reading the same
 * strings in the same order. Keeping both sequences aligned is the one rule the class depends on;
 * the getters and setters are plain field access.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubScribed extends AlertNotification implements Parcelable {

    String systemTitle;
    String playlistId;
    String playlistName;
    String playlistImageUrl;
    String playlistTargetUrl;
    /**
     * Both the video count and the play position are kept as raw strings; nothing here parses or
     * validates them.
     */
    String playlistTotalVideo;
    String playPosition;

    public SubScribed() {
    }

    /**
     * super(in) must come first because the parent's values precede these seven in the parcel;
     * reading them before it would shift every field.
     */
    protected SubScribed(Parcel in) {
        super(in);
        systemTitle = in.readString();
        playlistId = in.readString();
        playlistName = in.readString();
        playlistImageUrl = in.readString();
        playlistTargetUrl = in.readString();
        playlistTotalVideo = in.readString();
        playPosition = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(systemTitle);
        dest.writeString(playlistId);
        dest.writeString(playlistName);
        dest.writeString(playlistImageUrl);
        dest.writeString(playlistTargetUrl);
        dest.writeString(playlistTotalVideo);
        dest.writeString(playPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, going through the protected
     * constructor, and to allocate typed arrays.
     */
    public static final Creator<SubScribed> CREATOR = new Creator<SubScribed>() {
        @Override
        public SubScribed createFromParcel(Parcel in) {
            return new SubScribed(in);
        }

        @Override
        public SubScribed[] newArray(int size) {
            return new SubScribed[size];
        }
    };

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getPlaylistImageUrl() {
        return playlistImageUrl;
    }

    public void setPlaylistImageUrl(String playlistImageUrl) {
        this.playlistImageUrl = playlistImageUrl;
    }

    public String getPlaylistTargetUrl() {
        return playlistTargetUrl;
    }

    public void setPlaylistTargetUrl(String playlistTargetUrl) {
        this.playlistTargetUrl = playlistTargetUrl;
    }

    public String getPlaylistTotalVideo() {
        return playlistTotalVideo;
    }

    public void setPlaylistTotalVideo(String playlistTotalVideo) {
        this.playlistTotalVideo = playlistTotalVideo;
    }

    public String getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(String playPosition) {
        this.playPosition = playPosition;
    }
}
