// Stand-in for the Localytics SDK's lifecycle hook: each activity start and stop is written to the log.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class LocalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * The context is ignored and nothing is uploaded, unlike Localytics, which records and sends
     * sessions.
     */
    public LocalyticsActivityLifecycleCallbacks(Context context) {
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
    @Override public void onActivityStarted(Activity activity) { Log.i("Localytics", "open " + activity.getClass().getSimpleName()); }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { Log.i("Localytics", "close " + activity.getClass().getSimpleName()); }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
