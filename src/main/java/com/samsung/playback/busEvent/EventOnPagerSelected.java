/*
 * Bus event carrying a pager position; MainSlidingTabLayoutController posts it with the main
 * pager's current item.
 */
package com.samsung.playback.busEvent;

public class EventOnPagerSelected {
    int position;

    public EventOnPagerSelected(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
