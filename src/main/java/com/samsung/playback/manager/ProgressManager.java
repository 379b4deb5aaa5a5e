/*
 * Shows a non-cancelable progress dialog while the app waits for a TV connection broadcast, then
 * reacts to that one broadcast. progress() registers the receiver and opens the dialog. The
 * receiver closes the dialog and unregisters itself; it then either reports that no TV was found
 * or, when auto-play was requested, asks the playlist screen to start playing.
 */
package com.samsung.playback.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.samsung.playback.R;
import com.samsung.playback.activities.BasePlaylistActivity;

import org.json.JSONException;

public class ProgressManager {


    private ProgressDialog progressDialog;
    private Activity mActivity;
    private boolean isAutoPlay = false;

    public ProgressManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public ProgressManager progress(String title){
        start();
        progressDialog = ProgressDialog.show(mActivity,"",title);
        progressDialog.setCancelable(false);
        return this;
    }

    /**
     * Must follow progress(), because the dialog field stays null until then.
     */
    public ProgressManager setCancelable(boolean cancelable){
        progressDialog.setCancelable(cancelable);
        return this;
    }

    public ProgressManager setAutoPlay(boolean autoPlay){
        isAutoPlay = autoPlay;
        return this;
    }

    private void start(){
        // Registration happens on each progress() call and is undone only when the broadcast
        // arrives, so until then the receiver stays registered on the Activity.
        mActivity.registerReceiver(connectionReceiver,new IntentFilter("com.samsung.playback.connection"));
    }
    private void usRegister(){
        mActivity.unregisterReceiver(connectionReceiver);
    }

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing notFound extra counts as false and takes the found path.
            boolean noDeviceFound = intent.getBooleanExtra("notFound",false);
            if( progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Unregistering here limits the receiver to one broadcast per progress() call.
            usRegister();
            if(noDeviceFound) {
                new MaterialDialog.Builder(mActivity)
                        .content(R.string.text_not_found_smart_tv)
                        .positiveText(R.string.action_got_it)
                        .show();
            }else{
                if(isAutoPlay){
                    // Auto-play requires the Activity to be a playlist screen (YouTube or OTV); any
                    // other Activity throws ClassCastException.
                    BasePlaylistActivity activity = (BasePlaylistActivity) mActivity;
                    try {
                        activity.checkAutoPlay(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
