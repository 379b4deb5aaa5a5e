/*
 * When notified of a content change, reads the phone's music-stream volume and, if it has changed,
 * forwards it to MultiScreenService as a VOLUME command.
 */
package com.samsung.playback.manager;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.samsung.playback.service.MultiScreenService;

public class SettingsContentObserver extends ContentObserver {
        int previousVolume;
        Context context;
        double ratio = 6;

        private boolean isFirst = true;

        public SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            context=c;
            // Capturing the starting volume means a notification that brings no real volume change
            // sends nothing.
            previousVolume = getVolume();
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int currentVolume = getVolume();
            // The stream level is multiplied by 6 and truncated to an int; for example, level 5 is
            // sent as 30.
            double calculated = currentVolume * ratio;

            // Only a change from the last sent level starts the service, and the new level then
            // becomes the baseline.
            if(previousVolume != currentVolume) {
                previousVolume = currentVolume;
                Intent intent = new Intent(context,MultiScreenService.class);
                intent.putExtra("command", MultiScreenService.VOLUME);
                intent.putExtra("value",(int) calculated);
                context.startService(intent);
            }
        }

        private int getVolume(){
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }
