// Stand-in for vector-compat's MorphButton (not served here): a button with a START and an END state, each
// with its drawable. A click toggles the state; each change is told to the listener.
package com.wnafee.vector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MorphButton extends ImageButton {
    public enum MorphState { START, END }

    public interface OnStateChangedListener {
        void onStateChanged(MorphState changedTo, boolean isAnimating);
    }

    private MorphState state = MorphState.START;
    private int startDrawable, endDrawable;
    private OnStateChangedListener listener;

    public MorphButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartDrawable(int resId) {
        startDrawable = resId;
        showState();
    }

    public void setEndDrawable(int resId) {
        endDrawable = resId;
        showState();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public MorphState getState() {
        return state;
    }

    public void setState(MorphState state, boolean animate) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        showState();
        if (listener != null) {
            listener.onStateChanged(state, animate);
        }
    }

    @Override
    public boolean performClick() {
        setState(state == MorphState.START ? MorphState.END : MorphState.START, true);
        return super.performClick();
    }

    private void showState() {
        int resId = state == MorphState.START ? startDrawable : endDrawable;
        if (resId != 0) {
            setImageResource(resId);
        }
    }
}
