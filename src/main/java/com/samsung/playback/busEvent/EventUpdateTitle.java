package com.samsung.playback.busEvent;

/**
 * Bus event: the page at categoryPosition has a new title.
 */
public class EventUpdateTitle {
    private final int categoryPosition;

    public EventUpdateTitle(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public int getCategoryPosition() {
        return categoryPosition;
    }
}
