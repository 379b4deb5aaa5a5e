/*
 * Caches six views of one RecyclerView item: cover and more-option images plus title, subtitle,
 * video count and count description texts. Each is looked up once by id, so the adapter binds
 * content without repeated view searches.
 */
package com.samsung.playback.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;

public class SearchHolder extends RecyclerView.ViewHolder{

    public ImageView imgCover;
    public TextView txtTotalVideo;
    public TextView txtTitle;
    public TextView txtSubTitle;
    public TextView txtTotalVideoDesc;
    public ImageView imgMoreOption;

    /**
     * Any field is null if the inflated layout lacks its id.
     */
    public SearchHolder(View itemView) {
        super(itemView);
        imgCover = itemView.findViewById(R.id.img_cover);
        txtTotalVideo = itemView.findViewById(R.id.txt_total_video);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtSubTitle = itemView.findViewById(R.id.txt_sub_title);
        txtTotalVideoDesc = itemView.findViewById(R.id.txt_total_video_desc);
        imgMoreOption = itemView.findViewById(R.id.img_more_option);

    }
}
