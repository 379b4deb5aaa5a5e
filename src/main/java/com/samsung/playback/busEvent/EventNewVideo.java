/*
 * Bus event pairing a playlist id with a channel id; its fields are package-private, so code in
 * the same package can still write them.
 */
package com.samsung.playback.busEvent;

public class EventNewVideo {
    int playlistId;
    int channelId;

    public EventNewVideo(int playlistId, int channelId) {
        this.playlistId = playlistId;
        this.channelId = channelId;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public int getChannelId() {
        return channelId;
    }
}
