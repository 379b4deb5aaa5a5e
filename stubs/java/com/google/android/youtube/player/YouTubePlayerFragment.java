// Stand-in for the YouTube player fragment (framework fragments): initialising succeeds with a StandInPlayer.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The listener is called before initialize returns, unlike the real fragment, which
        // answers asynchronously.
        listener.onInitializationSuccess(this, new StandInPlayer(this::getView), false);
    }
}
