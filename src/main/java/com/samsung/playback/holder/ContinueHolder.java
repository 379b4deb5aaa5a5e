/*
 * View holder for one card in a list: a cover image, a title, favourite and play-all buttons
 * wrapped in RippleView, a button bar and a remove area. Each view is looked up once here, so
 * binding code can set them without searching the layout again.
 */
package com.samsung.playback.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.view.RippleView;

public class ContinueHolder extends RecyclerView.ViewHolder{
    public ImageView imgCover, imgFavorite, imgPlayAll;
    public RippleView rippleFav, ripplePlayAll;
    public TextView txtTitle;
    public LinearLayout layoutButton;
    public RelativeLayout layoutRemove;

    /**
     * Each lookup returns null if its id is absent from itemView's layout, so this holder only
     * fits layouts that define all eight ids.
     */
    public ContinueHolder(View itemView) {
        super(itemView);
        layoutRemove = itemView.findViewById(R.id.layout_remove);
        layoutButton = itemView.findViewById(R.id.layout_button);
        imgCover = itemView.findViewById(R.id.img_cover);
        imgFavorite = itemView.findViewById(R.id.img_favourite);
        imgPlayAll = itemView.findViewById(R.id.img_play_all);
        rippleFav = itemView.findViewById(R.id.ripple_fav);
        ripplePlayAll = itemView.findViewById(R.id.ripple_play_all);
        // The title reads from R.id.txt_header_title, the same id the other holders in this
        // package use for their titles.
        txtTitle = itemView.findViewById(R.id.txt_header_title);
    }
}
