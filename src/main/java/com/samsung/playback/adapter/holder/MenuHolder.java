/*
 * Caches the menu title text and menu icon of one RecyclerView item view, found once by id, so a
 * recycled item is rebound without new lookups.
 */
package com.samsung.playback.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;

public class MenuHolder extends RecyclerView.ViewHolder{
    public TextView txtMenuTitle;
    public ImageView imgMenu;

    public MenuHolder(View itemView) {
        super(itemView);
        txtMenuTitle = itemView.findViewById(R.id.txt_menu_title);
        imgMenu = itemView.findViewById(R.id.img_menu);
    }
}
