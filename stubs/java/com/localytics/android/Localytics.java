// Stand-in for the Localytics analytics SDK: each tagged event is written to the log, nothing more.
package com.localytics.android;

import android.util.Log;

import java.util.Map;

public class Localytics {
    public static void tagEvent(String event, Map<String, String> attributes) {
        Log.i("Localytics", "tagEvent " + event + " " + attributes);
    }
}
