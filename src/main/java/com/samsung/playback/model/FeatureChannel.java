/*
 * Describes a featured channel (id, names in two forms, image and target URL) plus a count of new
 * videos, and passes it between Android components as a Parcelable. The public constructor sets
 * the five descriptive strings and leaves newVideoCount at 0 until setNewVideoCount changes it.
 * The parcel constructor reads the five strings and then the count, in the same order
 * writeToParcel writes them.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureChannel implements Parcelable {

    private String channel_id;
    private String channel_name;
    private String channel_name_en;
    private String channel_image;
    private String targetUrl;
    /**
     * Starts at 0 and is not a constructor argument, so a freshly built channel reports no new
     * videos.
     */
    private int newVideoCount = 0;

    public FeatureChannel(String channel_id, String channel_name, String channel_name_en, String channel_image, String targetUrl) {
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_name_en = channel_name_en;
        this.channel_image = channel_image;
        this.targetUrl = targetUrl;
    }

    /**
     * The read order must stay in step with writeToParcel. Moving the readInt before a readString
     * would make every following value come from the wrong slot.
     */
    protected FeatureChannel(Parcel in) {
        channel_id = in.readString();
        channel_name = in.readString();
        channel_name_en = in.readString();
        channel_image = in.readString();
        targetUrl = in.readString();
        newVideoCount = in.readInt();
    }

    public static final Creator<FeatureChannel> CREATOR = new Creator<FeatureChannel>() {
        @Override
        public FeatureChannel createFromParcel(Parcel in) {
            return new FeatureChannel(in);
        }

        @Override
        public FeatureChannel[] newArray(int size) {
            return new FeatureChannel[size];
        }
    };

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_name_en() {
        return channel_name_en;
    }

    public void setChannel_name_en(String channel_name_en) {
        this.channel_name_en = channel_name_en;
    }

    public String getChannel_image() {
        return channel_image;
    }

    public void setChannel_image(String channel_image) {
        this.channel_image = channel_image;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getNewVideoCount() {
        return newVideoCount;
    }

    public void setNewVideoCount(int newVideoCount) {
        this.newVideoCount = newVideoCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel_id);
        dest.writeString(channel_name);
        dest.writeString(channel_name_en);
        dest.writeString(channel_image);
        dest.writeString(targetUrl);
        // The count goes last, after the five strings, matching the final readInt in the parcel
        // constructor.
        dest.writeInt(newVideoCount);
    }
}
