/*
 * Shows a bottom sheet for the connected TV with the selected device's name and a volume slider;
 * its cancel button disconnects. When the user moves the slider, the value goes to
 * MultiScreenService as a VOLUME command. Volume reports from TvVolumeManager move the slider on
 * the UI thread, and the canProgressUpdate flag keeps those reports from being sent back. Between
 * onStart and onStop, the dialog also listens for the connection broadcast and closes when it
 * reports a disconnect.
 */
package com.samsung.playback.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.playback.R;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.PlayOnManager;
import com.samsung.playback.manager.TvVolumeManager;
import com.samsung.playback.service.MultiScreenService;
import com.samsung.playback.util.ViewUtil;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class DialogDisconnect extends BaseDialogFragmentBlur implements View.OnClickListener, DiscreteSeekBar.OnProgressChangeListener, TvVolumeManager.VolumeStateChangeListener {
    /**
     * True means the next onProgressChanged is sent to the TV. It starts true, so the first move
     * the user makes is sent.
     */
    private boolean canProgressUpdate = true;
    private String deviceName;
    private LinearLayout layoutCancel;
    private LinearLayout layoutControllerTv;
    private int newHeight;
    private DiscreteSeekBar slider;
    private TextView txtDeviceName;
    /**
     * Dismisses when the "connect" extra is false or missing; a true value leaves the dialog open.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (!intent.getBooleanExtra("connect", false)) {
                DialogDisconnect.this.dismiss();
            }
        }
    };

    /**
     * Each TvVolumeManager callback posts this with runOnUiThread, so the slider is changed only
     * on the UI thread.
     */
    class updateProgress implements Runnable {
        private int value;

        public updateProgress(int value) {
            this.value = value;
        }

        public void run() {
            // The next progress change comes from the TV, so it must not be sent back as a volume
            // command; a value the slider already shows makes no change, so none is skipped.
            DialogDisconnect.this.canProgressUpdate = DialogDisconnect.this.slider.getProgress() == this.value;
            DialogDisconnect.this.slider.setProgress(this.value);
        }
    }

    public static DialogDisconnect newInstance() {
        return new DialogDisconnect();
    }

    int getLayoutId() {
        return R.layout.dialog_disconnect;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDatas runs before setListener, so the starting volume set on the slider reaches no
        // listener and is not sent back as a VOLUME command.
        initValue();
        viewMatching(view);
        initDatas();
        initFocusAble();
        setupLayoutParam();
        setListener();
    }

    public void onStart() {
        super.onStart();
        getActivity().registerReceiver(this.connectionReceiver, new IntentFilter("com.samsung.playback.connection"));
        TvVolumeManager.addPlayerStateChangeListener(this);
    }

    public void onStop() {
        // Paired with onStart, so the receiver and the volume listener are active only while the
        // dialog is started.
        getActivity().unregisterReceiver(this.connectionReceiver);
        TvVolumeManager.removePlayerStateChangeListener(this);
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    private void initValue() {
        this.newHeight = ViewUtil.getDialogConnectTv(getActivity());
        // Expects DiscoverManager to hold a selected device by the time the view is built.
        this.deviceName = DiscoverManager.getInstance().getSelectedDevice().getName();
    }

    private void viewMatching(View view) {
        this.layoutControllerTv = view.findViewById(R.id.layout_dialog_controller_tv);
        this.layoutCancel = view.findViewById(R.id.layout_cancel);
        this.txtDeviceName = view.findViewById(R.id.txt_device_name);
        this.slider = view.findViewById(R.id.seekbar_remote);
    }

    private void initDatas() {
        this.txtDeviceName.setText(this.deviceName);
        this.slider.setProgress(MultiScreenManager.getInstance().getVolume());
    }

    private void initFocusAble() {
        this.layoutControllerTv.setClickable(true);
        this.layoutControllerTv.setFocusableInTouchMode(true);
    }

    private void setupLayoutParam() {
        // A width of -1 is MATCH_PARENT and rule 12 is ALIGN_PARENT_BOTTOM, which pins the sheet
        // to the bottom of its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, this.newHeight);
        layoutParams.addRule(12);
        this.layoutControllerTv.setLayoutParams(layoutParams);
    }

    private void setListener() {
        this.layoutCancel.setOnClickListener(this);
        this.slider.setOnProgressChangeListener(this);
    }

    /**
     * Clears the play-on state and the selected device, refreshes the options menu, then sends
     * UN_SYNC_TV to the service before dismissing.
     */
    public void onClick(View view) {
        PlayOnManager.getInstance(getActivity()).setPlayOn(PlayOnManager.DEFAULT_PLAY_ON);
        getActivity().invalidateOptionsMenu();
        DiscoverManager.getInstance().setSelectedDevice(null);
        Intent service = new Intent(getActivity(), MultiScreenService.class);
        service.putExtra("command", MultiScreenService.UN_SYNC_TV);
        getActivity().startService(service);
        dismiss();
    }

    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    /**
     * Sends VOLUME with the slider value only when the flag is set, then sets it. The change
     * that updateProgress makes is skipped, and the user's changes are sent.
     */
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        if (this.canProgressUpdate) {
            Intent service = new Intent(getActivity(), MultiScreenService.class);
            service.putExtra("command", MultiScreenService.VOLUME);
            service.putExtra("value", value);
            getActivity().startService(service);
        }
        this.canProgressUpdate = true;
    }

    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }

    /**
     * Example: the slider is at 10 and the TV reports 12. updateProgress clears the flag, and
     * setProgress(12) fires onProgressChanged, which sends nothing and sets the flag again. A
     * report of 10 leaves the flag true because no change event fires.
     */
    public void onVolumeUp(int currentVolume) {
        getActivity().runOnUiThread(new updateProgress(currentVolume));
    }

    public void onVolumeDown(int currentVolume) {
        getActivity().runOnUiThread(new updateProgress(currentVolume));
    }

    public void onVolumeChange(int currentVolume) {
        getActivity().runOnUiThread(new updateProgress(currentVolume));
    }
}
