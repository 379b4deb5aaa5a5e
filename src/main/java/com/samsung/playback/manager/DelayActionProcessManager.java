package com.samsung.playback.manager;

import android.os.SystemClock;

/**
 * Debounces taps: an action is ready only when DELAY ms have passed since the last ready one.
 */
public class DelayActionProcessManager {

    private static final long DELAY = 1000;
    private static long lastActionTime = -DELAY;

    public static boolean isReady() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastActionTime < DELAY) {
            return false;
        }
        lastActionTime = now;
        return true;
    }
}
