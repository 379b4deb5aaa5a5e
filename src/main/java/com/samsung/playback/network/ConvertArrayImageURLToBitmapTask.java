/*
 * Downloads one image in the background and returns it to ConvertImageURLTOBitmapCallbacks,
 * calling onStartDownload on the main thread first and OnFinishDownload 200 ms after the download
 * ends.
 */
package com.samsung.playback.network;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.samsung.playback.callback.ConvertImageURLTOBitmapCallbacks;
import com.samsung.playback.util.ViewUtil;

public class ConvertArrayImageURLToBitmapTask extends AsyncTask<String, Void, Bitmap>  {

    private ConvertImageURLTOBitmapCallbacks mCallBack;

    private final int delayVisible = 200;

    public ConvertArrayImageURLToBitmapTask(ConvertImageURLTOBitmapCallbacks mCallBack){
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onPreExecute() {
        mCallBack.onStartDownload();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only params[0] is fetched; further URLs are ignored, and executing with no arguments
        // throws ArrayIndexOutOfBoundsException.
        return ViewUtil.getBitmapFromURL(params[0]);
    }
    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        // The bitmap is passed on as ViewUtil.getBitmapFromURL returned it, without checks.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallBack.OnFinishDownload(bitmap);
            }
        }, delayVisible);
    }
}
