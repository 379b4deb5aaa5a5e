/*
 * Caches five views of one RecyclerView item: cover, title, video count text, and the more-option
 * icon with its surrounding frame. All are found once by id at construction, so an adapter only
 * sets content on reuse.
 */
package com.samsung.playback.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;

public class MyPlaylistHolder extends RecyclerView.ViewHolder {

    public ImageView imgCover;
    public ImageView imgMoreOption;
    public FrameLayout layoutMoreOption;
    public TextView txtTitle;
    public TextView txtTotalVideo;

    /**
     * Any field stays null if its id is absent from the layout passed in.
     */
    public MyPlaylistHolder(View itemView) {
        super(itemView);

        imgCover = itemView.findViewById(R.id.img_cover);
        imgMoreOption = itemView.findViewById(R.id.img_more_option);
        layoutMoreOption = itemView.findViewById(R.id.layout_more_option);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtTotalVideo = itemView.findViewById(R.id.txt_total_video);

    }
}
