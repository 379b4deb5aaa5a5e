package com.samsung.playback.manager;

import android.os.SystemClock;

/**
 * Debounces taps: an action is ready when it is the first one or DELAY ms have passed since the last
 * ready one.
 */
public class DelayActionProcessManager {

    private static final long DELAY = 1000;
    private static Long lastActionTime;

    public static boolean isReady() {
        long now = SystemClock.elapsedRealtime();
        if (lastActionTime != null && now - lastActionTime < DELAY) {
            return false;
        }
        lastActionTime = now;
        return true;
    }
}
