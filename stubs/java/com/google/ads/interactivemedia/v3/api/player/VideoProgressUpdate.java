// Stand-in for IMA's video progress value.
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);
    private final long currentTimeMs;

    /**
     * durationMs is dropped here; IMA's class keeps it for getDuration.
     */
    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public float getCurrentTime() {
        return currentTimeMs / 1000f;
    }
}
