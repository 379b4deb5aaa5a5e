// Stand-in for the YouTube player fragment (AndroidX fragments): initialising succeeds on the main thread
// with a StandInPlayer.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // wasRestored is always false, unlike the real fragment, which passes true when restoring
        // a saved player.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, new StandInPlayer(this::getView), false));
    }
}
