/*
 * Groups a notification's title and subtitle with a list of NotificationCustomItem entries and
 * passes the whole group between Android components as a Parcelable. The items are written as a
 * typed list and rebuilt through NotificationCustomItem.CREATOR, so each item's own parcel layout
 * is nested inside this one. The no-argument constructor leaves all three fields null for callers
 * to fill through the setters.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NotificationCustomData implements Parcelable {

    String notificationTitle;
    String notificationSubTitle;
    ArrayList<NotificationCustomItem> notificationCustomItemArrayList;

    public NotificationCustomData() {
    }

    public static final Creator<NotificationCustomData> CREATOR = new Creator<NotificationCustomData>() {
        @Override
        public NotificationCustomData createFromParcel(Parcel in) {
            return new NotificationCustomData(in);
        }

        @Override
        public NotificationCustomData[] newArray(int size) {
            return new NotificationCustomData[size];
        }
    };

    /**
     * Reads the title, subtitle and item list in the order writeToParcel writes them.
     */
    protected NotificationCustomData(Parcel in) {
        notificationTitle = in.readString();
        notificationSubTitle = in.readString();
        // createTypedArrayList builds a new ArrayList, so the list read back is not the instance
        // that was written. A null list written by writeTypedList reads back as null.
        notificationCustomItemArrayList = in.createTypedArrayList(NotificationCustomItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationTitle);
        dest.writeString(notificationSubTitle);
        // Each element is written through its own writeToParcel with no class name stored, which
        // is why the reader must name NotificationCustomItem.CREATOR itself.
        dest.writeTypedList(notificationCustomItemArrayList);
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationSubTitle() {
        return notificationSubTitle;
    }

    public void setNotificationSubTitle(String notificationSubTitle) {
        this.notificationSubTitle = notificationSubTitle;
    }

    public ArrayList<NotificationCustomItem> getNotificationCustomItemArrayList() {
        return notificationCustomItemArrayList;
    }

    public void setNotificationCustomItemArrayList(ArrayList<NotificationCustomItem> notificationCustomItemArrayList) {
        this.notificationCustomItemArrayList = notificationCustomItemArrayList;
    }
}
