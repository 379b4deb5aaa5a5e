/*
 * Extends Playlist with one flag marking whether the playlist has a new video, and keeps that flag
 * through parcelling. Both public constructors pass their shared arguments straight to the
 * matching Playlist constructor: the first leaves dataSource to Playlist's default of "youtube",
 * and the second passes it explicitly. When parcelled, the Playlist fields come first and the flag
 * is appended after them as one byte.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewPlaylist extends Playlist implements Parcelable {

    boolean isNewVideo;
    public NewPlaylist(String id, String title, int favorite, String lastUpdate, String numberOfView, String numberOfVideo, String channel, String channelImage, String imageCover, String stickerTagImage, String targetUrl, String totalTime, int lastVideoPosition, boolean isNewVideo, String vast) {
        super(id, title, favorite, lastUpdate, numberOfView, numberOfVideo, channel, channelImage, imageCover, stickerTagImage, targetUrl, totalTime, lastVideoPosition, vast);
        this.isNewVideo = isNewVideo;
    }

    public NewPlaylist(String id, String title, int favorite, String lastUpdate, String numberOfView, String numberOfVideo, String channel, String channelImage, String imageCover, String stickerTagImage, String targetUrl, String totalTime, int lastVideoPosition, String dataSource, boolean isNewVideo, String vast) {
        super(id, title, favorite, lastUpdate, numberOfView, numberOfVideo, channel, channelImage, imageCover, stickerTagImage, targetUrl, totalTime, lastVideoPosition, dataSource, vast);
        this.isNewVideo = isNewVideo;
    }

    public static final Creator<NewPlaylist> CREATOR = new Creator<NewPlaylist>() {
        @Override
        public NewPlaylist createFromParcel(Parcel in) {
            return new NewPlaylist(in);
        }

        @Override
        public NewPlaylist[] newArray(int size) {
            return new NewPlaylist[size];
        }
    };

    /**
     * super(in) must run first so the Playlist fields are consumed before the trailing byte is
     * read. Any nonzero byte reads as true.
     */
    protected NewPlaylist(Parcel in) {
        super(in);
        isNewVideo = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes 1 for true and 0 for false, after every Playlist field, so it matches the last
        // read in the parcel constructor.
        dest.writeByte((byte) (isNewVideo ? 1 : 0));
    }

    public boolean isNewVideo() {
        return isNewVideo;
    }

    public void setNewVideo(boolean newVideo) {
        isNewVideo = newVideo;
    }
}
