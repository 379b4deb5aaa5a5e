/*
 * Parcelable, so a row can travel in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must handle title and imgResource in the same order.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the account menu: its title and icon.
 */
public class Menu implements Parcelable {
    String title;
    /**
     * A resource id, 0 if never set.
     */
    int imgResource;

    public Menu() {
    }

    /**
     * Reads in the order writeToParcel writes: string first, then int. Reordering only one side
     * scrambles the values.
     */
    protected Menu(Parcel in) {
        title = in.readString();
        imgResource = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(imgResource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }
}
