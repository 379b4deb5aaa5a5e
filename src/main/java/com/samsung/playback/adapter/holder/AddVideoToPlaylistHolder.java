/*
 * Caches the title text and cover image of one RecyclerView item view, looked up once by id, so an
 * adapter can rebind them on reuse.
 */
package com.samsung.playback.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;

public class AddVideoToPlaylistHolder extends RecyclerView.ViewHolder{
    public TextView txtTitle;
    public ImageView imgCover;

    /**
     * findViewById returns null if the inflated layout lacks either id.
     */
    public AddVideoToPlaylistHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_title);
        imgCover = itemView.findViewById(R.id.img_cover);
    }

}
