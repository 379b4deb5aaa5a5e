package com.samsung.playback.global;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MusicChannel extends BaseChannel {
    // Weak, so the shared instance does not keep a closed screen alive.
    private WeakReference<Activity> mActivity;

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
        this.mActivity = new WeakReference<>(activity);
    }
}
