/*
 * A lazily created singleton with no state of its own. intent passes its four arguments unchanged
 * to IntentUtil.startActivity.
 */
package com.samsung.playback.manager;

import android.app.Activity;

import com.samsung.playback.util.IntentUtil;

/**
 * Starts activities the way IntentUtil.startActivity does.
 */
public class ActivityManager {

    private static ActivityManager instance;

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void intent(Activity activity, Class<?> className, int transitionEffect, boolean finishActivity) {
        IntentUtil.startActivity(activity, className, transitionEffect, finishActivity);
    }
}
