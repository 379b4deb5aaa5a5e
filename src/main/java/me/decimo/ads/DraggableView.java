package me.decimo.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The ad's frame: maximised it fills its place, minimised it shrinks to a corner, and dragged
 * sideways while minimised it closes to that side. Each change is told to the listener.
 */
public class DraggableView extends FrameLayout {

    public interface DraggableListener {
        void onMaximized();

        void onMinimized();

        void onCloseToLeft();

        void onCloseToRight();
    }

    private static final float MINIMIZED_SCALE = 0.5f;
    private DraggableListener mListener;
    private boolean mMinimized;
    private float mDownX;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDraggableListener(DraggableListener listener) {
        mListener = listener;
    }

    public void maximize() {
        mMinimized = false;
        setVisibility(VISIBLE);
        setPivotX(getWidth());
        setPivotY(getHeight());
        setTranslationX(0);
        setScaleX(1f);
        setScaleY(1f);
        if (mListener != null) {
            mListener.onMaximized();
        }
    }

    public void minimize() {
        mMinimized = true;
        setPivotX(getWidth());
        setPivotY(getHeight());
        setScaleX(MINIMIZED_SCALE);
        setScaleY(MINIMIZED_SCALE);
        if (mListener != null) {
            mListener.onMinimized();
        }
    }

    public void closeToRight() {
        close(true);
    }

    private void close(boolean toRight) {
        mMinimized = false;
        setTranslationX(toRight ? getWidth() : -getWidth());
        setVisibility(GONE);
        if (mListener != null) {
            if (toRight) {
                mListener.onCloseToRight();
            } else {
                mListener.onCloseToLeft();
            }
        }
    }

    /**
     * Minimised, the frame takes every touch itself: a tap maximises it and a drag moves or closes
     * it, so the ad's click-through under it does not fire. Maximised, touches go on to the ad.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getRawX();
        }
        return mMinimized;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMinimized) {
                    setTranslationX(event.getRawX() - mDownX);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownX;
                if (mMinimized && Math.abs(dx) > getWidth() / 4f) {
                    close(dx > 0);
                } else if (mMinimized && Math.abs(dx) < 10) {
                    maximize();
                } else {
                    setTranslationX(0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
