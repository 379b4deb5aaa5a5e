/*
 * Shows one playlist as a scrolling list under a collapsing parallax header, loads its items page
 * by page from a content endpoint, and plays a chosen item on the phone or on a TV. A page request
 * goes out through downloadData and comes back through jsonHandler into onAPIRequestResult. There
 * it is parsed into mVideoManager and drawn by setListAdapter, and scrolling to the end requests
 * the page named by the last response's nextUrl. Taps and Play all end in the inherited autoPlay,
 * and mVideoManager reports the chosen item through onVideoStatePlay, which sends it either to
 * MultiScreenService intents or to setVideoPlayerLink. On the phone, M3U8 and MP4 items play in
 * VideoPlayer and EMBED items play as HTML in a WebView, while a VAST item just before the played
 * one is requested as an IMA ad whose events then start the stream. The flags isDownloading and
 * isLoadMore gate paging, and isPlayer, isPlayResume and mIsAdDisplayed decide what the lifecycle
 * methods pause and restart.
 */
package com.samsung.playback.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnolio.admprestclient.entity.AdmpAction;
import com.garnolio.admprestclient.entity.AdmpLogData;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.localytics.android.Localytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;
import com.samsung.playback.R;
import com.samsung.playback.adapter.OtvPlaylistAdapter;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventDiscover;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.callback.ConvertImageURLTOBitmapCallbacks;
import com.samsung.playback.callback.VideoListCallBack;
import com.samsung.playback.dialog.AddVideoDialog;
import com.samsung.playback.dialog.MenuPopupDialog;
import com.samsung.playback.impl.VideoListImpl;
import com.samsung.playback.manager.AnalyticsManager;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.DurationManager;
import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.manager.PlayOnManager;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.model.BundleRemoteModel;
import com.samsung.playback.model.MediaCode;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.model.VideoList;
import com.samsung.playback.network.APIManager;
import com.samsung.playback.presenter.VideolistPresenter;
import com.samsung.playback.service.MultiScreenService;
import com.samsung.playback.transformations.BlurTransformation;
import com.samsung.playback.util.ADMPUtility;
import com.samsung.playback.util.CustomTypefaceSpan;
import com.samsung.playback.util.DeviceUtil;
import com.samsung.playback.util.FlurryAnalyze;
import com.samsung.playback.util.IntentUtil;
import com.samsung.playback.util.Logger;
import com.samsung.playback.util.LogicUtil;
import com.samsung.playback.view.VideoPlayer;
import com.squareup.otto.Subscribe;
import com.wnafee.vector.MorphButton;

import cz.msebera.android.httpclient.Header;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the listener for its list, buttons, player, ad loader and ads
 * manager, TV service and API requests, so every callback below reads and writes the fields of
 * this one instance.
 */
public class OtvPlaylistActivity extends BasePlaylistActivity
        implements
        View.OnClickListener,
        AbsListView.OnScrollListener,
        View.OnTouchListener,
        VideoListImpl,
        VideoListCallBack,
        ConvertImageURLTOBitmapCallbacks,
        APIRequestCallbacks,
        VideosManager.VideosStateCallBack,
        MultiScreenService.TvPlayerStateChangeListener,
        VideoPlayer.OnPreparedListener,
        VideoPlayer.OnCompletionListener,
        VideoPlayer.OnFullscreenListener,
        VideoPlayer.OnErrorListener,
        AdErrorEvent.AdErrorListener,
        AdEvent.AdEventListener {

    /**
     * Bookmark count that means the playlist is bookmarked; setTextBookMark treats every other
     * value, including 0 and negatives, as not bookmarked.
     */
    private static final int FAVOURITE = 1;

    /**
     * Request codes passed through APIRequestCallbacks so one result method can tell responses
     * apart; onAPIRequestResult has cases only for the video list and the two favourite codes, so
     * results for the other codes are ignored here.
     */
    private final int API_LOAD_VIDEO_LIST = 0;
    private final int API_GET_USER_ID = 1;
    private final int API_FAVOURITE = 2;
    private final int API_RECORD_CONTINUE_WATCHING = 3;
    private final int API_TEXT_FAVOURITE = 4;

    /**
     * Milliseconds that isDownloading stays true after a page arrives, so scroll callbacks fired
     * while the longer list settles do not request the next page straight away.
     */
    int LOAD_MORE_INTERVAL = 300;
    /**
     * Scroll distance in pixels over which the header title and star fade out; a scroll of 100
     * leaves alpha 155, and anything past 255 leaves 0.
     */
    int ALPHA = 255;

    protected OtvPlaylistAdapter adapter;
    /**
     * Full header height: the 16:9 player height plus half a button height, set in initialValues
     * and also added by getScrollY once the header row has scrolled away.
     */
    protected int mHeaderHeight;
    /**
     * Most negative translation the header may take, so that the tab and toolbar heights stay
     * visible when the list is scrolled far down.
     */
    protected int mMinHeaderTranslation;
    protected ArrayList<VideoList> videoList;
    protected int mPlayerHeight;
    protected int mDesHeight;
    /**
     * MIME type and encoding handed to WebView.loadDataWithBaseURL when an EMBED item's HTML is
     * shown.
     */
    private final String EMBED_MIMETYPE = "text/html";
    private final String EMBED_ENCODE = "UTF-8";
    private ViewGroup.LayoutParams default_lp;
    /**
     * Main-thread handler for the delayed action-bar hide and the player hide in
     * setVideoPlayerLink; onDestroy removes everything queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View mDecorView;
    private AnalyticsManager analyticsManager;
    private AsyncHttpClient client;
    private JsonHttpResponseHandler jsonHandler;
    /**
     * Points at this activity, so jsonHandler's anonymous callbacks reach onAPIRequestStart,
     * onAPIRequestResult and onAPIRequestError with API_LOAD_VIDEO_LIST.
     */
    private APIRequestCallbacks apiCallback;
    private int controlFlags;
    private VideoPlayer mVideoPlayer;
    /**
     * URL of the next page, taken from the last list response; null means there are no more pages,
     * and onScrollEnded then does nothing.
     */
    private String nextUrl = null;
    /**
     * Base address of the list request; downloadData() appends the playlist target to it, and the
     * Retry button posts whatever finalUrl holds at that moment.
     */
    private String finalUrl = "http://content-api.example/api/index.php/v3/Content/index/APP_ID_PLACEHOLDER/API_KEY_PLACEHOLDER/94/1/";
    /**
     * True from the start of a list request until LOAD_MORE_INTERVAL after its result, or until an
     * error; while true, onScrollEnded starts no new request.
     */
    private boolean isDownloading = false;
    /**
     * Set once a page beyond the first is requested; it makes results append to the video list,
     * keeps the full-screen spinner hidden, and makes errors silent.
     */
    private boolean isLoadMore = false;
    /**
     * Stays false until the adapter is first built, so Play all does nothing before any items
     * exist.
     */
    private boolean canPlayAllClick = false;
    private boolean canDialogShow = true;
    private VideolistPresenter mPresenter;
    private WebView mEmbedPlayer;
    private boolean isResetPhonePlayer = false;
    /**
     * Set when a phone stream is started and cleared when playback is stopped; onResume restarts
     * VideoPlayer only while it is set and no ad is showing.
     */
    private boolean isPlayResume = false;
    /**
     * Stream of the item now on the phone, kept so that ad callbacks can start the content after
     * an ad ends or fails.
     */
    private String currentVideoURL;
    /**
     * Lets onError show a single dialog; it stays true until setVideoPlayerLink starts the next
     * M3U8 or MP4 stream.
     */
    private boolean playerError = false;
    private OkHttpClient mOkHttpClient;
    /**
     * True between CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED; while true, the progress
     * provider reports "not ready" and onPause and onResume act on the ads manager instead of the
     * player.
     */
    private boolean mIsAdDisplayed;
    private ImaSdkFactory mSdkFactory;
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    private ProgressBar mProgressPlayer;
    /**
     * Keeps onAdEvent from calling start on the ads manager twice when LOADED fires for several
     * ads in one response; initAdsLoader clears it for each new request.
     */
    private boolean isAdsPlaying = false;
    /**
     * Set by the snackbar's Undo action and read in onDismiss to skip the remove call, then
     * cleared for the next removal.
     */
    private boolean isUndo = false;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Finds the two players after the base views; initInstances depends on this having run first,
     * because it reads mVideoPlayer's layout params.
     */
    @Override
    protected void bindView() {
        super.bindView();
        mVideoPlayer = findViewById(R.id.video_player);
        mEmbedPlayer = findViewById(R.id.embed_player);
    }

    /**
     * Builds the clients and the ad loader, then runs setup in a fixed order: initialValues must
     * come before setUpPlayer, which sizes the player with mPlayerHeight. jsonHandler must exist
     * before startContentDownload posts the first request, and the listeners are attached before
     * any result can arrive.
     */
    @Override
    protected void initInstances() {
        super.initInstances();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        default_lp = mVideoPlayer.getLayoutParams();
        mDecorView = getWindow().getDecorView();
        mPresenter = new VideolistPresenter(mActivity, this);
        mOkHttpClient = new OkHttpClient();

        // ads
        mSdkFactory = ImaSdkFactory.getInstance();
        // This first loader gets its listeners in setListener; each later ad request replaces it
        // through initAdsLoader.
        mAdsLoader = mSdkFactory.createAdsLoader(this);
        mProgressPlayer = findViewById(R.id.progress_player);
        mProgressPlayer.setVisibility(View.GONE);

        //end ads

        apiCallback = this;
        client = new AsyncHttpClient();
        // Up to 3 retries, with a 5000 ms timeout per attempt, before jsonHandler's failure path
        // runs.
        client.setMaxRetriesAndTimeout(3, 5000);
        // Turns HTTP results into APIRequestCallbacks calls, so the first page, later pages and
        // retries all share the same result and error handling.
        jsonHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                apiCallback.onAPIRequestResult(API_LOAD_VIDEO_LIST, "", response.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                t.printStackTrace();

                apiCallback.onAPIRequestError(API_LOAD_VIDEO_LIST, t.getMessage());
            }

            // Failures that carry a JSON body are passed to the string overload, so every failure
            // ends up in the same error callback.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                onFailure(statusCode, headers, (String) null, t);
            }
        };
        setUpBundle();
        setUpActionBar();
        initialValues();
        setUpData();
        setUpPlayer();
        setListener();
        startContentDownload();
    }

    /**
     * Sizes the header from the screen width at 16:9. For a width of 1080, the player is
     * (int)(1080 / 1.7777) = 607. With half_button_height 40, the header is 647, and with tab 48
     * and toolbar 56, mMinHeaderTranslation is -647 + 48 + 56 = -543.
     */
    void initialValues() {
        int mToolbarHeight = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        int mTabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
        int mWidth = DeviceUtil.getScreenWidth(this);
        int mRealHeight = (int) (mWidth / 1.7777f);

        mHeaderHeight = mRealHeight + getResources().getDimensionPixelOffset(R.dimen.half_button_height);
        mMinHeaderTranslation = -mHeaderHeight + mTabHeight + mToolbarHeight;
        mPlayerHeight = mRealHeight;
        mDesHeight = getResources().getDimensionPixelOffset(R.dimen.header_des_height);
    }

    void startContentDownload() {
        downloadData();
    }

    /**
     * Fills the header from the playlist fields and sets the star state. Any exception in one step
     * is printed, and the steps after it are skipped.
     */
    void setUpData() {
        try {
            resetPlayPosition();
            txtHeaderTitle.setText(mPlaylistTitle);
            txtTotalVideo.setText(mPlaylistTotalVideo + " VIDEOS");
            blurImage();
            setTextBookMark(mainFavouriteState);
            filterColor(imgFavourite, colorFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the list, buttons, player and ad loader to this activity.
     */
    void setListener() {
        mListView.setOnScrollListener(this);
        btnRetry.setOnClickListener(this);
        imgFavourite.setOnClickListener(this);
        ripple.setOnClickListener(this);
        layoutPlayAll.setOnClickListener(this);


        mVideoPlayer.setOnFullscreenListener(this);
        mVideoPlayer.setOnCompletionListener(this);
        mVideoPlayer.setOnPreparedListener(this);
        mVideoPlayer.setOnErrorListener(this);

        layoutPlayer.setOnClickListener(this);
        btnRemoteState.setOnClickListener(this);
        // Whenever the button reports an animated change, it is put straight into the opposite
        // state without animation: an animated move to START is followed by a plain set to END,
        // and any other animated move by a plain set to START.
        btnRemoteState.setOnStateChangedListener(new MorphButton.OnStateChangedListener() {
            @Override
            public void onStateChanged(MorphButton.MorphState state, boolean animate) {
                if (animate) {
                    if (state == MorphButton.MorphState.START) {
                        btnRemoteState.setState(MorphButton.MorphState.END, false);
                    } else {
                        btnRemoteState.setState(MorphButton.MorphState.START, false);
                    }
                }
            }
        });
        txtDesFavourite.setOnClickListener(this);
        txtDesStop.setOnClickListener(this);

        // ads
        mAdsLoader.addAdErrorListener(this);
        // Called once the ad response is parsed; the manager then sends its events to onAdEvent
        // and onAdError, and init prepares it for the start call made on LOADED.
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
                // events for ad playback and errors.
                mAdsManager = adsManagerLoadedEvent.getAdsManager();

                // Attach event and error event listeners.
                mAdsManager.addAdErrorListener(OtvPlaylistActivity.this);
                mAdsManager.addAdEventListener(OtvPlaylistActivity.this);
                mAdsManager.init();

            }
        });
        // end ads
    }

    /**
     * Makes a new loader with the same error and loaded listeners, and clears isAdsPlaying so that
     * the next LOADED event starts the new manager.
     */
    void initAdsLoader() {
        isAdsPlaying = false;
        mAdsLoader = mSdkFactory.createAdsLoader(this);
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
                // events for ad playback and errors.
                mAdsManager = adsManagerLoadedEvent.getAdsManager();

                // Attach event and error event listeners.
                mAdsManager.addAdErrorListener(OtvPlaylistActivity.this);
                mAdsManager.addAdEventListener(OtvPlaylistActivity.this);
                mAdsManager.init();

            }
        });
    }

    /**
     * Requests one ad for the given tag and draws it in layoutPlayer over the video area. The old
     * manager is destroyed only while no ad is playing; setVideoPlayerLink has usually released it
     * already before calling here.
     */
    void requestAds(String adTagUrl) {
        if (!isAdsPlaying) {
            if(mAdsManager != null) {
                mAdsManager.destroy();
            }
        }

        initAdsLoader();

        AdDisplayContainer adDisplayContainer = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(layoutPlayer);

        // Create the ads request.
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        request.setAdDisplayContainer(adDisplayContainer);
        // The IMA SDK polls this for the content position; it reports "not ready" while an ad is
        // on screen or the player has no duration yet, and otherwise the player's position and
        // duration.
        request.setContentProgressProvider(new ContentProgressProvider()
        {

            @Override
            public VideoProgressUpdate getContentProgress() {
                if (mIsAdDisplayed || mVideoPlayer == null || mVideoPlayer.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(),
                        mVideoPlayer.getDuration());
            }
        });

        // Request the ad. After the ad is loaded, onAdsManagerLoaded() will be called.
        mAdsLoader.requestAds(request);
    }

    /**
     * Records the screen name for analytics; when the inherited isNull flag is set, the screen
     * opens in TV-remote layout instead of the header and phone player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsManager = AnalyticsManager.getInstance(this);
        analyticsManager.setScreenName(Constant.Analytics.PLAYLIST_ACTIVITY_SCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgHeaderBackground.setTransitionName("hero");
        }
        if (isNull) {
            setTvPlayerEnable(true);
        }
    }


    // ***** Event Bus
    @Override
    void onConnected() {
        // If the phone is playing when a TV connection is made, the phone is paused and autoPlay
        // chooses again where the current item plays; a null player or a JSON failure is printed
        // and ignored.
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    autoPlay();
                }
            }
        } catch (NullPointerException | JSONException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Only when a list was sent to the TV by playVideoOnTv does a disconnect restart playback
     * through autoPlay; the flag is cleared in both cases.
     */
    @Override
    void onDisConnected() throws JSONException {
        if (isAddAllRemoteVideos) {
            autoPlay();
        }
        isAddAllRemoteVideos = false;
    }

    @Override
    void onVideoChanged(int position) {
        onVideoChangePosition(position);
    }

    /**
     * Undoes the bus and video-listener registration done in onStart, so events stop reaching a
     * hidden screen, and pauses phone playback.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
        mVideoManager.removeVideoEventListener(this);
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
        mVideoManager.addVideoEventListener(this);
    }

    @Subscribe
    public void onDiscoverEvent(EventDiscover event) {
        invalidateOptionsMenu();
    }

    /**
     * Runs before super.onResume: a paused ad resumes first, and otherwise a stream started
     * earlier restarts. The header is hidden in both cases so that it does not cover the player.
     */
    @Override
    protected void onResume() {
        if (mAdsManager != null && mIsAdDisplayed) {
            headerView.setVisibility(View.GONE);
            mAdsManager.resume();
        } else if (mVideoPlayer != null && isPlayResume) {
            headerView.setVisibility(View.GONE);
            mVideoPlayer.start();
        }
        super.onResume();
        if (isResetPhonePlayer) {
            try {
                autoPlay();
            } catch (JSONException ne) {
                ne.printStackTrace();
            }
            isResetPhonePlayer = false;
        }
        // The spinner is hidden again when items are already loaded, so a return to the screen
        // does not leave it showing over the list.
        if (videoList != null && videoList.size() > 0) {
            progressListview.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses the ad and the content together, so neither keeps playing in the background.
     */
    @Override
    protected void onPause() {
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.pause();
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
        super.onPause();
    }

    /**
     * Removes the TV listener, stops the player, releases the ads manager, clears queued callbacks
     * on handler, and destroys the WebView before the base class is destroyed.
     */
    @Override
    protected void onDestroy() {
        MultiScreenService.removePlayerStateChangeListener(this);
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
        }
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }
        handler.removeCallbacksAndMessages(null);
        mEmbedPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // ****** setter and getter
    private void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    private String getNextUrl() {
        return nextUrl;
    }

    /**
     * nextInt(4) yields 0 to 3, so the result is a value from 2 to 5 inclusive.
     */
    private int randomPositionAd() {
        Random rand = new Random();
        return rand.nextInt(4) + 2;
    }

    private void setPlaylists(ArrayList<VideoList> videoList) {
        this.videoList = videoList;
    }

    private ArrayList<VideoList> getVideoList() {
        return videoList;
    }

    // ***** update ui

    protected void setVideoPlayerEnable(boolean isPlayerEnable) {
        if (isPlayerEnable) {
            disableLayoutPlayAll();
            disableRemoteView();
            enableYoutubePlayer();
        } else {
            disableYoutubePlayer();
        }
    }

    /**
     * TV mode shows the action bar and hides the header, Play all and the phone player before
     * showing the remote view; turning it off only hides the remote view.
     */
    protected void setTvPlayerEnable(boolean isPlayerEnable) {
        if (isPlayerEnable) {
            getSupportActionBar().show();
            disableHeaderView();
            disableLayoutPlayAll();
            disableYoutubePlayer();
            enableRemoteView();
        } else {
            disableRemoteView();
        }
    }

    /**
     * Hides the header spinner, then loads the playlist image at device width, blurred, into the
     * header background.
     */
    private void blurImage() {
        progressHeader.setVisibility(View.INVISIBLE);
        layoutHeaderTitle.setVisibility(View.VISIBLE);
        Glide.with(this).load(mPlaylistImageUrl).apply(new RequestOptions()
                .override(app.getDeviceWidth()).fitCenter()
                .transform(new BlurTransformation(this))).into(imgHeaderBackground);

    }

    /**
     * Chooses the bookmark label and star image from a count; only FAVOURITE selects the
     * bookmarked state.
     */
    protected void setTextBookMark(int favouriteCount) {
        if (favouriteCount == FAVOURITE) {
            setTextOnFavouriteState();
        } else {
            setTextOnUnFavouriteState();
        }
    }

    private void setTextOnFavouriteState() {
        txtDesFavourite.setText("Remove bookmark");
        setImageFavouriteState();
    }

    private void setTextOnUnFavouriteState() {
        txtDesFavourite.setText("Bookmark");
        setImageUnFavouriteState();
    }

    /**
     * Bookmarked state uses the title text colour for the ripple and the pressed star; the
     * unbookmarked state uses the playlist colour and the normal star.
     */
    private void setImageFavouriteState() {
        ripple.setRippleColor(getResources().getColor(R.color.text_title));
        imgFavourite.setImageResource(R.mipmap.ic_star_press);
    }

    private void setImageUnFavouriteState() {
        ripple.setRippleColor(Color.parseColor(colorFilter));
        imgFavourite.setImageResource(R.mipmap.ic_star_normal);
    }

    /**
     * Tints the image's current drawable with SRC_ATOP using Color.parseColor. A missing drawable
     * is caught through the NullPointerException, but a colour string that cannot be parsed makes
     * parseColor throw IllegalArgumentException, which is not caught.
     */
    protected void filterColor(ImageView image, String colorStringPattern) {
        try {
            Drawable drawable = image.getDrawable();
            drawable.setColorFilter(Color.parseColor(colorStringPattern), PorterDuff.Mode.SRC_ATOP);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    // ******* start download

    protected void downloadData() {
        // Appends the playlist target to finalUrl; the longer string stays in finalUrl, and the
        // Retry button posts it again.
        finalUrl += mPlaylistTargetUrl;
        client.post(this, finalUrl, null, "application/json", jsonHandler);
        // The response arrives later through jsonHandler, so marking the request as started after
        // the post still runs before its result is handled.
        apiCallback.onAPIRequestStart(API_LOAD_VIDEO_LIST);
    }

    /**
     * Used for later pages and for Retry: the given URL replaces finalUrl, so a failed page can be
     * asked for again.
     */
    protected void downloadData(String url) {
        finalUrl = url;
        client.post(this, finalUrl, null, "application/json", jsonHandler);
        apiCallback.onAPIRequestStart(API_LOAD_VIDEO_LIST);
    }

    /**
     * Sends the playlist and user ids as request parameters, with a JSON copy handed to APIManager
     * as well. The reply comes back to onAPIRequestResult under apiCall, and both favourite codes
     * are handled there in the same way.
     */
    private void favouriteClicked(int apiCall) throws JSONException {
        new FormBody.Builder().add(Constant.Pair.PLAYLIST_ID, mPlaylistId)
                .add(Constant.Pair.USER_ID, userId + "");
        JSONObject json = new JSONObject();
        json.put(Constant.Pair.PLAYLIST_ID, mPlaylistId);
        json.put(Constant.Pair.USER_ID, userId + "");
        Map<String, String> param = new HashMap<>();
        param.put(Constant.Pair.PLAYLIST_ID, mPlaylistId);
        param.put(Constant.Pair.USER_ID, userId + "");
        RequestParams map = new RequestParams(param);
        new APIManager(apiCall, this, this,
                "http://video-portal.example/api/user/favorite", json, false).post(map);
    }

    /**
     * Reports the user, playlist, category and the manager's current position so that watching can
     * continue later; this class does not act on the reply.
     */
    private void recordContinueWatching() throws JSONException {
        new FormBody.Builder();
        JSONObject json = new JSONObject();
        json.put(Constant.Pair.USER_ID, userId + "");
        json.put(Constant.Pair.PLAYLIST_ID, mPlaylistId);
        json.put(Constant.Pair.TYPE, categoryName);
        json.put(Constant.Pair.VIDEO_POSITION, mVideoManager.getPosition() + "");
        Map<String, String> param = new HashMap<>();
        param.put(Constant.Pair.USER_ID, userId + "");
        param.put(Constant.Pair.PLAYLIST_ID, mPlaylistId);
        param.put(Constant.Pair.TYPE, categoryName);
        param.put(Constant.Pair.VIDEO_POSITION, mVideoManager.getPosition() + "");
        RequestParams map = new RequestParams(param);
        new APIManager(API_RECORD_CONTINUE_WATCHING, this, this,
                "http://video-portal.example/api/user/setlastvideo", json, false).post(map);
    }

    /**
     * When LogicUtil.getHour returns "00", only minute and second are shown; for example, minute
     * "12" and second "34" give "12:34". Any other hour shows the string as it came from the
     * server.
     */
    private void setTextTotalTime(String mTotalTime) {
        if (LogicUtil.getHour(mTotalTime).equalsIgnoreCase("00")) {
            String minute = LogicUtil.getMinute(mTotalTime);
            String second = LogicUtil.getSecond(mTotalTime);
            txtTotalTime.setText(minute + ":" + second);
        } else {
            txtTotalTime.setText(mTotalTime);
        }
    }

    /**
     * Not run while the player occupies the header. A scroll of 100 gives alpha 155, and past 255
     * the alpha stays 0 and the title goes to updateTitle. The translation is clamped: at scroll
     * 300 with a minimum of -543, the header moves -300 and the background +100, giving the
     * parallax effect; at scroll 800, the header stops at -543.
     */
    private void scrollHeader(int mScrollY) {
        if (isPlayer) return;
        int mYAlpha = ALPHA - mScrollY;
        if (mYAlpha >= 0) {
            updateAlpha(mYAlpha);
            updateTitle(null);
        } else {
            updateAlpha(0);
            updateTitle(mPlaylistTitle);
        }
        float newTranslation = Math.max(-mScrollY, mMinHeaderTranslation);
        headerView.setTranslationY(newTranslation);
        imgHeaderBackground.setTranslationY(-newTranslation / 3f);
        filterColor(imgFavourite, colorFilter);
    }

    /**
     * The text view takes alpha as a fraction from 0 to 1, hence the division by 255, while
     * ImageView.setAlpha(int) takes the 0 to 255 value as is.
     */
    private void updateAlpha(int alpha) {
        txtHeaderTitle.setAlpha(alpha / 255f);
        imgFavourite.setAlpha(alpha);
    }

    /**
     * Empty body, so the titles passed in by scrollHeader have no effect.
     */
    private void updateTitle(String title) {
    }

    /**
     * Cancels any pending hide before showing the bar and scheduling actionHide in 2500 ms, so
     * each call restarts the timer instead of stacking hides.
     */
    private void hideActionBarDelay() {
        handler.removeCallbacks(actionHide);
        isHide = false;
        getSupportActionBar().show();
        handler.postDelayed(actionHide, 2500);
    }

    /**
     * Shows the bar and cancels the pending hide, so it stays up until the next touch starts a
     * timer.
     */
    private void showActionBar() {
        handler.removeCallbacks(actionHide);
        isHide = false;
        getSupportActionBar().show();
    }

    /**
     * Loads the font from assets on each call and spans it over the whole message.
     */
    private SpannableString getTextStyle(String msg) {
        SpannableString sp = new SpannableString(msg);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa-Regular.ttf");
        CustomTypefaceSpan pt = new CustomTypefaceSpan("fonts/Comfortaa-Regular.ttf", font);
        sp.setSpan(pt, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


    /**
     * Both flags are set before the post, so further scroll callbacks during this frame do not
     * queue a second request. The post runs the download on the main thread after the current
     * scroll callback returns.
     */
    public void onScrollEnded() {
        // check if can be scrolled more.
        if (!isDownloading && getNextUrl() != null) {
            isLoadMore = true;
            isDownloading = true;
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    downloadData(getNextUrl());
                }
            });
        }
    }

    // ***** listview and adapter
    private int getScrollY(AbsListView absListView) {
        // Estimates the scroll offset by assuming every row is as tall as the first visible one.
        // With the first visible position 0 and top -120, the offset is 120. With position 3, row
        // height 200 and top -50, it is 50 + 600 + mHeaderHeight, because position 0 is the header
        // placeholder.
        View c = absListView.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int mHeaderHeight = 0;
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int top = c.getTop();
        if (firstVisiblePosition >= 1) {
            mHeaderHeight = this.mHeaderHeight;
        }
        return -top + firstVisiblePosition * c.getHeight() + mHeaderHeight;
    }

    /**
     * The first call adds the header placeholder once, builds the adapter and click handling,
     * enables Play all, and may start playback. Later calls hand the page to the existing adapter.
     * The argument is whether the response had a nextUrl, and it sets one extra item slot.
     */
    protected void setListAdapter(boolean isLoadMore) throws JSONException {
        if (adapter == null) {
            if (mListView.getHeaderViewsCount() == 0) {
                mListView.addHeaderView(viewHeaderPlaceHolder);
            }
            adapter = new OtvPlaylistAdapter(mActivity, this);
            adapter.clearItemList();
            adapter.setItems(getVideoList());
            adapter.setAdditionalItemSize((isLoadMore) ? 1 : 0);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // The list shows no VAST items: the tapped row's item is found in the full list
                    // of every page loaded so far.
                    ArrayList<VideoList> videoList = mVideoManager.getVideoList();
                    // Position 0 is the header placeholder, hence position - 1. For a full list
                    // [A, VAST, B], the filtered list is [A, B], so tapping position 2 picks B,
                    // which is index 2 in the full list.
                    int actualPosition = videoList.indexOf(adapter.filterDataVast(videoList).get(position - 1));
                    // A tap on the item that is already playing on the phone is ignored, so the
                    // stream does not restart.
                    if (actualPosition == getPlayPosition() && isPlayer) {
                        // do nothing
                    } else {
                        // keep log
                        analyticsManager.setEvents(Constant.Analytics.PLAY_VIDEO, "type playlist inner", videoList.get(actualPosition).getVideoId() + "|" + videoList.get(actualPosition).getTitle());

                        // finish log
                        currentTime = 0L; // reset time constance
                        showLayoutDescription();
                        int listItemHeight = getResources().getDimensionPixelOffset(R.dimen.item_playlist);
                        // The two mDesHeight terms cancel, so the row is scrolled to the header
                        // image height plus half a button height plus one item height from the
                        // top.
                        int listBottom = imgHeaderBackground.getHeight() + mDesHeight - (mDesHeight - getResources().getDimensionPixelOffset(R.dimen.half_button_height)) + listItemHeight;

                        mListView.smoothScrollToPositionFromTop(position, listBottom, 250);
                        setPlayPosition(actualPosition);
                        // Every branch ends in autoPlay: when the play-on choice is unset,
                        // showDialogPlayOn first sets it to the phone and then calls autoPlay
                        // itself.
                        if (hasFound()) {
                            if (!isPlayOn()) {
                                try {
                                    showDialogPlayOn(true);
                                } catch (JSONException ne) {
                                    ne.printStackTrace();
                                }
                            } else {
                                try {
                                    autoPlay();
                                } catch (JSONException ne) {
                                    ne.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                autoPlay();
                            } catch (JSONException ne) {
                                ne.printStackTrace();
                            }
                        }
                    }
                }
            });
            canPlayAllClick = true;
            // Only on the first build may the screen start playing by itself, according to the
            // isAutoPlay setting.
            checkAutoPlay(isAutoPlay);
        } else {
            // The page just loaded joins the rows already shown.
            adapter.setItems(getVideoList());
            adapter.setAdditionalItemSize((isLoadMore) ? 1 : 0);
            adapter.updateItems();
        }
        // In TV-remote mode, the remote controls, title and checked row are restored from the
        // manager's remote item; the play button's animation depends on whether the TV reports a
        // paused state.
        if (isNull) {
            mActivity.runOnUiThread(tvStarted);
            if (getStateOfVideo() == MultiScreenService.VIDEO_STATE_PAUSE) {
                btnRemoteState.setState(MorphButton.MorphState.START, true);
            } else {
                btnRemoteState.setState(MorphButton.MorphState.START, false);
            }
            if (!isVisible(layoutDescription)) {
                showLayoutDescription();
            }
            String remoteId = mVideoManager.getRemoteId();
            int position = mVideoManager.getPositionById(remoteId);
            String mTitle = mVideoManager.getTitle(remoteId);
            txtDesTitle.setText(mTitle);
            onVideoChangePosition(position);
        }
    }

    /**
     * With auto-play on, a videoPosition other than -1 is played directly through mVideoManager,
     * and otherwise autoPlay chooses. When the play-on choice is unset, showDialogPlayOn sets the
     * phone and calls autoPlay, ignoring videoPosition.
     */
    public void checkAutoPlay(boolean autoPlay) throws JSONException {
        if (autoPlay) {
            if (hasFound()) {
                if (!isPlayOn()) {
                    showDialogPlayOn(true);
                } else {
                    if (videoPosition != -1) {
                        mVideoManager.play(videoPosition);
                    } else {
                        autoPlay();
                    }
                }
            } else {
                if (videoPosition != -1) {
                    mVideoManager.play(videoPosition);
                } else {
                    autoPlay();
                }
            }
        }
    }

    /**
     * Runs on the UI thread, so it can be called from the player and manager callbacks. The
     * description panel and the list slide down by the holder height minus half a button, and the
     * footer placeholder is added only if none is present.
     */
    protected void showLayoutDescription() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutDescription.setVisibility(View.VISIBLE);
                float translationY = layoutHolderDescription.getHeight() - getResources().getDimensionPixelOffset(R.dimen.half_button_height);
                layoutDescription.animate().translationY(translationY).setInterpolator(new LinearInterpolator());

                mListView.animate().translationY(translationY).setInterpolator(new LinearInterpolator());
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(viewFooterPlaceHolder);
                }
            }
        });
    }

    /**
     * Slides both views back, sets the panel invisible after the 300 ms it waits, and removes the
     * footer added by showLayoutDescription.
     */
    private void hideLayoutDescription() {
        layoutDescription.animate().translationY(0).setInterpolator(new LinearInterpolator());
        mListView.animate().translationY(0).setInterpolator(new LinearInterpolator());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutDescription.setVisibility(View.INVISIBLE);
            }
        }, 300);
        mListView.removeFooterView(viewFooterPlaceHolder);
    }

    // ***** media player

    private void setUpPlayer() {
        // Both players get the 16:9 height from initialValues. The VideoPlayer does not auto-play,
        // so a stream starts only through an explicit start call, and isPlayer begins as true,
        // which keeps scrollHeader idle until playback is stopped or a stream is set up.
        disableYoutubePlayer();
        isPlayer = true;
        disableMediaController();
        layoutPlayer.getLayoutParams().height = mPlayerHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mPlayerHeight);
        mVideoPlayer.setLayoutParams(params);
        mVideoPlayer.setOnTouchListener(this);
        mVideoPlayer.setAutoPlay(false);

        // Web View
        mEmbedPlayer.getSettings().setJavaScriptEnabled(true);
        // JavaScript and file access are turned on for the embed HTML, with default clients so
        // that pages load inside the view; the WebView stays hidden until an EMBED item plays.
        mEmbedPlayer.getSettings().setAllowFileAccess(true);
        mEmbedPlayer.setWebViewClient(new WebViewClient());
        mEmbedPlayer.setWebChromeClient(new WebChromeClient());
        mEmbedPlayer.setLayoutParams(params);

        disableEmbedPlayer();

    }

    private void enableMediaController() {
        mVideoPlayer.showController();
    }

    private void disableMediaController() {
        mVideoPlayer.hideController();
    }

    // *** playback

    private void playAllClicked() throws JSONException {
        // Starts from the position reset by resetPlayPosition, then follows the same play-on
        // choice as a list tap, so every branch reaches autoPlay.
        resetPlayPosition();
        if (hasFound()) {
            if (!isPlayOn()) {
                showDialogPlayOn(true);
            } else {
                autoPlay();
            }
        } else {
            autoPlay();
        }
    }

    /**
     * Shows the phone player, pauses any stream that is playing, and loads the item; the title
     * update is posted to the UI thread because manager callbacks may arrive on other threads.
     */
    private void playVideoOnPhone(int position) throws JSONException {
        setVideoPlayerEnable(true);
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
            setVideoPlayerLink(position);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtDesTitle.setText(mVideoManager.getTitle() + "");
            }
        });
    }

    /**
     * Marks the list as sent to the TV, shows the remote view and cover, and sends the whole list
     * as JSON with the start index. It stores the playlist state in BundleRemoteModel and
     * registers for TV state. After START_ACCESS, it plays at once if the TV is in sync, and
     * otherwise asks to connect.
     */
    private void playVideoOnTv(int position) {
        isAddAllRemoteVideos = true;
        setRemotePosition(position);
        mVideoManager.setRemoteTitle(mPlaylistTitle);
        setRemoteList(mVideoManager.getVideoList());
        if (!isVisible(layoutDescription)) {
            showLayoutDescription();
        }
        setTvPlayerEnable(true);
        try {
            Glide.with(this).load(getImageCover()).apply(new RequestOptions()
                    .override(app.getDeviceWidth()).fitCenter()).into(imgRemoteTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ***** send video information to player by json
        prepareVideos("otv", "play",
                JsonParser.convertVideosToJson(position, mVideoManager.getVideoList()),
                String.valueOf(position), String.valueOf(mPlaylistId), String.valueOf(userId));
        // The spinner replaces the play/pause button until the TV reports its state.
        btnRemoteState.setState(MorphButton.MorphState.START, false);
        progressRemoteTv.setVisibility(View.VISIBLE);
        btnRemoteState.setVisibility(View.GONE);
        BundleRemoteModel.getInstance(this)
                .store(mPlaylistTargetUrl, mPlaylistImageUrl, mPlaylistTitle, mPlaylistTotalVideo,
                        mPlaylistId, colorFilter, userId, mainFavouriteState, favouriteState,
                        categoryPosition, position, isAutoPlay);

        MultiScreenService.addPlayerStateChangeListener(this);
        singleCommandService(MultiScreenService.START_ACCESS);
        if (isSyncTv()) {
            playTv();
        } else {
            showDialogConnect(true);
        }
    }

    private boolean isPlayOn() {
        return PlayOnManager.getInstance(this).isPlayOn();
    }

    private void showDialogPlayOn(boolean connectIcon) throws JSONException {
        // This screen never asks where to play: with no choice made yet, the phone plays.
        PlayOnManager.getInstance(this).setPlayOn(PlayOnManager.ON_PHONE);
        autoPlay();
    }

    // ***** phone state
    private void prepareVideos(String title, String action, String body, String position,
                               String playlistId, String userId) {
        // Packs one INFO command with the list body and ids into the service intent; the service
        // reads the extras by these key names.
        Intent intent = new Intent(mActivity, MultiScreenService.class);
        intent.putExtra("command", MultiScreenService.INFO);
        intent.putExtra("type", title);
        intent.putExtra("state", action);
        intent.putExtra("value", body);
        intent.putExtra("index", position);
        intent.putExtra("playlist_id", playlistId);
        intent.putExtra("user_id", userId);
        intent.putExtra("content_type", categoryName);
        startService(intent);
    }

    /**
     * The analytics event name depends on the category: "tvshow", in any letter case, selects one
     * name, and every other category selects the other. The PLAY command is sent after the event.
     */
    private void playTv() {
        String mCategory = (categoryName.equalsIgnoreCase("tvshow")) ?
                "[TV SHOW] Cast to TV" :
                "[MUSIC] Cast to TV(V2)";
        Map<String, String> map = new HashMap();
        map.put("Channel", "MainActivity title");
        map.put("Playlist", mPlaylistTitle);
        Localytics.tagEvent(mCategory, map);
        singleCommandService(MultiScreenService.PLAY);
    }

    private void stopTv() {
        singleCommandService(MultiScreenService.STOP);
    }

    private void pauseTv() {
        singleCommandService(MultiScreenService.PAUSE);
    }

    private void resumeTv() {
        singleCommandService(MultiScreenService.RESUME);
    }

    /**
     * Every single-step TV command is a separate service start carrying only the command code.
     */
    private void singleCommandService(int CODE) {
        Intent intent = new Intent(mActivity, MultiScreenService.class);
        intent.putExtra("command", CODE);
        startService(intent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (isHide) {
                    hideActionBarDelay();
                } else {
                    handler.removeCallbacks(actionHide);
                    getSupportActionBar().hide();
                    isHide = true;
                }
        }
        return false;
    }

    /*
    *  Interface
    * */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_remote_state:
                // Only the playing and paused TV states toggle; any other state makes the button
                // do nothing.
                int stateOfVideo = getStateOfVideo();
                if (stateOfVideo == MultiScreenService.VIDEO_STATE_PLAYING) {
                    pauseTv();
                } else if (stateOfVideo == MultiScreenService.VIDEO_STATE_PAUSE) {
                    resumeTv();
                }
                break;
            case R.id.layout_play_all:
                if (canPlayAllClick) {
                    try {
                        playAllClicked();
                    } catch (JSONException ne) {
                        ne.printStackTrace();
                    }
                }
                // The analytics event is logged even when Play all is still disabled before the
                // first page.
                analyticsManager.setEvents(Constant.Analytics.PLAY_VIDEO, "PlayAll", mPlaylistTitle);
                break;
            case R.id.btn_retry:
                // Posts finalUrl again, which already holds the playlist target, so Retry does not
                // append it a second time.
                downloadData(finalUrl);
                break;
            case R.id.ripple:
                try {
                    favouriteClicked(API_FAVOURITE);
                } catch (JSONException ne) {
                    ne.printStackTrace();
                }
                break;
            case R.id.txt_des_favourite:
                try {
                    favouriteClicked(API_TEXT_FAVOURITE);
                } catch (JSONException ne) {
                    ne.printStackTrace();
                }
                break;
            case R.id.txt_des_stop:
                // Stop clears the checked row, stops the TV if it is in sync, and stops both the
                // stream and the ad. A missing ads manager throws inside the try and is printed,
                // and the finally still clears it. The screen is then returned to portrait with
                // the header and the bar shown.
                onVideoChangePosition(-1);
                if (isSyncTv()) {
                    stopTv();
                }
                isPlayer = false;
                isPlayResume = false;
                try {
                    mVideoPlayer.stop();
                    mAdsManager.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mAdsManager = null;
                }
                handler.removeCallbacks(actionHide);
                getSupportActionBar().show();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                progressHeader.setVisibility(View.GONE);
                setHeaderViewEnable(true);
                hideLayoutDescription();
                break;
        }
    }

    /**
     * The adapter calls this for a row's overflow button.
     */
    @Override
    public void onMoreOptionCallBack(View view, VideoList videoList) {
        showVideoOptionPopupDialog(view, videoList);
    }

    @Override
    public void onNoDataInPlaylist(boolean isShow) {
        btnRetry.setVisibility(View.GONE);
        if (isShow) {
            txtNoData.setVisibility(View.VISIBLE);
            txtNoData.setText(getString(R.string.text_emply_playlist));
        } else {
            txtNoData.setVisibility(View.GONE);
            txtNoData.setText(null);
        }
    }

    /**
     * Offers add-to-playlist, remove or share depending on getPopupMenuRes. Add opens a dialog
     * that can branch to creating a playlist, and share sends the playlist id, video id, title, an
     * empty description and the cover.
     */
    private void showVideoOptionPopupDialog(View view, final VideoList videoList) {
        new MenuPopupDialog(mActivity, view, getPopupMenuRes(), new MenuPopupDialog.MemuPopupCallBack() {
            @Override
            public void onMenuItemClick(MenuItem item, int position) {
                switch (item.getItemId()) {
                    case R.id.popup_add:
                        new AddVideoDialog(mActivity, videoList, new AddVideoDialog.AddVideoCallBack() {
                            @Override
                            public void onCreateNewPlaylist(MaterialDialog dialog) {
                                dialog.dismiss();
                                showCreateNewPlaylistDialog();
                            }

                            @Override
                            public void onItemAddToPlaylist(MaterialDialog dialog, Playlist playlist, VideoList videoList) throws JSONException {
                                dialog.dismiss();
                                mPresenter.callAddVideoToPlaylistApi(playlist.getId(), videoList.getVideoId());
                            }
                        }).show();
                        break;
                    case R.id.popup_remove:
                        showConfirmRemoveVideo(mPlaylistId, videoList.getVideoId(), userId);
                        break;
                    case R.id.popup_share:
                        try {
                            JSONObject mObj = new JSONObject();
                            mObj.put("PLAYLIST_ID", mPlaylistId);
                            mObj.put("VIDEO_ID", videoList.getVideoId());
                            mObj.put("TITLE", videoList.getTitle());
                            mObj.put("DESC", "");
                            mObj.put("IMAGE", videoList.getImageCover());
                            IntentUtil.sharePlaylistIntent(OtvPlaylistActivity.this, mObj, item);
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                        break;
                }
            }
        }).show();
    }

    /**
     * Only OK goes on to the undoable removal; the dialog cannot be cancelled by tapping outside.
     */
    private void showConfirmRemoveVideo(final String playlistId, final String videoId, final int userId) {
        new AlertDialog.Builder(mActivity)
                .setMessage("Confirm remove video from the playlist?")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showUndoSnackBar(playlistId, videoId, userId);
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing
                    }
                }).create().show();
    }

    /**
     * The row is removed locally once the bar is shown, and Undo puts it back through the
     * adapter's backup. When the bar closes, the backup is dropped and the server call is made
     * unless Undo was pressed. Replacing this bar with another one always sends the removal.
     */
    public void showUndoSnackBar(final String playlistId, final String videoId, final int userId) {
        Snackbar snackbar = Snackbar.with(mActivity)
                .text("Video removed")
                .duration(4000)
                .actionLabel(getString(R.string.action_undo))
                .actionColor(Color.parseColor(colorFilter))
                .actionListener(new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        isUndo = true;
                        adapter.undoPlaylist();
                    }
                })
                .eventListener(new EventListener() {
                    @Override
                    public void onShow(Snackbar snackbar) {

                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        adapter.deletePlaylistById(videoId);
                    }

                    @Override
                    public void onDismiss(Snackbar snackbar) {
                        adapter.resetBackUpData();
                        if (!isUndo) {
                            try {
                                mPresenter.callRemoveVideoFromPlaylistApi(mPlaylistId, videoId);
                            } catch (JSONException ne) {
                                ne.printStackTrace();
                            }
                        } else {
                            isUndo = false;
                        }
                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {
                        adapter.resetBackUpData();
                        try {
                            mPresenter.callRemoveVideoFromPlaylistApi(mPlaylistId, videoId);
                        } catch (JSONException ne) {
                            ne.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {

                    }

                    @Override
                    public void onShowByReplace(Snackbar snackbar) {

                    }
                });
        SnackbarManager.show(
                snackbar);
    }

    /**
     * Playlists in the "account" category, in any letter case, get the remove menu; every other
     * category gets the add menu.
     */
    private int getPopupMenuRes() {
        int size;
        if (categoryName.equalsIgnoreCase("account")) {
            size = R.menu.popup_remove_from_playlist;
        } else {
            size = R.menu.popup_add_to_playlist;
        }
        return size;
    }

    /**
     * The name field is required, because the input is created with empty input disallowed, and
     * the entered text is sent as the new playlist title.
     */
    private void showCreateNewPlaylistDialog() {
        new MaterialDialog.Builder(mActivity)
                .title("New playlist")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText(R.string.action_ok)
                .input("Title", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        try {
                            mPresenter.callCreatePlaylistApi(userId, input.toString());
                        } catch (JSONException ne) {
                            ne.printStackTrace();
                        }
                    }
                }).show();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int mScrollY = getScrollY(absListView);
        scrollHeader(mScrollY);
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            onScrollEnded();
        }
    }

    /**
     * The header title is hidden while a bitmap downloads and shown again in OnFinishDownload.
     */
    @Override
    public void onStartDownload() {
        layoutHeaderTitle.setVisibility(View.GONE);
    }

    /**
     * Draws the downloaded bitmap with a diamond pixel layer at 0.7 alpha; a null bitmap throws
     * NullPointerException, which is printed, and the old background stays.
     */
    @Override
    public void OnFinishDownload(Bitmap bitmap) {
        layoutHeaderTitle.setVisibility(View.VISIBLE);
        try {
            Bitmap pixelate = Pixelate.fromBitmap(bitmap, new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                    .setResolution(1.0f)
                    .setSize(1.0f)
                    .setAlpha(0.7f).build());
            imgHeaderBackground.setImageBitmap(pixelate);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    @Override
    public void onAPIRequestStart(int requestCode) {
        if (requestCode == API_LOAD_VIDEO_LIST) {
            isDownloading = true;
            if (isLoadMore) return;
            progressListview.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAPIRequestResult(int requestCode, String message, String json) {
        switch (requestCode) {
            case API_LOAD_VIDEO_LIST:
                progressListview.setVisibility(View.GONE);
                // isDownloading is cleared LOAD_MORE_INTERVAL ms later rather than at once, so the
                // next page is not requested while the list is growing.
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                isDownloading = false;
                            }
                        },
                        LOAD_MORE_INTERVAL); // time interval
                try {
                    JSONObject obj = new JSONObject(json);
                    String VIDEO_KEY;
                    // The "account" category reads its items from "videoItems" and every other
                    // category from "contentList"; a missing key throws, and the exception path
                    // reports it as a load error.
                    if (categoryName.equalsIgnoreCase("account")) {
                        VIDEO_KEY = "videoItems";
                    } else {
                        VIDEO_KEY = "contentList";
                    }
                    JSONArray videoItems = obj.getJSONArray(VIDEO_KEY);
                    // "totalTime" and "nextUrl" are optional. Without the first, the total time is
                    // hidden; without the second, next-page loading stops and the adapter gets no
                    // extra slot.
                    if (obj.has("totalTime")) {
                        setTextTotalTime(obj.getString("totalTime"));
                    } else {
                        txtTotalTime.setVisibility(View.INVISIBLE);
                    }
                    boolean isContainUrlNext = obj.has("nextUrl");
                    if (isContainUrlNext) {
                        setNextUrl(obj.getString("nextUrl"));
                    } else {
                        setNextUrl(null);
                    }
                    setPlaylists(JsonParser.getOtvVideoDataList(videoItems));
                    // Later pages are appended to the manager's list and the first page replaces
                    // it; the adapter then takes the items of the page just parsed.
                    if (isLoadMore) {
                        addAllVideoList(getVideoList());
                    } else {
                        setVideoList(getVideoList());
                    }
                    setListAdapter(isContainUrlNext);
                } catch (Exception e) {
                    onAPIRequestError(requestCode, e.getMessage());
                }
                break;
            case API_FAVOURITE:
            case API_TEXT_FAVOURITE:
                // Only a "true" success string changes the state: "favorite" sets the bookmark,
                // "remove favorite" clears it, and any other message only reapplies the tint.
                try {
                    JSONObject obj = new JSONObject(json);
                    String isSuccess = obj.getString("success");
                    String msg = obj.getString("msg");
                    if (isSuccess.equalsIgnoreCase("true")) {
                        if (msg.equalsIgnoreCase("favorite")) {
                            setFavouriteState(true);
                            setImageFavouriteState();
                        } else if (msg.equalsIgnoreCase("remove favorite")) {
                            setFavouriteState(false);
                            setImageUnFavouriteState();
                        }
                        filterColor(imgFavourite, colorFilter);
                    }
                } catch (JSONException ne) {
                    ne.printStackTrace();
                }
                break;
        }
    }

    /**
     * Stores the state as 1 or 0, the same encoding setTextBookMark compares against FAVOURITE.
     */
    private void setFavouriteState(boolean isFav) {
        favouriteState = (isFav) ? 1 : 0;
    }

    @Override
    public void onAPIRequestError(int requestCode, String message) {
        switch (requestCode) {
            case API_LOAD_VIDEO_LIST:
                isDownloading = false;
                progressListview.setVisibility(View.GONE);
                if (!isLoadMore) {
                    txtNoData.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.VISIBLE);
                    txtNoData.setText(message);
                }
                break;
        }
    }

    // *** start video player interface
    @Override
    public void onVideoStatePlay(int state, int position) throws JSONException {
        // Logs a view for the current item and creates the duration tracker once per screen.
        // PLAY_ON_TV starts the tracker and hands off to the TV. PLAY_ON_PHONE records the
        // continue-watching position before playing, and any other state plays on the phone
        // without recording it.
        com.samsung.playback.model.VideoList videoList = mVideoManager.getCurrentVideoList();
        keepContentViewLog(videoList.getVideoId(), videoList.getStreamUrl(), videoList.getTitle());
        if (mPlayedDurationManager == null) {
            mPlayedDurationManager = new DurationManager(mPlaylistTitle);
        }
        isUpdateContinues = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtDesTitle.setText(String.valueOf(mVideoManager.getTitle()));
            }
        });
        switch (state) {
            case PLAY_ON_TV:
                if (mPlayedDurationManager != null) {
                    mPlayedDurationManager.start();
                }
                playVideoOnTv(position);
                break;
            case PLAY_ON_PHONE:
                recordContinueWatching();
                playVideoOnPhone(position);
                break;
            default:
                playVideoOnPhone(position);
                break;
        }
    }

    @Override
    public void onVideoStatePause(int state, int position) {
    }

    /**
     * Sends the same view to both analytics paths; the tags are the title and the category joined
     * with a comma.
     */
    private void keepContentViewLog(String id, String url, String title) {
        AdmpLogData admpLogData = new AdmpLogData();
        admpLogData.setAction(AdmpAction.VIDEO_VIEW.toString());
        admpLogData.setId(id);
        admpLogData.setContentName(title);
        admpLogData.setContentUrl(url);
        admpLogData.setCategoryName(categoryName);
        admpLogData.setTags(title + "," + categoryName);
        ADMPUtility.sendAdmpData(this, admpLogData);
        FlurryAnalyze.newInstance().contentView(AdmpAction.VIDEO_VIEW.toString(), id, title, categoryName, TYPE_OTV);
    }

    @Override
    public void onVideoChangePosition(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListView.setItemChecked(position + 1, true);
            }
        });
        String mImageCover;
        if (isNull) {
            String id = mVideoManager.getRemoteId();
            mImageCover = mVideoManager.getImageCover(id);
        } else {
            mImageCover = getImageCover();
        }
        try {
            Glide.with(mActivity).load(mImageCover)
                    .apply(new RequestOptions().override(app.getDeviceWidth()).fitCenter()).into(imgRemoteTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoEnd() {
        isUpdateContinues = false;
    }

    // *** Tv
    @Override
    public void onTvLoading() {
        // TV callbacks may arrive off the UI thread, so each one forwards to a Runnable run on the
        // UI thread.
        runOnUiThread(tvStateLoading);
    }

    @Override
    public void onTvStarted() {
        runOnUiThread(tvStarted);
    }

    @Override
    public void onCurrentVideo(String videoId) {
        runOnUiThread(new CurrentTvVideoId(videoId));
    }

    @Override
    public void onTvNextVideo() {
        runOnUiThread(tvNext);
    }

    @Override
    public void onTvPlaying(long millis) {
        runOnUiThread(new CurrentTvTime(millis));
    }

    @Override
    public void onTvPause() {
        runOnUiThread(tvPause);
    }

    @Override
    public void onTvResume() {
        runOnUiThread(tvResume);
    }

    @Override
    public void onTvEnded() {
        runOnUiThread(tvEnded);
    }

    @Override
    public void onTvError() {
        runOnUiThread(tvError);
    }

    @Override
    public void onStretch(int currentHeight, int targetHeight) {
        layoutPlayer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        android.widget.FrameLayout.LayoutParams params;
        params =  new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        mVideoPlayer.setLayoutParams(params);

    }

    @Override
    public void onShrink(int currentWidth, int targetWidth) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ViewGroup.LayoutParams mParams = layoutPlayer.getLayoutParams();
        mParams.height = targetWidth;
        mParams.width = metrics.widthPixels;

        if (mVideoPlayer != null) {
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            params.width = currentWidth;
            params.height = targetWidth;
        }
    }

    @Override
    public void onVolumeChange(int percentage) {

    }

    @Override
    public void onCompletion() throws JSONException {
        nextVideo();
    }

    @Override
    public void onPrepared() {
        enableMediaController();
    }

    @Override
    public void onError(int what, int extra) {
        if (playerError) {
            return;
        }
        playerError = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.text_video_error));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onVideoChangePosition(-1);
                if (isSyncTv()) {
                    stopTv();
                }
                isPlayer = false;
                isPlayResume = false;
                try {
                    mVideoPlayer.stop();
                    mAdsManager.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mAdsManager = null;
                }
                handler.removeCallbacks(actionHide);
                getSupportActionBar().show();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                progressHeader.setVisibility(View.GONE);
                setHeaderViewEnable(true);
                hideLayoutDescription();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // *** end video player interface

    /*
    * Presenter Interface
    *
    * */

    @Override
    public void createPlaylistSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void createPlaylistFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void addVideoSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void addVideoFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void removeVideoSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void removeVideoFailed(String msg) {
        showToast(msg);
    }

    /**
     * Releases any previous ad, then asks for an ad when the previous list item is VAST. For a
     * list [A, VAST, B] at position 2, the VAST item's stream is used as the ad tag, and position
     * 0 never gets one. The current item's code then chooses the embed view, the media player, or
     * a skip to the next item.
     */
    private void setVideoPlayerLink(int position) throws JSONException {
        com.samsung.playback.model.VideoList videoItem = mVideoManager.getCurrentVideoList();
        // Hides the action bar 2500 ms after a new item starts.
        handler.postDelayed(actionHide, 2500);

        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }

        if (mVideoPlayer != null) {
            isPlayer = true;
        }

        boolean hasAd = false;
        if (position > 0) {
            VideoList previousItem = mVideoManager.getVideoList().get(position - 1);
            if (previousItem.getMediaCode() == MediaCode.VAST) {
                requestAds(previousItem.getStreamUrl());
                hasAd = true;
            }
        }

        progressHeader.setVisibility(View.VISIBLE);

        if (videoItem.getMediaCode() == MediaCode.EMBED) {
            //Embed Player
            disableMediaPlayer();
            enableEmbedPlayer();
            if (!isVisible(layoutDescription)) {
                showLayoutDescription();
            }

            playEmbedPlayer(videoItem.getStreamUrl());
            // Embed Player
        } else if (videoItem.getMediaCode() == MediaCode.M3U8 || videoItem.getMediaCode() == MediaCode.MP4) {
            //Media Player
            disableEmbedPlayer();
            enableMediaPlayer();
            disableMediaController();
            if (!isVisible(layoutDescription)) {
                showLayoutDescription();
            }
            // isPlayer stays false until an ad's LOADED event sets it; CONTENT_RESUME_REQUESTED
            // starts the stream only once it is true.
            isPlayer = false;
            mProgressPlayer.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            mVideoPlayer.stop();
            currentVideoURL = videoItem.getStreamUrl();
            isPlayResume = true;

            playerError = false;
            // With an ad before it the ad callbacks start the video; without one it starts now.
            if (!hasAd) {
                mVideoPlayer.setVideoUrl(currentVideoURL);
                mVideoPlayer.start();
            }
            //Media Player
        } else {
            // skip this video
            nextVideo();
        }
    }

    /**
     * Wraps the embed code in a page whose CSS makes every top-level body element full width and
     * exactly the player height; with a height of 607, the rule is "height: 607px". Relative
     * addresses in the code resolve against the given base URL.
     */
    private void playEmbedPlayer(final String embedCode) {
        final String mHtml;
        mHtml = "<html><head><style> " +
                "body { margin: 0; padding: 0; }" +
                " body > * { width: 100% !important; height: "+mPlayerHeight+"px; }" +
                " </style></head>"+
                "<body>"+embedCode+"</body></html>";

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEmbedPlayer.loadDataWithBaseURL("http://video-portal.example",
                        mHtml, EMBED_MIMETYPE, EMBED_ENCODE, null);
            }
        });
    }

    /**
     * Showing the embed view also keeps the action bar up, since a WebView does not report touches
     * to onTouch.
     */
    private void enableEmbedPlayer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showActionBar();
                mEmbedPlayer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void disableEmbedPlayer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEmbedPlayer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The header is hidden only when the player was not yet visible, so a second call leaves the
     * header as it is.
     */
    private void enableMediaPlayer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isVisible(mVideoPlayer)) {
                    headerView.setVisibility(View.GONE);
                }
                mVideoPlayer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides and pauses the media player on the UI thread when an EMBED item takes over.
     */
    private void disableMediaPlayer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoPlayer.setVisibility(View.GONE);
                mVideoPlayer.pause();
            }
        });
    }
    // *** start ad
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // A failed ad falls back to the content: the player is shown and started with
        // currentVideoURL, and both spinners are cleared.
        Logger.e("OtvPlaylistActivity", "Ad Error: " + adErrorEvent.getError().getMessage());
        enableMediaPlayer();
        mVideoPlayer.setVideoUrl(currentVideoURL);
        mVideoPlayer.start();
        progressHeader.setVisibility(View.GONE);
        mProgressPlayer.setVisibility(View.GONE);
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        String eventName = String.valueOf(adEvent.getType());

        // Send Data Analytics
        Bundle mBundle = new Bundle();
        String id = "";
        String type = "";
        String system = "";
        String duration = "";
        String title = "";
        String eventType = "";
        String current = "";

        if (adEvent.getAd() != null) {
            id = String.valueOf(adEvent.getAd().getAdId());
            type = String.valueOf(adEvent.getAd().getContentType());
            system = String.valueOf(adEvent.getAd().getAdSystem());
            duration = String.valueOf(adEvent.getAd().getDuration());
            title = String.valueOf(adEvent.getAd().getTitle());
            eventType = String.valueOf(adEvent.getType());

            mBundle.putString("Id", id);
            mBundle.putString("Type", type);
            mBundle.putString("System", system);
            mBundle.putString("Duration", duration);
            mBundle.putString("Title", title);


        }

        if(mAdsManager != null) {
            current = String.valueOf(mAdsManager.getAdProgress().getCurrentTime());
            mBundle.putString("Current", current);

        }

        if (eventName.equalsIgnoreCase(AdEvent.AdEventType.STARTED.toString())) {
            AdmpLogData admpLogData = new AdmpLogData();
            admpLogData.setAction(AdmpAction.ADS_VIEW.toString());
            admpLogData.setId(id);
            admpLogData.setType(eventType);
            admpLogData.setTags(type);
            admpLogData.setSystem(system);
            // String.valueOf of a double is never empty, so this test passes only when the ad was
            // present above, which keeps getAd() from being null here.
            if (!duration.isEmpty()) {
                admpLogData.setTimeDuration((long) adEvent.getAd().getDuration());
            }
            admpLogData.setTitle(title);
            admpLogData.setCurrent(current);
            ADMPUtility.sendAdmpData(this, admpLogData);
            FlurryAnalyze.newInstance().adsView(AdmpAction.ADS_VIEW.toString(), adEvent);

        } else {

            AdmpLogData admpLogData = new AdmpLogData();
            admpLogData.setAction(AdmpAction.ADS_EVENT.toString());
            admpLogData.setId(id);
            admpLogData.setType(eventType);
            admpLogData.setTags(type);
            admpLogData.setSystem(system);
            if (!duration.isEmpty()) {
                admpLogData.setTimeDuration((long) adEvent.getAd().getDuration());
            }
            admpLogData.setTitle(title);
            admpLogData.setCurrent(current);
            ADMPUtility.sendAdmpData(this, admpLogData);
            FlurryAnalyze.newInstance().adsEvent(AdmpAction.ADS_EVENT.toString(), adEvent,current);
        }

        mFirebaseAnalytics.logEvent("Ads_View", mBundle);

        // LOADED starts the manager once and hides the spinner; a pause request marks the ad as
        // shown and pauses the content. A resume request starts the content if isPlayer is set,
        // and the manager is released after all ads complete.
        switch (adEvent.getType()) {
            case LOADED:
                // If playing a VMAP or ad rules playlist, this event will fire for each
                // individual ad in the sequence of ads.
                if(mAdsManager != null) {
                    mProgressPlayer.setVisibility(View.GONE);
                    if(!isAdsPlaying) {
                        mAdsManager.start();
                        isAdsPlaying = true;
                    }
                    isPlayer = true;
                    disableMediaController();
                }
                break;
            case CONTENT_PAUSE_REQUESTED:
                // User requested content pause.
                mIsAdDisplayed = true;
                mVideoPlayer.pause();
                break;
            case CONTENT_RESUME_REQUESTED:
                // This event indicates that the ad has completed and that
                // your video content should be resumed.
                mIsAdDisplayed = false;
                if (isPlayer) {
                    mProgressPlayer.setVisibility(View.GONE);
                    enableMediaPlayer();
                    mVideoPlayer.setVideoUrl(currentVideoURL);
                    mVideoPlayer.start();
                }
                break;
            case ALL_ADS_COMPLETED:
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops and then releases the player; it cannot be started again afterwards in this activity.
     */
    public void closeOTVPlayer() {
        mVideoPlayer.stop();
        mVideoPlayer.release();
    }

    /**
     * Thin passthroughs to VideoPlayer's fullscreen state, for callers outside this activity.
     */
    public void setOTVPlayerFullScreen(boolean isFullscreen) {
        mVideoPlayer.setFullScreen(isFullscreen);
    }

    public boolean isFullScreen() {
        return mVideoPlayer.isFullScreen();
    }

    @Override
    protected void onNewIntent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_otv_playlist;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onCallUserIdApi(String key, HashMap<String, String> param) {

    }
}
