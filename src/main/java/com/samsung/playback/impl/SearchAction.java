/*
 * Tracks a search download: start, finish with a Playlist list, or an error message.
 */
package com.samsung.playback.impl;

import com.samsung.playback.model.Playlist;

import java.util.ArrayList;

public interface SearchAction {
    void startDownload();
    void completeDownload(ArrayList<Playlist> playlists);
    void errorDownload(String error);
}
