package com.samsung.playback.busEvent;

/**
 * Bus event: the page at position takes these colours ("#rrggbb") for action bar, status bar, menu
 * and title.
 */
public class EventChangeColors {
    private final int position;
    private final String actionBarColor;
    private final String statusColor;
    private final String menuColor;
    private final String titleColor;

    public EventChangeColors(int position, String actionBarColor, String statusColor, String menuColor, String titleColor) {
        this.position = position;
        this.actionBarColor = actionBarColor;
        this.statusColor = statusColor;
        this.menuColor = menuColor;
        this.titleColor = titleColor;
    }

    public int getPosition() {
        return position;
    }

    public String getActionBarColor() {
        return actionBarColor;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getMenuColor() {
        return menuColor;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
