/*
 * Sorts a playlist list at a position by view count or by characters.
 */
package com.samsung.playback.impl;

public interface PopupSortPlaylist {
    void sortByMostView(int position);
    void sortByCharacter(int position);
}
