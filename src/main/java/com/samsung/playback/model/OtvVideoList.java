/*
 * Holds one playable video (id, title, media type, images, URL, duration string and skip-ad flag)
 * and either converts it to a VideoList or carries it through a Parcel. The public constructors
 * turn a numeric code string into a MediaCode and pad short durations with an hours part. The
 * parcel path instead stores the MediaCode by name and restores it with valueOf. Values given
 * through the setters are stored unchanged, without that mapping or padding.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * model object for video list.
 */
public class OtvVideoList implements Parcelable {
    private String videoId;
    private String title;
    private MediaCode code;
    private int skipAd = 0;
    private String imgThumbnail;
    private String imgCover;
    private String videoUrl;
    private String duration;

    private OtvVideoList(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        String codeName = in.readString();
        // A null name means the code was unmapped when written. Any other name must match a
        // MediaCode constant, or valueOf throws IllegalArgumentException.
        code = codeName == null ? null : MediaCode.valueOf(codeName);
        imgThumbnail = in.readString();
        imgCover = in.readString();
        videoUrl = in.readString();
        duration = in.readString();
        skipAd = in.readInt();
    }

    /**
     * init for video list object.
     * default value for skipAd is 0, parameter for skipAd can be define when call with another constructor
     *
     * @param videoId video id
     * @param title video title
     * @param code media code
     * @param imgThumbnail image thumbnail
     * @param imgCover image cover
     * @param videoUrl video url
     * @param duration duration
     */
    public OtvVideoList(String videoId, String title, String code, String imgThumbnail, String imgCover, String videoUrl, String duration) {
        this(videoId, title, code, imgThumbnail, imgCover, videoUrl, duration, 0);
    }

    public OtvVideoList(String videoId, String title, String code, String imgThumbnail, String imgCover, String videoUrl, String duration, int skipAd) {
        // parseInt throws NumberFormatException on a null or non-numeric code, so construction
        // fails for such input.
        switch (Integer.parseInt(code)) {
            case 1000:
                this.code = MediaCode.M3U8;
                break;
            case 1001:
                this.code = MediaCode.VAST;
                break;
            case 1002:
                this.code = MediaCode.EMBED;
                break;
            case 1004:
                this.code = MediaCode.MP4;
                break;
            // Any other number leaves code null, including 1 for YOUTUBE. For example, the code
            // "1" yields a null code, not MediaCode.YOUTUBE.
            default:
                break;
        }
        String delimiter = ":";
        // Splitting on the colon counts the time parts. "04:30" gives 2 parts and becomes
        // "00:04:30", while "01:04:30" gives 3 and stays as it is. Null and the text "null" are
        // left untouched.
        if (duration != null && !duration.equalsIgnoreCase("null") && duration.split(delimiter).length < 3) {
            duration = "00:" + duration;
        }
        this.videoId = videoId;
        this.title = title;
        this.imgThumbnail = imgThumbnail;
        this.imgCover = imgCover;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.skipAd = skipAd;
    }

    //region getter setter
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

    public MediaCode getCode() {
        return code;
    }

    public void setCode(MediaCode code) {
        this.code = code;
    }

    public int getSkipAd() {
        return skipAd;
    }

    public void setSkipAd(int skipAd) {
        this.skipAd = skipAd;
    }

    public String getImageThumbnail() {
        return imgThumbnail;
    }

    public void setImageThumbnail(String imgThumbnail) {
        this.imgThumbnail = imgThumbnail;
    }

    public String getImageCover() {
        return imgCover;
    }

    public void setImageCover(String imgCover) {
        this.imgCover = imgCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
//endregion

    public VideoList toVideoList() {
        // Only the id, title, cover image and the already-padded duration carry over; the media
        // code, URL, thumbnail and skipAd are dropped.
        return new VideoList(this.videoId, this.title, this.imgCover, this.duration);
    }

    public static final Creator<OtvVideoList> CREATOR = new Creator<OtvVideoList>() {
        @Override
        public OtvVideoList createFromParcel(Parcel in) {
            return new OtvVideoList(in);
        }

        @Override
        public OtvVideoList[] newArray(int size) {
            return new OtvVideoList[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(videoId);
        parcel.writeString(title);
        // An unmapped code travels as null.
        parcel.writeString(code == null ? null : code.name());
        parcel.writeString(imgThumbnail);
        parcel.writeString(imgCover);
        parcel.writeString(videoUrl);
        parcel.writeString(duration);
        // skipAd is written last, matching the final readInt in the parcel constructor, even
        // though it is declared earlier in the class.
        parcel.writeInt(skipAd);
    }
}
