/*
 * Listener with click and long-click hooks, in positional forms for list items and plain forms for
 * single views.
 */
package com.samsung.playback.callback;

import android.view.View;

public interface OnItemClickCallBack {
    void onItemClickListener(View view, int position);
    void onItemLongClickListener(View view, int position);
    void onClickListener(View view);
    void onLongClickListener(View view);
}
