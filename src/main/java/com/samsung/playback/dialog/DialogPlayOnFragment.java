/*
 * Bottom-anchored dialog that asks whether to play on a TV or on the phone. newInstance packs the
 * title, caller type and autoPlay flag into the arguments, and onViewCreated reads them back.
 * onViewCreated also sizes the panel and shows the TV's name when discovery found exactly one
 * device. Tapping TV with exactly one device selects it, starts MultiScreenService with SYNC_TV
 * and shows a "Connecting" progress that carries the autoPlay flag; with none or several devices
 * it only closes. Tapping phone records ON_PHONE and asks a playlist host to start playback before
 * closing.
 */
package com.samsung.playback.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.multiscreen.Service;
import com.samsung.playback.R;
import com.samsung.playback.activities.BasePlaylistActivity;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.PlayOnManager;
import com.samsung.playback.manager.ProgressManager;
import com.samsung.playback.service.MultiScreenService;
import com.samsung.playback.util.ViewUtil;
import com.samsung.playback.view.ComfordTextView;

import org.json.JSONException;

public class DialogPlayOnFragment extends BaseDialogFragmentBlur implements View.OnClickListener {
    LinearLayout layoutControllerTv;
    String playlistName;
    LinearLayout layoutOnTv;
    LinearLayout layoutOnPhone;
    ComfordTextView txtTvName;
    private final int MAIN_ACTIVITY = 0;
    private final int PLAYLIST_ACTIVITY = 1;
    /**
     * Filled from the arguments in onViewCreated and handed to ProgressManager; the method named
     * autoPlay() is separate from this flag.
     */
    private boolean autoPlay = false;
    int positionType;
    int newHeight;

    /**
     * Stays empty so the framework can recreate the fragment; all state travels in the arguments
     * set by newInstance.
     */
    public DialogPlayOnFragment() {
    }

    public static DialogPlayOnFragment newInstance(String title, int activity, boolean autoPlay) {
        DialogPlayOnFragment f = new DialogPlayOnFragment();
        Bundle args = new Bundle();
        args.putBoolean(Constant.BundleKey.AUTO_PLAY, autoPlay);
        args.putString(Constant.BundleKey.TITLE, title);

        args.putInt(Constant.BundleKey.POSITION, activity);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        autoPlay = getArguments().getBoolean(Constant.BundleKey.AUTO_PLAY);
        playlistName = getArguments().getString(Constant.BundleKey.TITLE);
        // A missing POSITION argument falls back to MAIN_ACTIVITY (0).
        positionType = getArguments().getInt(Constant.BundleKey.POSITION, MAIN_ACTIVITY);
        newHeight = ViewUtil.getDialogConnectTv(getActivity());

        layoutControllerTv = view.findViewById(R.id.layout_dialog_play_on);
        layoutOnTv = view.findViewById(R.id.layout_play_on_tv);
        layoutOnPhone = view.findViewById(R.id.layout_play_on_phone);
        txtTvName = view.findViewById(R.id.txt_tv_name);
        if (isOnceDevice()) {
            txtTvName.setText(getDevice().getName());
        }
        // Full width with a fixed height from ViewUtil, pinned to the bottom of the RelativeLayout
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, newHeight);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutControllerTv.setLayoutParams(params);
        layoutOnTv.setOnClickListener(this);
        layoutOnPhone.setOnClickListener(this);

    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only a playlist screen (YouTube or OTV) host plays; another host or a detached fragment
     * plays nothing.
     */
    private void autoPlay() throws JSONException {

        if (getActivity() instanceof BasePlaylistActivity) {
            BasePlaylistActivity playlistActivity = (BasePlaylistActivity) getActivity();
            playlistActivity.autoPlay();
        }
    }

    /**
     * True only when discovery has found devices and the list holds exactly one, e.g. two found
     * TVs give false.
     */
    private boolean isOnceDevice() {
        return this.hasDevices() && DiscoverManager.getInstance().getAllDevices().size() == 1;
    }

    /**
     * Precondition: the device list is non-empty; every caller checks isOnceDevice first.
     */
    private Service getDevice() {
        return DiscoverManager.getInstance().getAllDevices().get(0);
    }

    private boolean hasDevices() {
        return DiscoverManager.getInstance().hasFound();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_play_on_tv:
                if (isOnceDevice()) {
                    DiscoverManager.getInstance().setSelectedDevice(getDevice());
                    Intent multiScreenService = new Intent(getActivity(), MultiScreenService.class);
                    // SYNC_TV: connect to the selected device
                    multiScreenService.putExtra("command", MultiScreenService.SYNC_TV);
                    getActivity().startService(multiScreenService);
                    // The fragment is dismissed first; the progress is built on the activity, so
                    // it outlives this dialog.
                    this.dismiss();
                    new ProgressManager(getActivity()).progress("Connecting").setCancelable(false).setAutoPlay(autoPlay);
                } else {
                    this.dismiss();
                }
                break;
            case R.id.layout_play_on_phone:
                // The choice is recorded, then playback is requested, then the dialog closes; a
                // JSONException from playback is only logged, so the dialog still closes.
                PlayOnManager.getInstance(getActivity()).setPlayOn(PlayOnManager.ON_PHONE);
                try {
                    autoPlay();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.dismiss();
                break;
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_play_on;
    }

}
