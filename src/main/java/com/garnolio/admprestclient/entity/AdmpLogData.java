package com.garnolio.admprestclient.entity;

import com.google.gson.annotations.SerializedName;
import com.samsung.playback.base.KeepLogConstant;

/**
 * One log entry, sent as JSON; the key names are KeepLogConstant's where it has them.
 */
public class AdmpLogData {
    private String action;
    @SerializedName(KeepLogConstant.KEY_ARTIST)
    private String artist;
    @SerializedName("access_time")
    private long accessTime;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("content_language")
    private String contentLanguage;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("audience_code")
    private String audienceCode;
    @SerializedName(KeepLogConstant.KEY_URL)
    private String contentUrl;
    @SerializedName(KeepLogConstant.KEY_NAME)
    private String name;
    @SerializedName(KeepLogConstant.KEY_TAGS)
    private String tags;
    @SerializedName(KeepLogConstant.KEY_ID)
    private String id;
    @SerializedName("content_name")
    private String contentName;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName(KeepLogConstant.KEY_TYPE)
    private String type;
    @SerializedName(KeepLogConstant.KEY_SYSTEM)
    private String system;
    @SerializedName(KeepLogConstant.KEY_TITLE)
    private String title;
    @SerializedName(KeepLogConstant.KEY_CURRENT)
    private String current;
    @SerializedName(KeepLogConstant.KEY_MEDTHOD)
    private String medthod;
    @SerializedName(KeepLogConstant.KEY_SUCCESS)
    private String success;
    @SerializedName(KeepLogConstant.KEY_DURATION)
    private long timeDuration;
    private LocationAdmp location;

    public class LocationAdmp {
        private String latitude;
        private String longitude;

        public void setLatitude(String latitude) { this.latitude = latitude; }
        public void setLongitude(String longitude) { this.longitude = longitude; }
    }

    public void setAction(String action) { this.action = action; }
    public void setArtist(String artist) { this.artist = artist; }
    public void setAccessTime(long accessTime) { this.accessTime = accessTime; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setContentLanguage(String contentLanguage) { this.contentLanguage = contentLanguage; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public void setAudienceCode(String audienceCode) { this.audienceCode = audienceCode; }
    public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }
    public void setName(String name) { this.name = name; }
    public void setTags(String tags) { this.tags = tags; }
    public void setId(String id) { this.id = id; }
    public void setContentName(String contentName) { this.contentName = contentName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public void setType(String type) { this.type = type; }
    public void setSystem(String system) { this.system = system; }
    public void setTitle(String title) { this.title = title; }
    public void setCurrent(String current) { this.current = current; }
    public void setMedthod(String medthod) { this.medthod = medthod; }
    public void setSuccess(String success) { this.success = success; }
    public void setTimeDuration(long timeDuration) { this.timeDuration = timeDuration; }
    public void setLocation(LocationAdmp location) { this.location = location; }
}
