/*
 * Reports the device's media volume to registered listeners as a scaled integer. onKeyDown reads
 * the STREAM_MUSIC volume from AudioManager, multiplies it by 6 and hands it to volumeChange(int),
 * which calls onVolumeChange on each listener in one static list shared by the whole process.
 */
package com.samsung.playback.manager;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class TvVolumeManager {
    private static List<VolumeStateChangeListener> mVolumeStateChangeListerners = new ArrayList<>();


    /**
     * Always returns false so the key event is not consumed and the system still handles it; a
     * stream volume of 5 is reported as 30.
     */
    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        volumeChange(activity);
        return false;
    }

    private static void volumeChange(Activity activity) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        volumeChange((int) ((am.getStreamVolume(AudioManager.STREAM_MUSIC)) * 6.0));
    }

    public static void addPlayerStateChangeListener(VolumeStateChangeListener listener) {
        mVolumeStateChangeListerners.add(listener);
    }

    public static void removePlayerStateChangeListener(VolumeStateChangeListener listener) {
        mVolumeStateChangeListerners.remove(listener);
    }

    public static void volumeChange(int volume) {
        for (VolumeStateChangeListener listener : mVolumeStateChangeListerners) {
            listener.onVolumeChange(volume);
        }
    }


    public interface VolumeStateChangeListener {
        void onVolumeUp(int position);

        void onVolumeDown(int position);

        void onVolumeChange(int position);
    }
}
