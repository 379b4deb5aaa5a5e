package com.samsung.playback.busEvent;

/**
 * Bus event carrying the search box's current text.
 */
public class EventQueryText {
    private final String queryText;

    public EventQueryText(String queryText) {
        this.queryText = queryText;
    }

    public String getQueryText() {
        return queryText;
    }
}
