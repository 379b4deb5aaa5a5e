/*
 * Wraps an item view with no child lookups, so nothing is bound beyond the view itself.
 */
package com.samsung.playback.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeparatorHolder extends RecyclerView.ViewHolder{

    public SeparatorHolder(View itemView) {
        super(itemView);
    }

}
