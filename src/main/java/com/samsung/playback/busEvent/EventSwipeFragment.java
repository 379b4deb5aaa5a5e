/*
 * Holds four colour ints that are set once and only read back, so each subscriber gets one
 * unchanging snapshot of the blended colours for a swipe step.
 */
package com.samsung.playback.busEvent;

/**
 * Bus event: while the pager swipes, the screen's colours blended between two pages.
 */
public class EventSwipeFragment {
    private final int actionBarColor;
    private final int statusColor;
    private final int titleColor;
    private final int iconColor;

    /**
     * Order matters: action bar, status bar, title, then icon; all four are ints, so a swapped
     * pair still compiles.
     */
    public EventSwipeFragment(int actionBarColor, int statusColor, int titleColor, int iconColor) {
        this.actionBarColor = actionBarColor;
        this.statusColor = statusColor;
        this.titleColor = titleColor;
        this.iconColor = iconColor;
    }

    public int getActionBarColor() {
        return actionBarColor;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getIconColor() {
        return iconColor;
    }
}
