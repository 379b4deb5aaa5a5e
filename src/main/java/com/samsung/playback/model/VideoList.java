/*
 * Describes one playable video and records how it is delivered as a MediaCode. The full
 * constructor maps a numeric code string to a delivery type, while the four-argument constructor
 * always marks the entry as YouTube. The Parcel pair stores all seven fields, and the media type
 * travels by enum name.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoList implements Parcelable {

    private String videoId;
    private String title;
    private String imageCover;
    private String duration;
    private MediaCode mediaCode;
    private String streamUrl;
    /**
     * Stays 0 unless the full constructor or the setter assigns it.
     */
    private int skipAd=0;

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric codes, so parsing
     * fails before any field is set. Only 1000, 1001, 1002 and 1004 are mapped; for example "1003"
     * matches no case and leaves mediaCode null while the other fields are still assigned.
     */
    public VideoList(String videoId, String title, String imageCover, String duration, String streamUrl, String mediaCode, int skipAd) {
        switch (Integer.parseInt(mediaCode)) {
            case 1000:
                this.mediaCode = MediaCode.M3U8;
                break;
            case 1002:
                this.mediaCode = MediaCode.EMBED;
                break;
            case 1001:
                this.mediaCode = MediaCode.VAST;
                break;
            case 1004:
                this.mediaCode = MediaCode.MP4;
                break;
        }
        this.videoId = videoId;
        this.title = title;
        this.imageCover = imageCover;
        this.duration = duration;
        this.streamUrl = streamUrl;
        this.skipAd = skipAd;
    }

    /**
     * Leaves streamUrl null and skipAd at 0, so a parcel of this object carries a null stream URL.
     */
    public VideoList(String videoId, String title, String imageCover, String duration) {
        this.videoId = videoId;
        this.title = title;
        this.imageCover = imageCover;
        this.duration = duration;
        this.mediaCode = MediaCode.YOUTUBE;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a null name restores a null
     * mediaCode, while a name absent from MediaCode makes valueOf throw IllegalArgumentException.
     */
    private VideoList(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        imageCover = in.readString();
        duration = in.readString();
        streamUrl = in.readString();
        String codeName = in.readString();
        mediaCode = codeName == null ? null : MediaCode.valueOf(codeName);
        skipAd = in.readInt();
    }

    /*
        Getter Setter
     */

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageCover() {
        return imageCover;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public MediaCode getMediaCode() {
        return mediaCode;
    }

    public void setMediaCode(MediaCode mediaCode) {
        this.mediaCode = mediaCode;
    }

    public int getSkipAd() {
        return skipAd;
    }

    public void setSkipAd(int skipAd) {
        this.skipAd = skipAd;
    }

    public static final Creator<VideoList> CREATOR = new Creator<VideoList>() {
        @Override
        public VideoList createFromParcel(Parcel in) {
            return new VideoList(in);
        }

        @Override
        public VideoList[] newArray(int size) {
            return new VideoList[size];
        }
    };

    /**
     * Field order here is the contract with the Parcel constructor; reordering either side alone
     * scrambles the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(imageCover);
        dest.writeString(duration);
        dest.writeString(streamUrl);
        // Stored by name to match MediaCode.valueOf in the Parcel constructor; an unmapped code
        // travels as null.
        dest.writeString(mediaCode == null ? null : mediaCode.name());
        dest.writeInt(skipAd);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
