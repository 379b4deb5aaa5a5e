package com.samsung.playback.global;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class TvChannel extends BaseChannel {
    // Weak, so the shared instance does not keep a closed screen alive.
    private WeakReference<Activity> mActivity;

    private static TvChannel INSTANCE;

    /**
     * The first call's activity is kept; later calls return that same instance unchanged.
     */
    public static TvChannel getInstance(Activity activity) {
        if (INSTANCE == null) {
            INSTANCE = new TvChannel(activity);
        }
        return INSTANCE;
    }

    public TvChannel(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
    }
}
