/*
 * Scroll listener that calls onChanged each time the first visible adapter position differs from
 * the last one seen. It needs a LinearLayoutManager or a subclass.
 */
package com.samsung.playback.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnPositionChangeListener extends RecyclerView.OnScrollListener {

    /**
     * Starts at 0, so scrolling while item 0 is still first fires nothing.
     */
    private int position = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (linearLayoutManager != null) {
            // An empty list gives RecyclerView.NO_POSITION (-1), which differs from 0, so
            // onChanged(-1) can fire.
            int positionView = linearLayoutManager.findFirstVisibleItemPosition();
            if (position != positionView) {
                position = positionView;
                onChanged(position);
            }
        }
    }

    public abstract void onChanged(int position);
}
