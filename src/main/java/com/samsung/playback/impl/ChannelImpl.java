/*
 * Callbacks that apply a Channel's title and colors to the screen.
 */
package com.samsung.playback.impl;

import com.samsung.playback.model.Channel;

public interface ChannelImpl {
    void updateTitle(Channel channel);
    void updateColors(Channel channel);
}
