/*
 * Caches the text and image views of one RecyclerView item view, both found once by id, so an
 * adapter rebinds them without repeated lookups.
 */
package com.samsung.playback.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;

public class SuggestionHolder extends RecyclerView.ViewHolder{

    public TextView txtPredict;
    public ImageView imgPredict;

    public SuggestionHolder(View itemView) {
        super(itemView);
        txtPredict = itemView.findViewById(R.id.txt_predict);
        imgPredict = itemView.findViewById(R.id.img_predict);
    }

}
