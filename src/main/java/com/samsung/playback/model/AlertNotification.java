/*
 * Wraps a single notification id string so it can be passed between Android components as a
 * Parcelable. The parcel constructor and writeToParcel each handle just that one string.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertNotification implements Parcelable {

    public String notificationId;

    /**
     * Leaves notificationId null until setNotificationId is called.
     */
    public AlertNotification(){
    }

    public static final Creator<AlertNotification> CREATOR = new Creator<AlertNotification>() {
        @Override
        public AlertNotification createFromParcel(Parcel in) {
            return new AlertNotification(in);
        }

        @Override
        public AlertNotification[] newArray(int size) {
            return new AlertNotification[size];
        }
    };

    /**
     * Reads the one string writeToParcel writes; a null id written there comes back as null.
     */
    protected AlertNotification(Parcel in) {
        notificationId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationId);
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
