/*
 * Keeps one process-wide Otto Bus whose postQueue hands an event to the main thread's message
 * queue, so subscribers run on the main thread.
 */
package com.samsung.playback.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class BusProvider extends Bus {

    private static BusProvider instance;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static BusProvider getInstance() {
        if (instance == null) {
            instance = new BusProvider();
        }
        return instance;
    }

    /**
     * Null events are dropped without a post.
     */
    public void postQueue(final Object obj) {
        if (obj != null) {
            // The main-looper Handler defers delivery to a later turn of the main loop, even when
            // the caller is already on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (obj != null) {
                        BusProvider.getInstance().post(obj);
                    }
                }
            });
        }
    }

}
