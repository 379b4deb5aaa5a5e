/*
 * View holder for a playlist card. It caches the cover, favourite, play-all and sticker images,
 * the two RippleView buttons, four ComfordTextView labels, and the layout containers, including a
 * FrameLayout and TextView looked up under advertise ids. Binders then fill these fields directly
 * instead of searching the layout on each bind.
 */
package com.samsung.playback.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.view.ComfordTextView;
import com.samsung.playback.view.RippleView;

public class PlaylistsHolder extends RecyclerView.ViewHolder{
    public ImageView imgCover, imgFavourite, imgPlayAll, imgSticker;
    public RippleView rippleFav, ripplePlayAll;
    public ComfordTextView txtTitle, txtSubTitle, txtTotalVideo, txtDuration;
    /**
     * The constructor assigns rlSubtitle and rlItem; rootViewAds is not looked up here.
     */
    public RelativeLayout rlSubtitle, rootViewAds, rlItem;
    public LinearLayout llRipple;
    public CardView layoutItem;
    public FrameLayout flAdvertise;
    public TextView adLogo;

    /**
     * Any id missing from the inflated layout leaves its field null, so a layout that lacks some
     * of these views needs null checks in the binding code.
     */
    public PlaylistsHolder(View v) {
        super(v);
        imgCover = v.findViewById(R.id.img_cover);
        imgFavourite = v.findViewById(R.id.img_fav);
        imgPlayAll = v.findViewById(R.id.img_play_all);
        imgSticker = v.findViewById(R.id.img_sticker);
        rippleFav = v.findViewById(R.id.ripple_fav);
        ripplePlayAll = v.findViewById(R.id.ripple_play_all);
        txtTitle = v.findViewById(R.id.txt_header_title);
        txtSubTitle = v.findViewById(R.id.txt_sub_title);
        txtTotalVideo = v.findViewById(R.id.txt_total_video);
        txtDuration = v.findViewById(R.id.txt_duration);
        rlSubtitle = v.findViewById(R.id.layout_subtitle);
        llRipple = v.findViewById(R.id.llRipple);
        layoutItem = v.findViewById(R.id.layout_item);
        rlItem = v.findViewById(R.id.rlItem);
        // flAdvertise and adLogo come from R.id.flAdvertise and R.id.adLogo; a layout without them
        // gives null fields.
        flAdvertise = v.findViewById(R.id.flAdvertise);
        adLogo = v.findViewById(R.id.adLogo);
    }
}
