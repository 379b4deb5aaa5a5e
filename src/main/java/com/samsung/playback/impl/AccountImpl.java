/*
 * Joins five callback interfaces into one contract that a single screen implements.
 */
package com.samsung.playback.impl;

public interface AccountImpl extends CallServerImpl, ChannelImpl, PopupPlaylistImpl, PopupSortPlaylist, TempMyPlaylistImpl {
}
