/*
 * Bus event with no fields; posting its type alone is the signal.
 */
package com.samsung.playback.busEvent;

public class EventInvalidateOptionMenu {

    public EventInvalidateOptionMenu() {
    }
}
