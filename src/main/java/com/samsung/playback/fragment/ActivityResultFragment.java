/*
 * Turns activity results posted on the event bus into onActivityResult calls for subclasses. An
 * inner subscriber object is registered in onCreate and unregistered in onDestroy, and each
 * EventActivityResult it receives is unpacked into request code, result code and data.
 */
package com.samsung.playback.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventActivityResult;
import com.squareup.otto.Subscribe;

abstract class ActivityResultFragment extends SavedinstanceStateFragment {
    /**
     * A separate subscriber object lets subclasses register themselves on the same bus without
     * clashing with this registration.
     */
    private Object mActivityResultSubscriber = new Object() {
        @Subscribe
        public void OnActivityResultEvent(EventActivityResult event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            Intent data = event.getData();
            onActivityResult(requestCode, resultCode, data);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(mActivityResultSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(mActivityResultSubscriber);
    }
}
