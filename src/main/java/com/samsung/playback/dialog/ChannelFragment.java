/*
 * Shows a grid of feature channels in a dialog and labels each channel with its count of new
 * videos from NotificationDB. newInstance puts the channel list and a position into the arguments.
 * setAdapter fills in the counts on that same list and passes it to GridChannelAdapter, so adapter
 * positions index featureChannels directly. A tap logs the choice to Localytics and
 * AnalyticsManager, dismisses the dialog and calls changeChannel. While started, the fragment is
 * on the Otto bus, and each EventNewVideo refreshes one channel's count and redraws only that
 * item.
 */
package com.samsung.playback.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.localytics.android.Localytics;
import com.samsung.playback.R;
import com.samsung.playback.activities.MainActivity;
import com.samsung.playback.adapter.GridChannelAdapter;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventNewVideo;
import com.samsung.playback.callback.OnItemClickCallBack;
import com.samsung.playback.db.NotificationDB;
import com.samsung.playback.manager.AnalyticsManager;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.LanguageManager;
import com.samsung.playback.model.FeatureChannel;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelFragment extends BaseDialogChannel implements OnItemClickCallBack {

    private GridChannelAdapter adapter;
    private Activity mActivity;
    private AnalyticsManager analyticsManager;
    private MainActivity mainActivity;
    private NotificationDB notificationDB;

    /**
     * Puts the list and position in the arguments Bundle, which the fragment framework restores
     * when it re-creates the fragment.
     */
    public static ChannelFragment newInstance(ArrayList<FeatureChannel> featureChannels, int position) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(Constant.BundleKey.PARCELABLE, featureChannels);
        bundle.putInt(Constant.BundleKey.POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.notificationDB = NotificationDB.getInstance(getActivity());
        this.analyticsManager = AnalyticsManager.getInstance(getActivity());
        this.mainActivity = (MainActivity) this.mActivity;
    }

    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onNewVideoEvent is called only between onStart
        // and onStop.
        BusProvider.getInstance().register(this);
    }

    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    int getLayoutId() {
        return R.layout.dialog_channel;
    }

    void setAdapter() {
        this.adapter = new GridChannelAdapter(getActivity(), this, insertNumberOfNewVideo(this.featureChannels));
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Sets each channel's count from NotificationDB and returns the same list, not a copy. A null
     * or empty list is returned unchanged. Every channel_id must parse as an int, or
     * Integer.parseInt throws NumberFormatException.
     */
    private ArrayList<FeatureChannel> insertNumberOfNewVideo(ArrayList<FeatureChannel> channels) {
        if (channels != null && channels.size() > 0) {
            for (FeatureChannel channel : channels) {
                int channelId = Integer.parseInt(channel.getChannel_id());
                channel.setNewVideoCount(this.notificationDB.getCountNewVideoOfChannel(channelId));
            }
        }
        return channels;
    }

    public void onItemClickListener(View view, int position) {
        // Uses the Thai label when LanguageManager reports Thai and the English label otherwise.
        // The same name then goes to Localytics, changeChannel and AnalyticsManager.
        String channelName = LanguageManager.getInstance(getActivity()).isThaiLanguage() ? this.featureChannels.get(position).getChannel_name() : this.featureChannels.get(position).getChannel_name_en();
        String channelUrl = this.featureChannels.get(position).getTargetUrl();
        sendAnalytics(channelName);
        dismiss();
        changeChannel(this.typePosition, channelName, channelUrl);
        // typePosition 0 maps to CHANNEL and the TV SHOW action. Any other value maps to MUSIC,
        // which matches the tag that sendAnalytics chose.
        String category = this.typePosition == 0 ? Constant.Analytics.CHANNEL : Constant.Analytics.MUSIC;
        String action = this.typePosition == 0 ? "[TV SHOW] Most popular FAB channel" : "[MUSIC] Most popular FAB channel";
        this.analyticsManager.setEvents(category, action, channelName);
    }

    private void sendAnalytics(String ch) {
        HashMap<String, String> values = new HashMap<>();
        values.put("Channel", ch);
        Localytics.tagEvent(this.typePosition == 0 ? "[TV SHOW] Most popular FAB channel" : "[MUSIC] Most popular FAB channel", values);
    }

    public void onLongClickListener(View item) {
    }

    public void onClickListener(View item) {
    }

    public void onItemLongClickListener(View view, int position) {
    }

    @Subscribe
    public void onNewVideoEvent(EventNewVideo newVideo) {
        // A position of -1 means no channel matched, so nothing is redrawn.
        int position = updateNewCountOfChannel(newVideo.getChannelId());
        if (position != -1) {
            this.adapter.notifyItemChanged(position);
        }
    }

    /**
     * Searches linearly on the parsed channel_id and stops at the first match, so with duplicate
     * ids only the first entry is refreshed. Example: with ids "5", "8", "8" and channelId 8,
     * index 1 is updated and returned.
     */
    private int updateNewCountOfChannel(int channelId) {
        for (int i = 0; i < this.featureChannels.size(); i++) {
            if (Integer.parseInt(this.featureChannels.get(i).getChannel_id()) == channelId) {
                this.featureChannels.get(i).setNewVideoCount(this.notificationDB.getCountNewVideoOfChannel(channelId));
                return i;
            }
        }
        return -1;
    }
}
