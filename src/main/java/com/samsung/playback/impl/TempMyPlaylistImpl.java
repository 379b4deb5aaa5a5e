/*
 * Tells the screen to refresh its temporary personal playlist.
 */
package com.samsung.playback.impl;

public interface TempMyPlaylistImpl {
    void updateTempMyPlaylist();
}
