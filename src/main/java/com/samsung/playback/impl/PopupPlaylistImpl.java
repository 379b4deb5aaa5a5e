/*
 * Screen-side callbacks for playlist popups. They open share, edit and confirm dialogs by
 * position, offer undo, and report update or delete results.
 */
package com.samsung.playback.impl;

import android.view.MenuItem;

public interface PopupPlaylistImpl {
    void sharePlaylist(int position, MenuItem item);
    void showEditDialog(int position);
    void showConfirmDeleteDialog(int position);
    void updated(String playlistId);

    void showUndoSnackBar(int portion, String playlistId);

    void updateFailed(String msg);

    void deleted(String id);
    void deleteFailed(String msg);
}
