/*
 * Caches the one sort title text of a RecyclerView item view, found once by id for cheap
 * rebinding.
 */
package com.samsung.playback.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;

public class SortOrderHolder extends RecyclerView.ViewHolder{

    public TextView txtSortTitle;

    public SortOrderHolder(View itemView) {
        super(itemView);
        // The layout id is txt_sort_playlist, not one matching the field name.
        txtSortTitle = itemView.findViewById(R.id.txt_sort_playlist);
    }

}
