/*
 * Wraps the YouTube player fragment so that each touch on its root view is first handed to an
 * optional outside listener and then consumed. The other overrides only defer to the superclass.
 */
package com.samsung.playback.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubePlayerFragment;

public class CustomYoutubePlayerFragment extends YouTubePlayerFragment {

    private View decorView;
    private int uiOptions;
    /**
     * Stays null until setOnTouchListener is called, and touches that come in before then are
     * still consumed.
     */
    private View.OnTouchListener listener = null;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Returning true marks every touch as handled, so the player's view gets none of the
        // events for its own handling, whether or not a listener is set.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null)
                    listener.onTouch(v, event);
                return true;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        this.listener = listener;
    }
}
