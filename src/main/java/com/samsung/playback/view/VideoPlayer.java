/*
 * Wraps a VideoView, a MediaController anchored to this frame and a fullscreen button into one
 * player, and turns the MediaPlayer callbacks into the player's own listener interfaces. When the
 * media is prepared, playback starts if autoPlay is set and then the outside listener is told;
 * completion and errors are passed on the same way. The fullscreen state is kept here, but
 * resizing is left to the OnFullscreenListener, which gets the current and target sizes.
 */
package com.samsung.playback.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.samsung.playback.R;

import org.json.JSONException;

/**
 * Plays an M3U8 or MP4 URL in a VideoView with its own media controller, and asks its host to
 * stretch or shrink it for fullscreen.
 */
public class VideoPlayer extends FrameLayout {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion() throws JSONException;
    }

    public interface OnFullscreenListener {
        void onStretch(int currentHeight, int targetHeight);

        void onShrink(int currentWidth, int targetWidth);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final VideoView mVideoView;
    private final MediaController mController;
    private final Button mFullscreenButton;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnFullscreenListener onFullscreenListener;
    private OnErrorListener onErrorListener;
    /**
     * Read in the prepared callback, so a change takes effect at the next preparation.
     */
    private boolean autoPlay = true;
    /**
     * Toggled by the fullscreen button, and changed only through setFullScreen.
     */
    private boolean fullScreen = false;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mController = new MediaController(context);
        // Anchoring the controller to the whole frame places its bar over the player as a whole.
        mController.setAnchorView(this);
        mVideoView.setMediaController(mController);
        // The player's own control that enters and leaves fullscreen.
        mFullscreenButton = new Button(context);
        mFullscreenButton.setText(R.string.action_fullscreen);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!fullScreen);
            }
        });
        addView(mFullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting here, not in setVideoUrl, waits until the media is ready to play.
                if (autoPlay) {
                    mVideoView.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    // A JSONException from the listener is printed and swallowed, so it never
                    // leaves the media callback.
                    try {
                        onCompletionListener.onCompletion();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not go on to report completion.
                return true;
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        onFullscreenListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoUrl(String url) {
        // Loading is asynchronous; the prepared callback above fires once the stream is ready.
        mVideoView.setVideoURI(Uri.parse(url));
    }

    public void start() {
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public void stop() {
        mVideoView.stopPlayback();
    }

    public void release() {
        mController.hide();
        // Hides the controller before suspending the VideoView, which releases its media player.
        mVideoView.suspend();
    }

    public void showController() {
        mController.show();
    }

    public void hideController() {
        mController.hide();
    }

    public int getDuration() {
        return mVideoView.getDuration();
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Fullscreen fills the parent; leaving it goes back to the screen's width at 16:9.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // The flag and the button label change even when no listener is set; only the resize is
        // skipped.
        mFullscreenButton.setText(fullScreen ? R.string.action_exit_fullscreen : R.string.action_fullscreen);
        if (onFullscreenListener == null) {
            return;
        }
        View parent = (View) getParent();
        if (fullScreen) {
            // Asks to grow from the current height to the parent's height; with no parent, both
            // values are this view's height.
            onFullscreenListener.onStretch(getHeight(), parent == null ? getHeight() : parent.getHeight());
        } else {
            // Shrinking uses the display width and a 16:9 height from it: a width of 1080 px gives
            // 1080 * 9 / 16 = 607, because integer division drops the .5.
            int width = getResources().getDisplayMetrics().widthPixels;
            onFullscreenListener.onShrink(width, width * 9 / 16);
        }
    }
}
