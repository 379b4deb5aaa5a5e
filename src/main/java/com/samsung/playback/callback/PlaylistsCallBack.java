/*
 * Listener for playlist actions: play-all with channel and video ids, removing the continue
 * adapter, and removing an entry by position.
 */
package com.samsung.playback.callback;

import android.view.View;

import org.json.JSONException;

public interface PlaylistsCallBack {
    void onButtonPlayAllClicked(View view, int channelId, int videoId);

    void onRemoveContinueAdapter();

    void onButtonRemoveClicked(int position) throws JSONException;
}
