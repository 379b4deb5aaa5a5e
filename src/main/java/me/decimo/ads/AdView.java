/*
 * Shows a video ad inside a draggable panel: setAdUrl gives the address, and start fetches and
 * parses it through AdParser, then on the handler sets the chosen video on the VideoView and fires
 * the start tracking URL. Once the player is prepared, the panel is shown and maximized and two
 * Timer countdowns begin, one for when skipping is allowed and one for the time left, both
 * updating labels through the handler. Playback completion, the close button, a click-through and
 * a failed load all end in close, which cancels the timers, stops playback and hides the view.
 * start(int) and release add a once-per-key gate on top of start.
 */
package me.decimo.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdView extends RelativeLayout {
    private static final String TAG = "AdView";

    private View rootView;
    private DraggableView mDraggableView;
    private RelativeLayout mTopLayout;
    private VideoView mVideoPlayer;
    private TextView mTextSkip;
    private TextView mTextDuration;
    private ImageView mAdClose;
    private OnAdClick mListener;
    /**
     * Click-through URL of the current ad; while it is null a tap on the top layout does nothing.
     */
    private String clickThrough;

    /**
     * Player aspect is 640:360; a measured width of 1080 gives a height of 1080*360/640 = 607 in
     * onMeasure.
     */
    private final int ORIGINAL_VIDEO_HEIGHT = 360;
    private final int ORIGINAL_VIDEO_WIDTH = 640;
    /**
     * URL picked by getVideoRes for the width this view had when the ad loaded.
     */
    private String mAdVideoLink;

    /**
     * Each Timer runs its task on its own thread; both close and the tasks themselves cancel and
     * null these fields.
     */
    private Timer mAdTimerSkip;
    private Timer mAdTimerDuration;

    /**
     * isAdPlayed stays true after close until release; isAdPlaying blocks a second start and gates
     * the prepared listener.
     */
    private boolean isAdPlayed = false;
    private boolean isAdPlaying = false;

    /**
     * Both counters are filled from the parsed ad in start and counted down once a second by
     * initSkip.
     */
    private int adDurationTime = 0;
    private int adSkipTime = 15;
    /**
     * Mirrors the last state the draggable view reported to its listener.
     */
    private boolean showMinimized = false;
    private String adUrl;
    /**
     * Bound to the thread that built the view; timer and parser threads post view changes through
     * it.
     */
    private Handler mHandler = new Handler();
    /**
     * Keys already passed to start(int); release clears them.
     */
    private List<Integer> uniqueKey = new ArrayList<>();

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // bindView runs first because the other two use the views it finds.
        bindView();
        initDraggableView();
        listener();
    }

    private void bindView() {
        rootView = inflate(getContext(), R.layout.ads_video_draggable, this);
        mDraggableView = findViewById(R.id.ad_video_layout);
        mTopLayout = findViewById(R.id.ad_layout_top_view);
        mVideoPlayer = findViewById(R.id.ad_video_player);
        mTextSkip = findViewById(R.id.ad_skip_time);
        mTextDuration = findViewById(R.id.ad_duration_time);
        mAdClose = findViewById(R.id.ad_close);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // keep the player at the video's aspect ratio
        int height = (mVideoPlayer.getMeasuredWidth() * ORIGINAL_VIDEO_HEIGHT) / ORIGINAL_VIDEO_WIDTH;
        mVideoPlayer.getLayoutParams().height = height;
        mVideoPlayer.requestLayout();
    }

    /**
     * Hides this view and calls closeToRight on the draggable view 10 ms later through the
     * handler; used at construction and again by release.
     */
    private void initDraggableView() {
        Runnable minimize = new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                mDraggableView.closeToRight();
            }
        };

        mHandler.postDelayed(minimize, 10);
    }

    /**
     * Called from onPrepared. Example with adSkipTime 5: the label shows 5s, then one second later
     * 4s and so on down to 0s, when the skip timer cancels itself and the close button replaces
     * the skip label.
     */
    private void initSkip() {
        mTextSkip.setVisibility(VISIBLE);
        mTextDuration.setVisibility(VISIBLE);
        mAdClose.setVisibility(GONE);

        updateSkipText("You can skip ad " + adSkipTime + "s");
        mAdTimerSkip = new Timer();
        mAdTimerSkip.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                adSkipTime--;
                updateSkipText("You can skip ad " + adSkipTime + "s");

                // Testing below 1 rather than equal to 0 also ends a count that starts at 0 or
                // less, after its first tick.
                if (adSkipTime < 1) {
                    if (mAdTimerSkip != null) {
                        mAdTimerSkip.cancel();
                        mAdTimerSkip = null;
                    }

                    Runnable close = new Runnable() {
                        @Override
                        public void run() {
                            mTextSkip.setVisibility(GONE);
                            mAdClose.setVisibility(VISIBLE);
                        }
                    };

                    mHandler.postDelayed(close, 5);
                }
            }
        }, 1000, 1000);

        // The duration timer counts adDurationTime down the same way and only hides its label at
        // 0; ending the ad is left to playback completion.
        updateDurationText(parseAdDurationToText(adDurationTime));
        mAdTimerDuration = new Timer();
        mAdTimerDuration.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                adDurationTime--;
                updateDurationText(parseAdDurationToText(adDurationTime));

                if (adDurationTime < 1) {
                    if (mAdTimerDuration != null) {
                        mAdTimerDuration.cancel();
                        mAdTimerDuration = null;
                    }

                    Runnable hide = new Runnable() {
                        @Override
                        public void run() {
                            mTextDuration.setVisibility(GONE);
                        }
                    };

                    mHandler.postDelayed(hide, 5);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Example: 95 seconds gives 1 minute and 95 - 60 = 35 seconds, shown as Ad · 01:35.
     */
    private String parseAdDurationToText(int adDurationTime) {
        int minutes = adDurationTime / 60;
        int seconds = adDurationTime - minutes * 60;

        return String.format("Ad · %02d:%02d", minutes, seconds);
    }

    /**
     * Timer tasks call this from their own threads, so the text is set through the handler.
     */
    private void updateDurationText(final String text) {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                mTextDuration.setText(text);
            }
        };

        mHandler.postDelayed(update, 5);
    }

    private void updateSkipText(final String text) {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                mTextSkip.setText(text);
            }
        };

        mHandler.postDelayed(update, 5);
    }

    private void listener() {
        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // A prepare that arrives after close does nothing, so a stopped ad is not shown
                // again.
                if (isAdPlaying) {
                    setVisibility(VISIBLE);
                    mDraggableView.maximize();
                    initSkip();
                }
            }
        });

        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                close();
            }
        });

        mAdClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        mTopLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickThrough != null && mListener != null) {
                    Uri click = Uri.parse(clickThrough);
                    // Playback is stopped and the view hidden before the URL goes to the listener.
                    close();
                    mListener.onClick(click);
                }
            }
        });

        mDraggableView.setDraggableListener(new DraggableView.DraggableListener() {
            @Override
            public void onMaximized() {
                showMinimized = false;
            }

            @Override
            public void onMinimized() {
                showMinimized = true;
            }

            @Override
            public void onCloseToLeft() {
                showMinimized = false;
            }

            @Override
            public void onCloseToRight() {
                showMinimized = false;
            }
        });
    }

    public void setAdUrl(String url) {
        adUrl = url;
    }

    /**
     * Both flags are set before the asynchronous load, so a second call while the ad is loading
     * returns early; INVISIBLE, unlike GONE, keeps the view in layout while it waits.
     */
    public void start() {
        if (isAdPlaying) {
            return;
        }

        isAdPlaying = true;
        isAdPlayed = true;
        setVisibility(INVISIBLE);

        // adUrl must be set through setAdUrl before this call.
        AdParser.parser(adUrl, new AdParser.OnAdLoadListener() {
            @Override
            public void onLoaded(final AdParser ad) {
                if (ad == null) {
                    // no linear ad in the response
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            close();
                        }
                    });
                    return;
                }

                adSkipTime = ad.getSkipOffset();
                adDurationTime = ad.getDuration();
                clickThrough = ad.getClickThrough();
                // Uses this view's current measured width; for example 720 picks the 640 file when
                // the ad has one.
                mAdVideoLink = ad.getVideoRes(getMeasuredWidth());
                final String eventStart = ad.getTrackingEvent("start");

                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        Uri url = Uri.parse(mAdVideoLink);
                        mVideoPlayer.setVideoURI(url);
                        mVideoPlayer.start();

                        if (eventStart != null) {
                            new CallUrl().execute(eventStart);
                        }
                    }
                };

                // Once the player is prepared, onPrepared shows and maximizes the view and starts
                // the countdowns.
                mHandler.postDelayed(start, 5);
            }
        });
    }

    /**
     * Plays at most once per key until release; a repeated key is ignored even after its ad has
     * closed.
     */
    public void start(int key) {
        if (!uniqueKey.contains(key)) {
            uniqueKey.add(key);
            start();
        }
    }

    /**
     * isAdPlayed is left set here; only release clears it.
     */
    public void close() {
        // The timer threads may clear the fields meanwhile, so each is read once.
        Timer timerSkip = mAdTimerSkip;
        if (timerSkip != null) {
            timerSkip.cancel();
            mAdTimerSkip = null;
        }
        Timer timerDuration = mAdTimerDuration;
        if (timerDuration != null) {
            timerDuration.cancel();
            mAdTimerDuration = null;
        }

        isAdPlaying = false;
        mDraggableView.closeToRight();
        mVideoPlayer.stopPlayback();
        setVisibility(GONE);
    }

    public void minimize() {
        if (isAdPlaying) {
            mDraggableView.minimize();
        }
    }

    public boolean isMinimized() {
        return showMinimized;
    }

    /**
     * Clears the played state and the keys so every key can start again, then hides the draggable
     * view as at construction.
     */
    public void release() {
        isAdPlaying = false;
        isAdPlayed = false;
        uniqueKey.clear();
        initDraggableView();
    }

    public boolean isPlaying() {
        return isAdPlaying;
    }

    public boolean isPlayed() {
        return isAdPlayed;
    }

    public void setOnAdClickListener(OnAdClick listener) {
        mListener = listener;
    }

    public interface OnAdClick {
        void onClick(Uri url);
    }

    /**
     * Fires a tracking URL by opening a connection and reading only the status code; failures are
     * printed and otherwise ignored.
     */
    class CallUrl extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The request is sent when the answer is asked for.
                conn.getResponseCode();
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
