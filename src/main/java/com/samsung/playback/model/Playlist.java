/*
 * Describes a playlist and passes it between Android components as a Parcelable. Its fields are
 * id, title, favourite flag, counts, channel details, images, target URL, total time, last watched
 * position, data source and vast string. The shorter public constructor delegates to the full one
 * with dataSource set to "youtube", and the full one stores every argument as given. The parcel
 * constructor and writeToParcel handle all fifteen fields in the same order, and NewPlaylist
 * builds on both by appending its own data after these fields.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Playlist implements Parcelable {

    private String id;
    private String title;
    private int favorite;
    private String lastUpdate;
    /**
     * numberOfView and numberOfVideo are strings, not numbers; nothing here parses or checks them.
     */
    private String numberOfView;
    private String numberOfVideo;
    private String channel;
    private String channelImage;
    private String imageCover;
    private String stickerTagImage;
    private String targetUrl;
    private String totalTime;
    private int lastVideoPosition;
    /**
     * Set to "youtube" by the shorter constructor, and otherwise taken from the full constructor
     * or the parcel.
     */
    private String dataSource;
    private String vast;

    public Playlist(String id, String title, int favorite, String lastUpdate, String numberOfView, String numberOfVideo, String channel, String channelImage, String imageCover, String stickerTagImage, String targetUrl, String totalTime, int lastVideoPosition, String vast) {
        // Delegates with dataSource fixed to "youtube", passing every other argument through in
        // the same position. Callers of the full constructor must insert dataSource just before
        // vast.
        this(id, title, favorite, lastUpdate, numberOfView, numberOfVideo, channel, channelImage, imageCover, stickerTagImage, targetUrl, totalTime, lastVideoPosition, "youtube", vast);
    }

    public Playlist(String id, String title, int favorite, String lastUpdate, String numberOfView, String numberOfVideo, String channel, String channelImage, String imageCover, String stickerTagImage, String targetUrl, String totalTime, int lastVideoPosition, String dataSource, String vast) {
        this.id = id;
        this.title = title;
        this.favorite = favorite;
        this.lastUpdate = lastUpdate;
        this.numberOfView = numberOfView;
        this.numberOfVideo = numberOfVideo;
        this.channel = channel;
        this.channelImage = channelImage;
        this.imageCover = imageCover;
        this.stickerTagImage = stickerTagImage;
        this.targetUrl = targetUrl;
        this.totalTime = totalTime;
        this.lastVideoPosition = lastVideoPosition;
        this.dataSource = dataSource;
        this.vast = vast;
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    /**
     * Protected so NewPlaylist can call it through super(in). It must consume exactly the fields
     * writeToParcel writes, or the subclass's trailing byte would be read from the wrong slot.
     */
    protected Playlist(Parcel in) {
        id = in.readString();
        title = in.readString();
        // favorite is an int read between two strings. Changing its type here without changing the
        // writeInt in writeToParcel would shift every later field.
        favorite = in.readInt();
        lastUpdate = in.readString();
        numberOfView = in.readString();
        numberOfVideo = in.readString();
        channel = in.readString();
        channelImage = in.readString();
        imageCover = in.readString();
        stickerTagImage = in.readString();
        targetUrl = in.readString();
        totalTime = in.readString();
        // lastVideoPosition is read as an int, just before the last two strings, dataSource and
        // vast.
        lastVideoPosition = in.readInt();
        dataSource = in.readString();
        vast = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * NewPlaylist calls this first and then appends its flag. Adding a field here therefore means
     * adding its read in the parcel constructor at the same position, so the subclass stays
     * aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(favorite);
        dest.writeString(lastUpdate);
        dest.writeString(numberOfView);
        dest.writeString(numberOfVideo);
        dest.writeString(channel);
        dest.writeString(channelImage);
        dest.writeString(imageCover);
        dest.writeString(stickerTagImage);
        dest.writeString(targetUrl);
        dest.writeString(totalTime);
        dest.writeInt(lastVideoPosition);
        dest.writeString(dataSource);
        dest.writeString(vast);
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getNumberOfView() {
        return numberOfView;
    }

    public void setNumberOfView(String numberOfView) {
        this.numberOfView = numberOfView;
    }

    public String getNumberOfVideo() {
        return numberOfVideo;
    }

    public void setNumberOfVideo(String numberOfVideo) {
        this.numberOfVideo = numberOfVideo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public String getImageCover() {
        return imageCover;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public String getStickerTagImage() {
        return stickerTagImage;
    }

    public void setStickerTagImage(String stickerTagImage) {
        this.stickerTagImage = stickerTagImage;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public int getLastVideoPosition() {
        return lastVideoPosition;
    }

    public void setLastVideoPosition(int lastVideoPosition) {
        this.lastVideoPosition = lastVideoPosition;
    }

    /**
     * vast has a getter but no setter, so it can only be set through a constructor or the parcel.
     */
    public String getVast() {
        return vast;
    }
}
