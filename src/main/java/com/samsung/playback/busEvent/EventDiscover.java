/*
 * Mutable bus event holding one found flag, set at construction and changeable through setIsFound.
 */
package com.samsung.playback.busEvent;

public class EventDiscover {
    private boolean isFound = false;

    public EventDiscover(boolean isFound) {
        this.isFound = isFound;
    }

    public boolean isFound() {
        return isFound;
    }

    public void setIsFound(boolean isFound) {
        this.isFound = isFound;
    }
}
