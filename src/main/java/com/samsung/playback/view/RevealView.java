/*
 * Shows and hides the whole view with a circular reveal centred on a given point, and changes
 * visibility at once while the view is not attached to a window.
 */
package com.samsung.playback.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * A plain view that appears and disappears as a circle growing from, or shrinking to, a point.
 */
public class RevealView extends View {

    public RevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int x, int y, int duration) {
        // The view is made visible first, so the circle grows over a view that is already showing;
        // when unattached, the view just appears.
        setVisibility(VISIBLE);
        if (isAttachedToWindow()) {
            Animator reveal = ViewAnimationUtils.createCircularReveal(this, x, y, 0, radius());
            reveal.setDuration(duration);
            reveal.start();
        }
    }

    public void hide(int x, int y, int duration) {
        if (!isAttachedToWindow()) {
            setVisibility(INVISIBLE);
            return;
        }
        Animator conceal = ViewAnimationUtils.createCircularReveal(this, x, y, radius(), 0);
        conceal.setDuration(duration);
        conceal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE, not GONE, so the view keeps its place in the layout after the circle
                // closes.
                setVisibility(INVISIBLE);
            }
        });
        conceal.start();
    }

    private float radius() {
        // The diagonal, e.g. 500 for a 300 by 400 view, reaches every corner from any point inside
        // the view.
        return (float) Math.hypot(getWidth(), getHeight());
    }
}
