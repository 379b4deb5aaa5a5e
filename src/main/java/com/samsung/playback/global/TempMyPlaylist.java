/*
 * A lazily created singleton holding one list. getPlaylists returns that list itself, so any
 * caller's changes are seen by every other caller.
 */
package com.samsung.playback.global;

import com.samsung.playback.model.Playlist;

import java.util.ArrayList;

/**
 * The user's own playlists, kept in memory for the add-to-playlist dialog.
 */
public class TempMyPlaylist {

    private static TempMyPlaylist instance;
    private ArrayList<Playlist> playlists = new ArrayList<>();

    public static TempMyPlaylist getInstance() {
        if (instance == null) {
            instance = new TempMyPlaylist();
        }
        return instance;
    }

    public ArrayList<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(ArrayList<Playlist> playlists) {
        // null becomes an empty list, so addPlaylist and getPlaylists never meet null.
        this.playlists = playlists == null ? new ArrayList<Playlist>() : playlists;
    }

    public void addPlaylist(Playlist playlist) {
        playlists.add(playlist);
    }
}
