/*
 * View holder for a row that holds its own horizontal RecyclerView inside a CardView. The
 * constructor finds both views and gives the inner list a left-to-right LinearLayoutManager built
 * from the passed Activity. It also turns off change animations on the item animator, so items
 * updated in place redraw without a cross-fade.
 */
package com.samsung.playback.holder;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.samsung.playback.R;
import com.samsung.playback.adapter.ContinuesAdapter;

public class ContinueHeaderHolder extends RecyclerView.ViewHolder{

    public RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null after construction; the constructor never attaches an adapter, so whoever binds the row
     * must create one and set it on recyclerView.
     */
    public ContinuesAdapter adapter;
    public CardView cardView;

    public ContinueHeaderHolder(Activity activity, View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        cardView = itemView.findViewById(R.id.card_view);
        linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

}
