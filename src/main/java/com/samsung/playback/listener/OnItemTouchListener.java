/*
 * Turns raw touch events on one view into taps and scale animations, reported through
 * ItemTouchListener. DOWN records the start point and asks the callback to grow the view. MOVE
 * marks a gesture as a drag once either axis passes the threshold. UP reports a tap only if no
 * drag was marked, and it always asks to shrink the view back. The position is fixed at
 * construction, so a reused view needs a new listener.
 */
package com.samsung.playback.listener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.playback.util.DeviceUtil;

public class OnItemTouchListener implements View.OnTouchListener{

    private View mView;
    private int startX, startY, mPosition;
    private boolean isMoved = false;
    /**
     * Scale used on DOWN and hover; 1.1 grows the view by 10%. setScaleX and setScaleY change it
     * before the next touch.
     */
    private float expandX = 1.1f, expandY = 1.1f;
    private ItemTouchListener mCallBack;
    private Activity mActivity;

    public OnItemTouchListener(Activity activity, View view, int position, ItemTouchListener listener){
        mActivity = activity;
        mView = view;
        mPosition = position;
        mCallBack = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates do not change when the view itself scales or moves, so the drag
        // distance stays steady during the grow animation.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // a new gesture starts; forget a move left over from a cancelled one
                isMoved = false;
                startX = x;
                startY = y;
                // Returning true on DOWN is what makes Android send the later MOVE, UP and CANCEL
                // events to this listener.
                mCallBack.OnAnimateScale(mView, expandX, expandY, 20);
                return true;
            }
            // Hover scales mView directly instead of through the callback, and it only records a
            // start point.
            case MotionEvent.ACTION_HOVER_ENTER:
                mView.animate().scaleX(expandX).scaleY(expandY).setDuration(20);
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                return true;
            case MotionEvent.ACTION_UP: {
                // A drag clears the flag here and skips OnItemTouch. Either way the view shrinks
                // back to 1 over 100 ms.
                if (isMoved){
                    isMoved = false;
                }else{
                    mCallBack.OnItemTouch(mView, event, mPosition);
                }
                mCallBack.OnAnimateScale(mView, 1f, 1f, 100);

                break;
            }

            case MotionEvent.ACTION_MOVE:
                // a drag further than 50dp is not treated as a tap
                if (Math.abs(x - startX) > DeviceUtil.dpToPx(mActivity, 50)) {
                    // Each axis is checked on its own. For example, if dpToPx returns 150, a move
                    // from x=100 to x=260 differs by 160, so the later UP skips the tap.
                    isMoved = true;
                }
                if (Math.abs(y - startY) > DeviceUtil.dpToPx(mActivity, 50)) {
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture only shrinks the view; it reports no tap, and the next DOWN
                // clears isMoved.
                mCallBack.OnAnimateScale(mView, 1f, 1f, 100);
                break;
            }
        }
        // Returning false for these events lets other handlers see them as well.
        return false;
    }

    public void setScaleX(float x){
        expandX = x;
    }

    public void setScaleY(float y){
        expandY = y;
    }

    public interface ItemTouchListener{
        void OnItemTouch(View view, MotionEvent event, int position);
        void OnAnimateScale(View view, float sX, float sY, int duration);
        void OnTouch(View view, MotionEvent event);
    }
}
