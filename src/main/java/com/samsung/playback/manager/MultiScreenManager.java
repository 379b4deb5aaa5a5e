/*
 * Holds in-memory state of the link to a TV: whether it is synced, the last reported video state
 * (-1 when none) and a volume. newInstance must run before getInstance, which otherwise throws
 * NullPointerException; later newInstance calls keep the first Context.
 */
package com.samsung.playback.manager;

import android.content.Context;

import java.util.Objects;

public class MultiScreenManager {

    private static MultiScreenManager INSTANCE;

    private boolean isSync = false;
    private int stateOfVideo = -1;
    private int mVolume = 0;
    Context mContext;

    private MultiScreenManager(Context mContext) {
        this.mContext = mContext;
    }

    public static MultiScreenManager newInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = new MultiScreenManager(context);
        }

        return INSTANCE;
    }

    public static MultiScreenManager getInstance(){
        return Objects.requireNonNull(INSTANCE,"MultiScreenManager instance must not be null");
    }

    /**
     * True only when synced and a video state other than -1 has been set.
     */
    public boolean isTvPlaying(){
        return isSync && stateOfVideo != -1;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean isSynced() {
        return isSync;
    }

    public void setVideoState(int stateOfVideo) {
        this.stateOfVideo = stateOfVideo;
    }

    public int getVideoState() {
        return stateOfVideo;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setVolume(int mVolume) {
        this.mVolume = mVolume;
    }
}
