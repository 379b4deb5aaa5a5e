/*
 * Holds a list of FeatureChannel items that callers set from outside. isChannels only checks for
 * null, so an empty list still counts as present.
 */
package com.samsung.playback.global;

import com.samsung.playback.model.FeatureChannel;

import java.util.ArrayList;

public class BaseChannel {
    private ArrayList<FeatureChannel> mChannels = null;

    public void setChannels(ArrayList<FeatureChannel> channels) {
        this.mChannels = channels;
    }

    public ArrayList<FeatureChannel> getChannels() {
        return mChannels;
    }

    public boolean isChannels() {
        return (mChannels != null);
    }
}
