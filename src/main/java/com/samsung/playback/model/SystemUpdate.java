/*
 * Builds on AlertNotification's parcel layout: the parent's fields go first, then systemTitle
 * follows.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A system-update notification: the AlertNotification id and a title.
 */
public class SystemUpdate extends AlertNotification implements Parcelable {

    String systemTitle;

    public SystemUpdate() {
    }

    /**
     * super(in) must come first so the parent reads its own fields before systemTitle, matching
     * the order in writeToParcel.
     */
    protected SystemUpdate(Parcel in) {
        super(in);
        systemTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(systemTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its own CREATOR makes unparcelling yield a SystemUpdate rather than the parent type, so
     * systemTitle is kept.
     */
    public static final Creator<SystemUpdate> CREATOR = new Creator<SystemUpdate>() {
        @Override
        public SystemUpdate createFromParcel(Parcel in) {
            return new SystemUpdate(in);
        }

        @Override
        public SystemUpdate[] newArray(int size) {
            return new SystemUpdate[size];
        }
    };

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }
}
