/*
 * A lazily created singleton: the first activity passed in supplies the tracker, and later calls
 * ignore their activity argument. setScreenName records the name on the tracker and sends a screen
 * view, while setEvents sends one event hit.
 */
package com.samsung.playback.manager;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.samsung.playback.application.PlaybackApplication;

/**
 * Sends screen views and events through the application's analytics tracker.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;
    private final Tracker mTracker;

    private AnalyticsManager(Activity activity) {
        // The cast requires the application object to be PlaybackApplication; any other class
        // throws ClassCastException.
        mTracker = ((PlaybackApplication) activity.getApplication()).getDefaultTracker();
    }

    public static AnalyticsManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AnalyticsManager(activity);
        }
        return instance;
    }

    public void setScreenName(String screenName) {
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void setEvents(String category, String action, String label) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
