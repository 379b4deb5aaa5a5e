/*
 * Handles playback-control broadcasts that carry an integer "action" extra. Previous and next
 * requests go to the shared VideosManager, together with the current MultiScreenService.canAccess
 * flag. A pause request instead reads the video state from MultiScreenManager and sends a new
 * broadcast on NOTIFY_CALLBACK_BROADCAST with a different action code. An un-sync request is
 * handled the same way. Each branch catches NullPointerException and logs it, so a failure ends
 * the handling of that broadcast without rethrowing.
 */
package com.samsung.playback.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.service.MultiScreenService;

public class NotifyListenerReceiver extends BroadcastReceiver {

    public static final String NOTIFY_CALLBACK_BROADCAST = "com.samsung.playback.notify.listener";
    public static final String CALLBACK = "callback";
    public static final String ACTION = "action";

    private static final int REQUEST_PREVIOUS = 1;
    private static final int REQUEST_PAUSE = 2;
    private static final int REQUEST_NEXT = 3;
    private static final int REQUEST_UN_SYNC = 4;
    private static final int REQUEST_CALLBACK = 5;


    /**
     * Read again from MultiScreenService.canAccess on every broadcast, then handed to the previous
     * and next calls.
     */
    private boolean canCallback = true;

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        canCallback = MultiScreenService.canAccess;
        // A missing extra defaults to 0, which no branch matches, so the broadcast is ignored.
        int action = intent.getIntExtra(ACTION, 0);
        if ( action == REQUEST_PAUSE ) {
            try {
                // A paused state sends action code 3 and any other state sends code 4, both on the
                // same callback action string.
                if ( isPause() ) {
                    Intent mCallbackIntent = new Intent(NOTIFY_CALLBACK_BROADCAST);
                    mCallbackIntent.putExtra(ACTION, REQUEST_NEXT);
                    mContext.sendBroadcast(mCallbackIntent);
                } else {
                    Intent mCallbackIntent = new Intent(NOTIFY_CALLBACK_BROADCAST);
                    mCallbackIntent.putExtra(ACTION, REQUEST_UN_SYNC);
                    mContext.sendBroadcast(mCallbackIntent);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if ( action == REQUEST_PREVIOUS ) {
            try {
                // Passing canCallback lets the manager know whether the multi-screen service can
                // currently be reached.
                VideosManager.getInstance().previousSongFromNotification(canCallback);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if ( action == REQUEST_NEXT ) {
            try {
                VideosManager.getInstance().nextSongFromNotification(canCallback);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if ( action == REQUEST_UN_SYNC ){
            try {
                Intent mCallbackIntent = new Intent(NOTIFY_CALLBACK_BROADCAST);
                // An un-sync request is answered with action code 1 on the callback action string.
                mCallbackIntent.putExtra(ACTION, REQUEST_PREVIOUS);
                mContext.sendBroadcast(mCallbackIntent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isPause() {
        // Compares the manager's current video state with the service's pause constant.
        if (MultiScreenManager.getInstance().getVideoState() == MultiScreenService.VIDEO_STATE_PAUSE) {
            return true;
        } else {
            return false;
        }
    }
}
