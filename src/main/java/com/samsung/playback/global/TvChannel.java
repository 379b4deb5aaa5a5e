package com.samsung.playback.global;

import android.app.Activity;

public class TvChannel extends BaseChannel {
    private Activity mActivity;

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
        this.mActivity = activity;
    }
}
