/*
 * Downloads the image at the first given URL on a background thread, showing a ProgressBar while
 * it loads and passing the bitmap to ConvertImageURLTOBitmapCallbacks 200 ms after loading ends.
 */
package com.samsung.playback.network;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.samsung.playback.callback.ConvertImageURLTOBitmapCallbacks;
import com.samsung.playback.util.ViewUtil;

public class ConvertImageURLToBitmapTask extends AsyncTask<String, Void, Bitmap>  {

    private ConvertImageURLTOBitmapCallbacks mCallBack;
    private ProgressBar mProogress;
    private final int delayVisible = 200;

    public ConvertImageURLToBitmapTask(ProgressBar progressBar, ConvertImageURLTOBitmapCallbacks mCallBack){
        this.mCallBack = mCallBack;
        this.mProogress = progressBar;
    }

    @Override
    protected void onPreExecute() {
        // Only a GONE bar is made visible; one that is INVISIBLE stays hidden during the download.
        if(mProogress.getVisibility() == View.GONE){
            mProogress.setVisibility(View.VISIBLE);
        }
        mCallBack.onStartDownload();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return ViewUtil.getBitmapFromURL(params[0]);
    }
    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        // The bar hides at once, while OnFinishDownload runs only after the 200 ms delay below.
        mProogress.setVisibility(View.GONE);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallBack.OnFinishDownload(bitmap);
            }
        }, delayVisible);
    }
}
