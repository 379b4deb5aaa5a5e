/*
 * start and pause may be called any number of times. startTime -1 means not running, and each
 * pause adds the running span to duration. Both finish calls pause first, so time up to that call
 * counts, and the total is kept for later calls.
 */
package com.samsung.playback.manager;

import android.os.SystemClock;

import com.localytics.android.Localytics;
import com.samsung.playback.util.AnalyticsUtil;
import com.samsung.playback.util.LogicUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stopwatch of the time a playlist is played. start and pause add up the running spans; the finish
 * calls tag them. Category position 0 is TV shows, any other music.
 */
public class DurationManager {

    private final String playlistTitle;
    private long startTime = -1;
    private long duration = 0;

    public DurationManager(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public void start() {
        // A second start does not reset the span. Start at 0 s, start again at 5 s, pause at 9 s:
        // 9 s is added, not 4 s.
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (startTime >= 0) {
            duration += SystemClock.elapsedRealtime() - startTime;
            startTime = -1;
        }
    }

    public void finishPlayedPlaylist(int categoryPosition) {
        pause();
        Map<String, String> values = new HashMap<>();
        values.put(AnalyticsUtil.ATTRIBUTE_PLAYLIST, playlistTitle);
        values.put(AnalyticsUtil.ATTRIBUTE_PERIOD, LogicUtil.getPeriodTime());
        Localytics.tagEvent(categoryPosition == 0 ? AnalyticsUtil.TAG_EVENT_TV_PLAYED_PLAYLIST
                : AnalyticsUtil.TAG_EVENT_MUSIC_PLAYED_PLAYLIST, values);
    }

    public void finishPlayedDuration(int categoryPosition) {
        pause();
        Map<String, String> values = new HashMap<>();
        values.put(AnalyticsUtil.ATTRIBUTE_PLAYLIST, playlistTitle);
        // Whole seconds, truncated, so 59999 ms is reported as 59.
        values.put(AnalyticsUtil.ATTRIBUTE_DURATION, String.valueOf(duration / 1000));
        values.put(AnalyticsUtil.ATTRIBUTE_PERIOD, LogicUtil.getPeriodTime());
        Localytics.tagEvent(categoryPosition == 0 ? AnalyticsUtil.TAG_EVENT_PLAYED_TV_DURATION
                : AnalyticsUtil.TAG_EVENT_PLAYED_MUSIC_DURATION, values);
    }
}
