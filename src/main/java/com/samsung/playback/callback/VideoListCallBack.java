/*
 * Listener for a video list: more-option taps with a VideoList, item clicks by position, and a
 * flag saying whether the playlist is empty.
 */
package com.samsung.playback.callback;

import android.view.View;

import com.samsung.playback.model.VideoList;

public interface VideoListCallBack {
    void onMoreOptionCallBack(View view, final VideoList videos);

    void onItemClick(View view, int position);

    void onNoDataInPlaylist(boolean isEmpty);
}
