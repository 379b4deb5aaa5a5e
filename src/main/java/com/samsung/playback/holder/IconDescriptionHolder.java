/*
 * View holder for an item with a round channel image inside a RelativeLayout, a title and a badge
 * text. All four views are looked up once when the holder is built.
 */
package com.samsung.playback.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IconDescriptionHolder extends RecyclerView.ViewHolder{
    public RelativeLayout layoutImgChannel;
    public CircleImageView imgChannel;
    public TextView txtTitle, txtBadge;

    public IconDescriptionHolder(View itemView) {
        super(itemView);
        layoutImgChannel = itemView.findViewById(R.id.layout_img_channel);
        imgChannel = itemView.findViewById(R.id.img_channel);
        txtTitle = itemView.findViewById(R.id.txt_header_title);
        // Binding code shows or hides txtBadge; the constructor leaves it as the layout defines
        // it.
        txtBadge = itemView.findViewById(R.id.txt_badge);
    }
}
