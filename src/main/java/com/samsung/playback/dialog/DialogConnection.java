/*
 * Shows the TV devices that DiscoverManager has found as a bottom sheet, in a grid of at most
 * three columns. onViewCreated builds the sheet in a fixed order. The dialog keeps its own copy of
 * the device list, so EventDiscover notices, received over the Otto bus between onStart and
 * onStop, can compare sizes and rebuild the grid. Picking a device stores it as DiscoverManager's
 * selected device, starts MultiScreenService with SYNC_TV, dismisses the dialog and shows a
 * non-cancellable "Connecting" progress that carries the autoPlay argument. A discovery event that
 * is not "found" closes the dialog.
 */
package com.samsung.playback.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.multiscreen.Service;
import com.samsung.playback.R;
import com.samsung.playback.adapter.GridConnectionAdapter;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventDiscover;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.ProgressManager;
import com.samsung.playback.service.MultiScreenService;
import com.samsung.playback.util.ViewUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DialogConnection extends BaseDialogFragmentBlur implements View.OnClickListener {
    private GridConnectionAdapter adapter;
    private boolean autoPlay = false;
    private List<Service> devicelist;
    private GridView gridConnectTv;
    private LinearLayout layoutCancel;
    private LinearLayout layoutConnectTv;
    private Activity mActivity;
    private int newHeight;
    private TextView txtNoDevice;

    public static DialogConnection newInstance(boolean autoPlay) {
        Bundle args = new Bundle();
        args.putBoolean(Constant.BundleKey.AUTO_PLAY, autoPlay);
        DialogConnection fragment = new DialogConnection();
        fragment.setArguments(args);
        return fragment;
    }

    int getLayoutId() {
        return R.layout.dialog_connection;
    }

    public void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstanceState(view);
    }

    /**
     * The order matters: initValue supplies newHeight for setUpLayoutParam, and viewMatching must
     * bind the views before anything uses them. setAdapter reloads the list through
     * updateNumColumn, so the copy that initData made is replaced at once.
     */
    private void initInstanceState(View view) {
        initValue();
        viewMatching(view);
        initFocusAble();
        setUpLayoutParam();
        initData();
        setAdapter();
        setListener();
    }

    private void initFocusAble() {
        this.layoutConnectTv.setClickable(true);
        this.layoutConnectTv.setFocusableInTouchMode(true);
    }

    private void initValue() {
        this.mActivity = getActivity();
        this.autoPlay = getArguments().getBoolean(Constant.BundleKey.AUTO_PLAY);
        // Pixel height of the sheet, as ViewUtil computes it for this activity.
        this.newHeight = ViewUtil.getDialogConnectTv(this.mActivity);
    }

    private void viewMatching(View view) {
        this.layoutConnectTv = view.findViewById(R.id.layout_dialog_connect_tv);
        this.layoutCancel = view.findViewById(R.id.layout_cancel);
        this.gridConnectTv = view.findViewById(R.id.grid_connect_tv);
        this.txtNoDevice = view.findViewById(R.id.txt_no_device);
    }

    private void setUpLayoutParam() {
        // A width of -1 is MATCH_PARENT and rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the
        // sheet spans the full width at the bottom with the computed height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, this.newHeight);
        params.addRule(12);
        this.layoutConnectTv.setLayoutParams(params);
    }

    private void initData() {
        this.devicelist = getDevice();
    }

    private void setAdapter() {
        updateNumColumn();
        this.adapter = new GridConnectionAdapter(getActivity());
        this.adapter.setitem(this.devicelist);
        this.gridConnectTv.setAdapter(this.adapter);
        updateLayout();
    }

    private void setListener() {
        this.layoutCancel.setOnClickListener(this);
        this.gridConnectTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The selection is stored before the service starts. showProgress runs after dismiss
            // and uses the stored mActivity instead of getActivity.
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DialogConnection.this.selectedDevice(position);
                DialogConnection.this.startService();
                DialogConnection.this.dismiss();
                DialogConnection.this.showProgress();
            }
        });
    }

    private void selectedDevice(int position) {
        DiscoverManager.getInstance().setSelectedDevice(this.devicelist.get(position));
    }

    private void startService() {
        Intent service = new Intent(this.mActivity, MultiScreenService.class);
        service.putExtra("command", MultiScreenService.SYNC_TV);
        getActivity().startService(service);
    }

    private void showProgress() {
        // autoPlay comes from the newInstance argument, which initValue reads.
        new ProgressManager(this.mActivity).progress("Connecting").setCancelable(false).setAutoPlay(this.autoPlay);
    }

    public List<Service> getDevice() {
        // A copy, so the shown list can be compared with DiscoverManager's and cleared alone.
        return new ArrayList<>(DiscoverManager.getInstance().getAllDevices());
    }

    /**
     * Also refreshes devicelist. Columns are min(size, 3): 5 devices give 3 columns in 2 rows, 2
     * devices give 2 columns, and 0 devices give 0.
     */
    private void updateNumColumn() {
        this.devicelist = getDevice();
        int size = this.devicelist.size();
        if (size > 3) {
            this.gridConnectTv.setNumColumns(3);
        } else {
            this.gridConnectTv.setNumColumns(size);
        }
    }

    /**
     * Reloads the device copy, resets the column count, replaces the adapter's items and redraws,
     * then sets which view is visible.
     */
    private void updateAdapter() {
        updateNumColumn();
        this.adapter.clearItemList();
        this.adapter.setitem(this.devicelist);
        this.adapter.notifyDataSetChanged();
        updateLayout();
    }

    /**
     * Visibility 0 is View.VISIBLE. With at least one item, the grid shows and the no-device text
     * hides. With zero items, neither view changes, so the current visibility stays.
     */
    private void updateLayout() {
        try {
            if (this.adapter.getItemSize() != 0) {
                if (this.txtNoDevice.getVisibility() == 0) {
                    this.txtNoDevice.setVisibility(View.GONE);
                }
                if (this.gridConnectTv.getVisibility() != 0) {
                    this.gridConnectTv.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException while reading the count hides the grid and shows the
            // no-device text.
            if (this.gridConnectTv.getVisibility() == 0) {
                this.gridConnectTv.setVisibility(View.GONE);
            }
            if (this.txtNoDevice.getVisibility() != 0) {
                this.txtNoDevice.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onClick(View v) {
        // Dismisses 250 ms after the cancel tap, using a Handler on the Looper of the thread that
        // handled the click.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                DialogConnection.this.dismiss();
            }
        }, 250);
    }

    @Subscribe
    public void onDiscoverEvent(EventDiscover eventDiscover) {
        // A found event rebuilds the grid when the shown list's size differs from DiscoverManager's,
        // also when the dialog opened with none. Any other event closes the dialog.
        if (eventDiscover.isFound()) {
            List<Service> list = this.devicelist;
            if (list != null && this.devicelist.size() != getDevice().size()) {
                updateAdapter();
            }
            return;
        }
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws once the
        // host's state has been saved.
        dismissAllowingStateLoss();
    }
}
