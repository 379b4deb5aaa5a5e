// Stand-in for the YouTube player itself: a loaded video "plays" on the main looper's clock, with the
// listeners' calls in the real player's order, and ends after VIDEO_LENGTH_MS. Like the real player it
// stops, with PLAYER_VIEW_NOT_VISIBLE, when its view is no longer shown.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.function.Supplier;

class StandInPlayer implements YouTubePlayer {
    static final int VIDEO_LENGTH_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::onEnd;
    private final Runnable watchView = this::watchView;
    private final Supplier<View> view;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private OnFullscreenListener fullscreenListener;
    private boolean playing, released;
    private int positionMs;
    private long playingSince;

    StandInPlayer(Supplier<View> view) {
        this.view = view;
    }

    @Override
    public void loadVideo(String videoId) {
        loadVideo(videoId, 0);
    }

    @Override
    public void loadVideo(String videoId, int timeMillis) {
        checkReleased();
        handler.removeCallbacks(end);
        playing = false;
        positionMs = Math.max(0, Math.min(timeMillis, VIDEO_LENGTH_MS));
        // Unlike the real player, onBuffering, onSeekTo and onAdStarted are never called; loading
        // goes straight to playing.
        handler.post(() -> {
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
            play();
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        });
    }

    @Override
    public void play() {
        checkReleased();
        if (playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(end, VIDEO_LENGTH_MS - positionMs);
        handler.removeCallbacks(watchView);
        handler.postDelayed(watchView, 250);
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void pause() {
        checkReleased();
        if (!playing) {
            return;
        }
        positionMs = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(end);
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    private void watchView() {
        if (!playing) {
            return;
        }
        if (view.get() != null && !view.get().isShown()) {
            pause();
            if (stateListener != null) {
                stateListener.onError(ErrorReason.PLAYER_VIEW_NOT_VISIBLE);
            }
        } else {
            handler.postDelayed(watchView, 250);
        }
    }

    private void onEnd() {
        positionMs = VIDEO_LENGTH_MS;
        playing = false;
        if (playbackListener != null) {
            playbackListener.onStopped();
        }
        if (stateListener != null) {
            stateListener.onVideoEnded();
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        released = true;
    }

    private void checkReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }

    @Override
    public boolean isPlaying() {
        checkReleased();
        return playing;
    }

    @Override
    public int getCurrentTimeMillis() {
        checkReleased();
        return playing ? (int) Math.min(VIDEO_LENGTH_MS, positionMs + SystemClock.uptimeMillis() - playingSince) : positionMs;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // Only the listener is told; no view goes fullscreen, unlike the real player.
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    /**
     * Style, control flags and the button choice are ignored here, unlike the real player, which
     * changes its controls.
     */
    @Override public void setPlayerStyle(PlayerStyle style) { }
    @Override public void setFullscreenControlFlags(int flags) { }
    @Override public void setShowFullscreenButton(boolean show) { }
    @Override public void setPlayerStateChangeListener(PlayerStateChangeListener listener) { stateListener = listener; }
    @Override public void setPlaybackEventListener(PlaybackEventListener listener) { playbackListener = listener; }
    @Override public void setOnFullscreenListener(OnFullscreenListener listener) { fullscreenListener = listener; }
}
