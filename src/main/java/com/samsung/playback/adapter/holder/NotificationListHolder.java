/*
 * Caches the single title text of one RecyclerView item view, found once by id so rebinding skips
 * the lookup.
 */
package com.samsung.playback.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;

public class NotificationListHolder extends RecyclerView.ViewHolder {

    public TextView txtTitle;

    public NotificationListHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_title);
    }

}
