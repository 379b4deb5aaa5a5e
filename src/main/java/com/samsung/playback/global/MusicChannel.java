package com.samsung.playback.global;

import android.app.Activity;

public class MusicChannel extends BaseChannel {
    private Activity mActivity;

    private static MusicChannel INSTANCE;

    /**
     * Only the first call creates the instance, so later activity arguments are ignored.
     */
    public static MusicChannel getInstance(Activity activity) {
        if (INSTANCE == null) {
            INSTANCE = new MusicChannel(activity);
        }
        return INSTANCE;
    }

    public MusicChannel(Activity activity) {
        this.mActivity = activity;
    }
}
