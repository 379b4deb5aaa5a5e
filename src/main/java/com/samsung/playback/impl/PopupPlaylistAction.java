/*
 * Playlist actions from a popup menu: share, edit, delete, confirm delete. edit and delete may
 * throw JSONException.
 */
package com.samsung.playback.impl;

import android.view.MenuItem;

import org.json.JSONException;

public interface PopupPlaylistAction {
    void sharePlaylist(String videoUrl, MenuItem item);
    void editPlaylist(String name, String positionUrl) throws JSONException;
    void deletePlaylist(int position, String url) throws JSONException;
    void confirmDelete(int position, String url);
}
