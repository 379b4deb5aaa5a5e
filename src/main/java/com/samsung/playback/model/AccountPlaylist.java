/*
 * Holds one account-level playlist entry, which is a type string plus nested Menu, Playlist and
 * SortOrder objects, and moves it between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: type, menu,
 * playlist, sortOrder. CREATOR routes parcel reads to that constructor.
 */
package com.samsung.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountPlaylist implements Parcelable {

    String type;
    Menu menu;
    Playlist playlist;
    SortOrder sortOrder;

    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public AccountPlaylist() {
    }

    public static final Creator<AccountPlaylist> CREATOR = new Creator<AccountPlaylist>() {
        @Override
        public AccountPlaylist createFromParcel(Parcel in) {
            return new AccountPlaylist(in);
        }

        @Override
        public AccountPlaylist[] newArray(int size) {
            return new AccountPlaylist[size];
        }
    };

    /**
     * Each nested object is read with its own class's loader so the framework can find that type's
     * CREATOR. Swapping any two reads against writeToParcel would misalign every later field.
     */
    protected AccountPlaylist(Parcel in) {
        type = in.readString();
        menu = in.readParcelable(Menu.class.getClassLoader());
        playlist = in.readParcelable(Playlist.class.getClassLoader());
        sortOrder = in.readParcelable(SortOrder.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeParcelable(menu, flags);
        dest.writeParcelable(playlist, flags);
        dest.writeParcelable(sortOrder, flags);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }
}
