/*
 * Callback pair that signals the start of an image download and then delivers the resulting
 * Bitmap.
 */
package com.samsung.playback.callback;

import android.graphics.Bitmap;

public interface ConvertImageURLTOBitmapCallbacks {
    void onStartDownload();
    void OnFinishDownload(Bitmap bitmap);



}
