/*
 * Mutable bus event carrying two flags, connected and found, both set by its only constructor.
 */
package com.samsung.playback.busEvent;

public class EventConnection {
    private boolean isFound = false;
    private boolean isConnect = false;

    /**
     * The argument order is connect first, then found, which is the reverse of the field
     * declarations.
     */
    public EventConnection(boolean isConnect, boolean isFound) {
        this.isConnect = isConnect;
        this.isFound = isFound;
    }

    public boolean isFound() {
        return isFound;
    }

    public void setIsFound(boolean isFound) {
        this.isFound = isFound;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setIsConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
