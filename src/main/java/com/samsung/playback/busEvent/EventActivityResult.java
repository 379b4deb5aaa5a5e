package com.samsung.playback.busEvent;

import android.content.Intent;

/**
 * Bus event carrying a host activity's onActivityResult to its fragments.
 */
public class EventActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public EventActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
