/*
 * Holds one sort title and carries it between Android components as a Parcelable; the Parcel
 * constructor reads back the single string that writeToParcel writes.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SortOrder implements Parcelable {
    String sortTitle;

    public SortOrder() {
    }

    /**
     * Used only by CREATOR; any field added later must be read here in the same order
     * writeToParcel writes it.
     */
    protected SortOrder(Parcel in) {
        sortTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sortTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SortOrder> CREATOR = new Creator<SortOrder>() {
        @Override
        public SortOrder createFromParcel(Parcel in) {
            return new SortOrder(in);
        }

        @Override
        public SortOrder[] newArray(int size) {
            return new SortOrder[size];
        }
    };

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }
}
