/*
 * Describes one entry in a notification list: a type string, optional SystemUpdate and SubScribed
 * payloads, and an int isClick, passed between Android components as a Parcelable. The parcel
 * constructor reads type, the two nested objects and isClick in the same order writeToParcel
 * writes them. NotificationCustomData rebuilds lists of these entries through CREATOR.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationCustomItem implements Parcelable {

    String type;
    SystemUpdate systemUpdate;
    SubScribed subScribed;
    int isClick;

    /**
     * Leaves isClick at 0 and the other fields null.
     */
    public NotificationCustomItem() {
    }

    protected NotificationCustomItem(Parcel in) {
        type = in.readString();
        // Each nested object is read with its own class loader. writeParcelable stores the class
        // name, so a null payload on the writing side comes back as null here.
        systemUpdate = in.readParcelable(SystemUpdate.class.getClassLoader());
        subScribed = in.readParcelable(SubScribed.class.getClassLoader());
        isClick = in.readInt();
    }

    public static final Creator<NotificationCustomItem> CREATOR = new Creator<NotificationCustomItem>() {
        @Override
        public NotificationCustomItem createFromParcel(Parcel in) {
            return new NotificationCustomItem(in);
        }

        @Override
        public NotificationCustomItem[] newArray(int size) {
            return new NotificationCustomItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeParcelable(systemUpdate, flags);
        dest.writeParcelable(subScribed, flags);
        dest.writeInt(isClick);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SystemUpdate getSystemUpdate() {
        return systemUpdate;
    }

    public void setSystemUpdate(SystemUpdate systemUpdate) {
        this.systemUpdate = systemUpdate;
    }

    public SubScribed getSubScribed() {
        return subScribed;
    }

    public void setSubScribed(SubScribed subScribed) {
        this.subScribed = subScribed;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }
}
