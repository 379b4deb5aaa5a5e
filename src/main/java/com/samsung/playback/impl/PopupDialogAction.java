/*
 * Reports a clicked popup menu item together with its list position.
 */
package com.samsung.playback.impl;

import android.view.MenuItem;

public interface PopupDialogAction {
    void onMenuItemClick(MenuItem item, int position);
}
