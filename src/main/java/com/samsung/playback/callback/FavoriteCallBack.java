/*
 * Listener for favorite and unfavorite actions, given the view, playlist id string, position and
 * type; either method may throw JSONException.
 */
package com.samsung.playback.callback;

import android.view.View;

import org.json.JSONException;

public interface FavoriteCallBack {
    void OnFavorite(View view, String channelPlaylistId, int position, int type) throws JSONException;

    void OnUnFavorite(View view, String channelPlaylistId, int position, int type) throws JSONException;
}
