// Stand-in for the Google Analytics Tracker: each hit is written to the log, nothing more.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", "screen=" + screenName + " " + hit);
    }
}
