/*
 * Declares the same four click and long-click hooks as OnItemClickCallBack, but as a separate,
 * unrelated type.
 */
package com.samsung.playback.callback;

import android.view.View;

public interface OnItemMThaiClickCallBack {
    void onItemClickListener(View view, int position);
    void onItemLongClickListener(View view, int position);
    void onClickListener(View view);
    void onLongClickListener(View view);
}
