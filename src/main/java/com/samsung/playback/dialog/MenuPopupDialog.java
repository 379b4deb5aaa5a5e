/*
 * Wraps an AppCompat PopupMenu anchored to a view. The popup inflates the given menu resource and
 * forwards each item click, together with a stored position, to a callback. Callers construct it
 * and then call show().
 */
package com.samsung.playback.dialog;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class MenuPopupDialog {
    private Activity mActivity;
    private PopupMenu mPopup;
    private MemuPopupCallBack mCallBack;
    private int mPosition;
    /**
     * Used by the four-argument constructor, for callers that have no list row.
     */
    private static final int DEFAULT_POSITION = -1;

    public MenuPopupDialog(Activity act, View v, int menu, MemuPopupCallBack callBalk) {
        init(act, v, DEFAULT_POSITION, menu, callBalk);
    }

    public MenuPopupDialog(Activity act, View v, int position, int menu, MemuPopupCallBack callBalk) {
        init(act, v, position, menu, callBalk);
    }

    private void init(Activity act, View v, int position, int menu, MemuPopupCallBack callBalk) {
        mActivity = act;
        mCallBack = callBalk;
        mPosition = position;
        mPopup = new PopupMenu(mActivity, v);
        MenuInflater inflater = mPopup.getMenuInflater();
        inflater.inflate(menu, mPopup.getMenu());
        mPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Every item of this popup reports the same position; returning true marks the
                // click handled.
                mCallBack.onMenuItemClick(menuItem, mPosition);
                return true;
            }
        });
    }

    public void show() {
        mPopup.show();
    }

    /**
     * Implemented by the caller to learn which item was picked and for which position.
     */
    public interface MemuPopupCallBack {
        void onMenuItemClick(MenuItem menuItem, int position);
    }
}
