/*
 * Replaces the default fling with a snap: every fling scrolls smoothly by a distance computed from
 * the first and last visible items, bringing one of them to the middle. It needs a
 * LinearLayoutManager and at least one laid-out item; the cast or the null views from
 * findViewByPosition throw otherwise.
 */
package com.samsung.playback.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FlingRecyclerView extends RecyclerView {
    int screenWidth;

    public FlingRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public FlingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        WindowManager wm = (WindowManager)  context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int measuredWidth = this.getMeasuredWidth();
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        int lastVisible = layout.findLastVisibleItemPosition();
        View firstVisibleView = layout.findViewByPosition(layout.findFirstVisibleItemPosition());
        View lastVisibleView = layout.findViewByPosition(lastVisible);
        // The gap left on each side of the last visible item when it sits centred.
        int distanceToShowViewPartly = (measuredWidth - lastVisibleView.getWidth()) / 2;
        int distanceToHideViewFirst = (measuredWidth - firstVisibleView.getWidth()) / 2 + firstVisibleView.getWidth();
        // With a width of 1080 and 800-wide items the gap is 140; a last item whose left edge is
        // at 900 gives 760, which moves that edge to 140 and centres the item.
        int distanceToHideViewLast = lastVisibleView.getLeft() - distanceToShowViewPartly;
        // With the first item 800 wide and its right edge at 300: 140 + 800 = 940, minus 300 is
        // 640, and scrolling back by 640 moves its right edge to 940, centring it.
        int distanceToHideViewFirstLast = distanceToHideViewFirst - firstVisibleView.getRight();

        // A positive velocity centres the last visible item; zero or negative centres the first
        // one.
        if (velocityX > 0) {
            smoothScrollBy(distanceToHideViewLast, 0);
        }else{
            smoothScrollBy(-distanceToHideViewFirstLast, 0);
        }
        // Reporting the fling as handled stops RecyclerView's own fling, so the speed of the
        // gesture does not matter, only its sign.
        return true;
    }

}
