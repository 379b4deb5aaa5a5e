/*
 * Keeps, for the whole process, which device playback targets: DEFAULT_PLAY_ON until setPlayOn is
 * called, then ON_PHONE or ON_TV.
 */
package com.samsung.playback.manager;

import android.app.Activity;

public class PlayOnManager {
    public static PlayOnManager INSTANCE;
    private Activity mActivity;
    private int deviece = -1;

    public static final int DEFAULT_PLAY_ON = -1;
    public static final int ON_PHONE = 0;
    public static final int ON_TV = 1;

    private PlayOnManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public static PlayOnManager getInstance(Activity mActivity) {
        if (INSTANCE == null) {
            INSTANCE = new PlayOnManager(mActivity);
        }
        return INSTANCE;
    }

    public void setPlayOn(int deviece) {
        this.deviece = deviece;
    }

    public int getPlayOn() {
        return deviece;
    }

    /**
     * True for any value other than -1, so choosing ON_PHONE also counts as a choice.
     */
    public boolean isPlayOn() {
        return deviece != DEFAULT_PLAY_ON;
    }
}
