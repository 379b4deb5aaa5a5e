/*
 * A subclass supplies both callbacks and calls getID. Each call starts its own Thread, so
 * overlapping calls each deliver their own result.
 */
package com.samsung.playback.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id off the main thread and answers exactly one of the callbacks on the main
 * thread.
 */
public abstract class AndroidAdvertisingIDUtil {

    public abstract void onRetrievedID(String id, boolean isLimitAdTrackingEnabled);

    public abstract void onFailedToRetrieveID();

    public void getID(final Context context) {
        // The Handler is bound to the main looper up front, so getID may be called from any
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAdvertisingIdInfo blocks and refuses to run on the main thread, hence the
                    // worker thread.
                    final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRetrievedID(info.getId(), info.isLimitAdTrackingEnabled());
                        }
                    });
                } catch (Exception e) {
                    // Any Exception from the lookup, for example missing Play services or an
                    // IOException, ends in onFailedToRetrieveID instead of ending the thread
                    // unreported.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailedToRetrieveID();
                        }
                    });
                }
            }
        }).start();
    }
}
