package com.samsung.playback.busEvent;

/**
 * Bus event: the tab at position shows the channel titled title, whose feed is targetUrl.
 */
public class EventChangeChannel {
    private final int position;
    private final String title;
    private final String targetUrl;

    public EventChangeChannel(int position, String title, String targetUrl) {
        this.position = position;
        this.title = title;
        this.targetUrl = targetUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
