/*
 * Reports success with an id, or failure with an error, for playlist creation and video add and
 * remove.
 */
package com.samsung.playback.impl;

public interface VideoListImpl {
    void createPlaylistSuccess(String playlistId);
    void createPlaylistFailed(String error);
    void addVideoSuccess(String videoId);
    void addVideoFailed(String error);

    void removeVideoSuccess(String videoId);
    void removeVideoFailed(String error);
}
