/*
 * Shows one playlist's videos in a list under a parallax header, and plays a chosen video either
 * in an embedded YouTube player on the phone or by handing the whole list to a TV through
 * MultiScreenService. initInstances fills the header from the playlist fields and requests the
 * first page. onAPIRequestResult parses each page into the adapter and keeps the next-page URL,
 * which onScroll uses to load more. Play requests from the video manager arrive in
 * onVideoStatePlay, which routes them to playVideoOnPhone or playVideoOnTv. TV state callbacks are
 * posted to the UI thread as runnables, while bookmark and playlist edits go through APIManager or
 * the presenter.
 */
package com.samsung.playback.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnolio.admprestclient.entity.AdmpAction;
import com.garnolio.admprestclient.entity.AdmpLogData;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.localytics.android.Localytics;
import com.loopj.android.http.RequestParams;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;
import com.samsung.playback.R;
import com.samsung.playback.adapter.ListPlaylistAdapter;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventDiscover;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.callback.ConvertImageURLTOBitmapCallbacks;
import com.samsung.playback.callback.VideoListCallBack;
import com.samsung.playback.dialog.AddVideoDialog;
import com.samsung.playback.dialog.DialogPlayOnFragment;
import com.samsung.playback.dialog.MenuPopupDialog;
import com.samsung.playback.impl.VideoListImpl;
import com.samsung.playback.manager.AnalyticsManager;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.DurationManager;
import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.manager.PlayOnManager;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.model.BundleRemoteModel;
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
import com.squareup.otto.Subscribe;
import com.wnafee.vector.MorphButton;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every listener itself, so the list, buttons, API manager, YouTube player, video
 * manager and TV service all call back into this one instance. Much of the state it reads, such as
 * player, isPlayer, isNull and currentTime, is inherited from BasePlaylistActivity.
 */
public class PlaylistActivity extends BasePlaylistActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener, VideoListImpl, VideoListCallBack, ConvertImageURLTOBitmapCallbacks, APIRequestCallbacks, YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener, YouTubePlayer.OnFullscreenListener, VideosManager.VideosStateCallBack, MultiScreenService.TvPlayerStateChangeListener {

    /**
     * Request codes handed to APIManager and handed back to onAPIRequestStart, onAPIRequestResult
     * and onAPIRequestError, which branch on them to tell a list page from a bookmark toggle.
     */
    private final int API_LOAD_VIDEO_LIST = 0;
    private final int API_GET_USER_ID = 1;
    private final int API_FAVOURITE = 2;
    private final int API_RECORD_CONTINUE_WATCHING = 3;
    /**
     * Sent when the bookmark is toggled from the description text instead of the star; the result
     * handling treats it exactly like API_FAVOURITE.
     */
    private final int API_TEXT_FAVOURITE = 4;
    /**
     * Favourite-state value meaning bookmarked; setTextBookMark compares against it and
     * setFavouriteState writes it, with 0 standing for not bookmarked.
     */
    private static final int FAVOURITE = 1;
    /**
     * Milliseconds after a page result before isDownloading clears, so a scroll callback right
     * after new rows appear cannot start another page straight away.
     */
    int LOAD_MORE_INTERVAL = 300;
    /**
     * Header height is the 16:9 player height plus half a button; mMinHeaderTranslation is the
     * furthest the header may slide up while the tab and action bar heights stay on screen.
     */
    protected int mHeaderHeight;
    protected int mMinHeaderTranslation;
    protected int mPlayerHeight;
    protected int mDesHeight;
    /**
     * Starting alpha for the header title and star; scrollHeader subtracts the scroll offset from
     * it, so both fade out over the first 255 pixels of scrolling.
     */
    int ALPHA = 255;
    private VideolistPresenter mPresenter;
    private AnalyticsManager analyticsManager;
    private int controlFlags;
    /**
     * Main-thread handler for the delayed action bar hide; hideActionBarDelay removes a pending
     * actionHide before reposting it, so taps from there leave one hide queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Next-page URL from the last list response, or null when the server sent none; onScrollEnded
     * only loads more while it is non-null.
     */
    private String nextUrl = null;
    /**
     * URL of the last list request, reused unchanged by the retry button.
     */
    private String finalUrl = null;
    /**
     * isDownloading blocks overlapping list requests; isLoadMore makes results append instead of
     * replace, and keeps the full-screen progress, error text and retry button untouched.
     */
    private boolean isDownloading = false;
    private boolean isLoadMore = false;
    /**
     * Turns true once the first adapter is built, so tapping Play all does nothing until a page of
     * videos has been parsed.
     */
    private boolean canPlayAllClick = false;
    /**
     * Debounce for the play-on dialog: cleared while one is shown and restored 350 ms later, so a
     * quick double tap opens a single dialog.
     */
    private boolean canDialogShow = true;
    /**
     * Set when creating the player fragment throws IllegalStateException; onResume then retries
     * through autoPlay and clears it.
     */
    private boolean isResetPhonePlayer = false;
    /**
     * Whether the phone player is playing; saved with the play time so a restored screen can
     * reload the video at the same point in onResume.
     */
    private boolean isPlaying = false;
    private final String IS_PLAY = "is_play";
    private final String PLAY_TIME = "current_time";
    private String contentResult = "";
    /**
     * Set by the snackbar's undo action so the following onDismiss skips the remove request;
     * onDismiss resets it for the next removal.
     */
    private boolean isUndo = false;


    /**
     * Last parsed page of videos; on load-more it is replaced by the newest page rather than
     * merged, while the rows themselves are appended through addAllVideoList.
     */
    protected ArrayList<VideoList> videoList;
    protected ListPlaylistAdapter adapter;

    @Override
    protected void bindView() {
        super.bindView();
    }

    @Override
    protected void initInstances() {
        super.initInstances();
        // This activity is passed as the presenter's callback; its create, add and remove requests
        // are started from the popup menu, the new-playlist dialog and the undo snackbar.
        mPresenter = new VideolistPresenter(mActivity, this);
        setUpBundle();
        setUpActionBar();
        initialValues();
        setUpData();
        setListener();
        startContentDownload();
        setAdsView(R.id.adView_activity_playlist);
    }

    void initialValues() {
        int actionBarSize = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        int tabSize = getResources().getDimensionPixelSize(R.dimen.tab_height);
        // Keeps a 16:9 frame across the screen width: a 1080-pixel-wide screen gives 1080 / 1.7777
        // = 607.5, truncated to 607 pixels.
        int playerHeight = (int) (DeviceUtil.getScreenWidth(this) / 1.7777f);
        mHeaderHeight = playerHeight + getResources().getDimensionPixelOffset(R.dimen.half_button_height);
        // Negative translation limit for the header; for example a 700-pixel header with a
        // 48-pixel tab and 56-pixel action bar gives -700 + 48 + 56 = -596.
        mMinHeaderTranslation = -mHeaderHeight + tabSize + actionBarSize;
        mPlayerHeight = playerHeight;
        mDesHeight = getResources().getDimensionPixelOffset(R.dimen.header_des_height);
    }

    void startContentDownload() {
        downloadData();
    }


    void setUpData() {
        // An exception in any header step skips the steps after it here, but initInstances still
        // goes on to attach listeners and start the download.
        try {
            resetPlayPosition();
            txtHeaderTitle.setText(mPlaylistTitle);
            txtTotalVideo.setText(mPlaylistTotalVideo + " VIDEOS");
            blurImage();
            setTextBookMark(mainFavouriteState);
            // Tints the star with the playlist colour; it has to come after setTextBookMark, which
            // swaps in the drawable that the filter is set on.
            filterColor(imgFavourite, colorFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setListener() {
        mListView.setOnScrollListener(this);
        btnRetry.setOnClickListener(this);
        imgFavourite.setOnClickListener(this);
        ripple.setOnClickListener(this);
        layoutPlayAll.setOnClickListener(this);
        btnRemoteState.setOnClickListener(this);
        // Any animated change is answered by snapping the button to the other state without
        // animation; because only animated calls react, the listener's own non-animated setState
        // does not loop back into it.
        btnRemoteState.setOnStateChangedListener(new MorphButton.OnStateChangedListener() {
            @Override
            public void onStateChanged(MorphButton.MorphState state, boolean animated) {

                if (animated) {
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
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsManager = AnalyticsManager.getInstance(this);
        analyticsManager.setScreenName(Constant.Analytics.PLAYLIST_ACTIVITY_SCREEN);

        // Shared-element transition names exist only from Lollipop onward, hence the version check
        // before naming the header image.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            imgHeaderBackground.setTransitionName("hero");
        }
        // Reopened for the TV session: the TV holds this playlist, as after playVideoOnTv.
        if (isNull) {
            setTvPlayerEnable(true);
            isAddAllRemoteVideos = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) {
            outState.putBoolean(IS_PLAY, isPlaying);
            currentTime = player.getCurrentTimeMillis();
            outState.putLong(PLAY_TIME, currentTime);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // When no player existed at save time the keys are absent, so the defaults give not
        // playing and a start time of 0.
        super.onRestoreInstanceState(savedInstanceState);
        isPlaying = savedInstanceState.getBoolean(IS_PLAY, false);
        currentTime = savedInstanceState.getLong(PLAY_TIME, 0);
    }

    @Override
    void onConnected() {
        // Reacts only while the phone player is playing; a NullPointerException from the player or
        // a JSONException from autoPlay is printed and ignored.
        try {
            if (player != null && player.isPlaying()) {
                autoPlay();
            }
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    void onDisConnected() throws JSONException {
        // A screen reopened for the TV session (isNull) is no longer one: like the screen that
        // started the cast, it goes on with the phone's play position.
        isNull = false;
        // Only a screen whose list had been handed to the TV resumes playback with autoPlay here;
        // the flag is cleared afterwards in every case.
        if (isAddAllRemoteVideos) {
            autoPlay();
        }
        isAddAllRemoteVideos = false;
    }


    @Override
    void onVideoChanged(int position) {
        onVideoChangePosition(position);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Bus and video-event registration pair with onStart, so discovery events and video
        // manager callbacks only reach this screen between onStart and onStop.
        BusProvider.getInstance().unregister(this);
        mVideoManager.removeVideoEventListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
        mVideoManager.addVideoEventListener(this);
    }

    @Subscribe
    public void onDiscoverEvent(EventDiscover eventDiscover) {
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A player setup that failed with IllegalStateException is retried once here; the flag is
        // cleared even if autoPlay throws.
        if (isResetPhonePlayer) {
            try {
                autoPlay();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isResetPhonePlayer = false;
        }
        // After a restore, a phone player that was playing reloads its video at the saved
        // currentTime and the list progress is hidden.
        if (isPlaying && player != null) {
            playYoutubeVideo();
            progressListview.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {

        // Released before super.onDestroy, and the listener is removed so the service stops
        // calling into this activity.
        if (player != null) {
            // Releasing the player frees the embedded YouTube player's resources before the
            // activity is torn down.
            player.release();
        }
        MultiScreenService.removePlayerStateChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private void setNextUrl(String nexturl) {
        this.nextUrl = nexturl;
    }

    private String getNextUrl() {
        return nextUrl;
    }

    /**
     * Returns an index from 2 to listSize inclusive: nextInt(listSize - 1) + 2, so listSize 10
     * gives 2 to 10, and listSize 1 makes nextInt(0) throw IllegalArgumentException.
     */
    private int randomPositionAd(int listSize) {
        Random random = new Random();
        return random.nextInt(listSize - 2 + 1) + 2;
    }


    /**
     * Both branches leave videoList pointing at the passed list itself, with no copy; in the null
     * branch data.size() is logged first, so a null list throws there.
     */
    private void setPlaylists(ArrayList<VideoList> data) {

        if (videoList != null) {
            videoList = data;
        } else {
            Logger.e("setPlaylists", "data > " + data.size());
            videoList = new ArrayList<>();
            videoList = data;

        }
    }

    private ArrayList<VideoList> getVideoList() {
        return videoList;
    }

    /**
     * Enabling the phone player hides the play-all bar, TV panel and header first; disabling only
     * hides the player and leaves the other views as they are.
     */
    protected void setYoutubePlayerEnable(boolean isEnable) {
        if (isEnable) {
            disableLayoutPlayAll();
            disableRemoteView();
            disableHeaderView();
            enableYoutubePlayer();
        } else {
            disableYoutubePlayer();
        }
    }

    /**
     * TV mode shows the action bar and hides the header, play-all bar and phone player before
     * showing the TV panel; disabling only hides the TV panel.
     */
    protected void setTvPlayerEnable(boolean isEnable) {
        if (isEnable) {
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
     * Loads the playlist cover scaled to the device width and blurred into the header; the title
     * overlay is shown at once rather than after the image arrives.
     */
    private void blurImage() {

        progressHeader.setVisibility(View.INVISIBLE);
        layoutHeaderTitle.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(mPlaylistImageUrl)
                .apply(new RequestOptions()
                        .override(app.getDeviceWidth())
                        .fitCenter()
                        .transform(new BlurTransformation(this))
                )
                .into(imgHeaderBackground);

    }

    /**
     * Any value other than FAVOURITE, including 0 or an unexpected code, gives the unbookmarked
     * text and icon.
     */
    protected void setTextBookMark(int favourite) {
        if (favourite == FAVOURITE) {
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
     * Bookmarked uses the fixed title colour for the ripple, unbookmarked uses the playlist's
     * colorFilter, so that string must be a colour Color.parseColor can read.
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
     * Tints the view's current drawable; a view with no drawable throws NullPointerException,
     * which is printed, while a colour string parseColor cannot read throws
     * IllegalArgumentException, which this catch does not handle.
     */
    protected void filterColor(ImageView view, String color) {
        try {
            view.getDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void downloadData() {
        // Account playlists use the target URL unchanged; other categories ask for a first page of
        // 30 items, or, when the requested video position is 10 or more, a larger page.
        if (categoryName.equalsIgnoreCase("account")) {
            finalUrl = mPlaylistTargetUrl;
        } else {
            finalUrl = mPlaylistTargetUrl + "&startResults=0&maxResults=" + 30;
            if (videoPosition >= 10) {
                // The position and the text 1 are joined as strings, so videoPosition 12 gives
                // maxResults=121 and 25 gives maxResults=251.
                finalUrl = mPlaylistTargetUrl + "&startResult=0" + "&maxResults=" + videoPosition + "1";
            }
        }
        // The request code makes the API callbacks treat this response as a list page, parsed by
        // onAPIRequestResult.
        new APIManager(API_LOAD_VIDEO_LIST, mActivity, this, finalUrl, null, false).post(null);
    }

    protected void downloadData(String url) {
        // Used for retry and load-more; storing the URL in finalUrl lets a later retry repeat
        // exactly this page request.
        finalUrl = url;
        new APIManager(API_LOAD_VIDEO_LIST, mActivity, this, finalUrl, null, false).post(null);
    }

    /**
     * Toggles the bookmark: the response's msg field tells whether it was added or removed.
     * apiCallMode only records which control was tapped, and both codes are handled alike.
     */
    private void favouriteClicked(int apiCallMode) throws JSONException {

        new FormBody.Builder()
                .add(Constant.Pair.PLAYLIST_ID, mPlaylistId)
                .add(Constant.Pair.USER_ID, userId + "");

        // The same playlist and user values go as a JSON object and as form parameters; APIManager
        // receives both, and how it uses each is decided inside it.
        JSONObject params = new JSONObject();
        params.put(Constant.Pair.PLAYLIST_ID, mPlaylistId + "");
        params.put(Constant.Pair.USER_ID, userId + "");

        Map<String, String> myParams = new HashMap<>();
        myParams.put(Constant.Pair.PLAYLIST_ID, mPlaylistId + "");
        myParams.put(Constant.Pair.USER_ID, userId + "");
        RequestParams requestParams = new RequestParams(myParams);
        new APIManager(apiCallMode, this, this, "http://api.example/api/user/favorite", params, false).post(requestParams);
    }

    /**
     * Sends the user, playlist, category and the video manager's current position as the last
     * watched video; onVideoStatePlay calls it before each phone playback.
     */
    private void recordContinueWatching() throws JSONException {

        new FormBody.Builder();

        JSONObject params = new JSONObject();
        params.put(Constant.Pair.USER_ID, userId + "");
        params.put(Constant.Pair.PLAYLIST_ID, mPlaylistId);
        params.put(Constant.Pair.TYPE, categoryName);
        params.put(Constant.Pair.VIDEO_POSITION, mVideoManager.getPosition() + "");

        Map<String, String> myParams = new HashMap<>();
        myParams.put(Constant.Pair.USER_ID, userId + "");
        myParams.put(Constant.Pair.PLAYLIST_ID, mPlaylistId);
        myParams.put(Constant.Pair.TYPE, categoryName);
        myParams.put(Constant.Pair.VIDEO_POSITION, mVideoManager.getPosition() + "");
        RequestParams requestParams = new RequestParams(myParams);
        new APIManager(API_RECORD_CONTINUE_WATCHING, this, this, "http://api.example/api/user/setlastvideo", params, false).post(requestParams);
    }

    private void setTextTotalTime(String totalTime) {
        // When LogicUtil reports the hour as 00, only minutes and seconds are shown; otherwise the
        // server's totalTime string is shown as given.
        String hour = LogicUtil.getHour(totalTime);
        if (hour.equalsIgnoreCase("00")) {
            String min = LogicUtil.getMinute(totalTime);
            String sec = LogicUtil.getSecond(totalTime);
            txtTotalTime.setText(min + ":" + sec);
        } else {
            txtTotalTime.setText(totalTime);
        }
    }


    private void scrollHeader(int scrollY) {
        // Header fading and parallax run only while isPlayer is false; once the phone player
        // exists the header is left where it is.
        if (!isPlayer) {
            // For example scrollY 100 gives alpha 155; once scrollY passes 255 the title and star
            // are fully transparent and the playlist title moves into the action bar.
            int topAlpha = ALPHA - scrollY;
            if (topAlpha >= 0) {
                updateAlpha(topAlpha);
                updateTitle(null);
            } else {
                updateAlpha(0);
                updateTitle(mPlaylistTitle);
            }
            // scrollY 100 moves the header up 100 pixels, clamped at mMinHeaderTranslation, and
            // the background moves down a third of that, about 33 pixels, so it trails the header.
            float headerTranslationY = Math.max(-scrollY, mMinHeaderTranslation);
            headerView.setTranslationY(headerTranslationY);
            imgHeaderBackground.setTranslationY(-headerTranslationY / 3);
            // Reapplies the playlist tint to the star on each scroll step.
            filterColor(imgFavourite, colorFilter);
        }
    }


    private void updateAlpha(int topAlpha) {
        // The title takes a 0 to 1 float while ImageView.setAlpha(int) takes 0 to 255, so the same
        // value is scaled for one and passed raw to the other.
        txtHeaderTitle.setAlpha(topAlpha / 255f);
        imgFavourite.setAlpha(topAlpha);


    }

    private void hideActionBarDelay() {
        // Shows the action bar and queues actionHide 2.5 seconds later; removing the pending hide
        // first makes each tap restart the timer, and isHide false marks the bar as shown.
        handler.removeCallbacks(actionHide);
        isHide = false;
        getSupportActionBar().show();
        handler.postDelayed(actionHide, 2500);
    }


    private void updateTitle(String title) {
        // A null title becomes empty text; while the TV panel is visible the action bar title is
        // left untouched.
        if (title == null) {
            title = "";
        }

        if (!isVisible(layoutRemoteTv)) {
            getSupportActionBar().setTitle(getTextStyle(title));
        }
    }

    private SpannableString getTextStyle(String text) {
        SpannableString spannableString = new SpannableString(text);
        // The typeface is loaded from the app's assets on every call and spans the whole text; for
        // an empty title the span covers zero characters.
        Typeface comfortaaLight = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa-Regular.ttf");
        spannableString.setSpan(new CustomTypefaceSpan("fonts/Comfortaa-Regular.ttf", comfortaaLight), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // Scroll offset of the list, counting the header placeholder once the first row has scrolled away
    private int getScrollY(AbsListView view) {
        // An empty list has no first child and reports an offset of 0.
        View firstChild = view.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = firstChild.getTop();
        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }
        // Earlier rows are estimated with the first child's height: with row height 200, first
        // visible position 3 and top -50 it gives 50 + 600 + mHeaderHeight, since position 0 is
        // the taller header placeholder.
        return -top + firstVisiblePosition * firstChild.getHeight() + headerHeight;
    }


    @Override
    public void onMoreOptionCallBack(View view, final VideoList videoList) {
        // Each row's more button opens the option popup for that row's video, anchored to the
        // tapped view.
        showVideoOptionPopupDialog(view, videoList);
    }

    @Override
    public void onNoDataInPlaylist(boolean isEmpty) {
        btnRetry.setVisibility(View.GONE);
        if (isEmpty) {
            txtNoData.setVisibility(View.VISIBLE);
            txtNoData.setText(null);
            txtNoData.setText(getString(R.string.text_emply_playlist));
        } else {
            txtNoData.setVisibility(View.GONE);
            txtNoData.setText(null);
        }

    }

    private void showVideoOptionPopupDialog(View v, final VideoList videoList) {
        // The menu comes from getPopupMenuRes, so the account category gets the remove menu and
        // every other category gets the add menu; share, add and remove are handled for whichever
        // items the menu holds.
        new MenuPopupDialog(mActivity, v, getPopupMenuRes(), new MenuPopupDialog.MemuPopupCallBack() {
            @Override
            public void onMenuItemClick(MenuItem item, int position) {
                switch (item.getItemId()) {
                    case R.id.popup_share:
                        try {
                            // Share data is built as JSON with an empty description; any failure
                            // is printed and the share is skipped.
                            JSONObject object = new JSONObject();
                            object.put("PLAYLIST_ID", mPlaylistId);
                            object.put("VIDEO_ID", videoList.getVideoId());
                            object.put("TITLE", videoList.getTitle());
                            object.put("DESC", "");
                            object.put("IMAGE", videoList.getImageCover());
                            IntentUtil.sharePlaylistIntent(PlaylistActivity.this, object, item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.popup_add:
                        // Picking an existing playlist sends an add request through the presenter;
                        // choosing create closes this dialog and opens the title input instead.
                        AddVideoDialog addVideoDialog = new AddVideoDialog(mActivity, videoList, new AddVideoDialog.AddVideoCallBack() {
                            @Override
                            public void onCreateNewPlaylist(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                                showCreateNewPlaylistDialog();
                            }

                            @Override
                            public void onItemAddToPlaylist(MaterialDialog materialDialog, Playlist playlist, VideoList videoList) throws JSONException {
                                materialDialog.dismiss();
                                mPresenter.callAddVideoToPlaylistApi(playlist.getId(), videoList.getVideoId());
                            }
                        });
                        addVideoDialog.show();
                        break;
                    case R.id.popup_remove:
                        // Passes the screen's playlist id and user id; the server removal waits
                        // for the confirm dialog and then the undo snackbar.
                        showConfirmRemoveVideo(mPlaylistId, videoList.getVideoId(), userId);
                        break;
                }
            }
        }).show();
    }

    private void showConfirmRemoveVideo(final String playlistId, final String videoId, final int userId) {

        // The dialog cannot be cancelled by back or outside taps; OK does not call the server but
        // starts the undo snackbar, and Cancel only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setMessage("Confirm remove video from the playlist?")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showUndoSnackBar(playlistId, videoId, userId);

                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .create();
        alertDialog.show();
    }

    public void showUndoSnackBar(final String playlistId, final String videoId, final int userId) {
        // Removal is optimistic: the row leaves the adapter as soon as the snackbar is fully
        // shown, and the server call is made only when the snackbar goes away without undo.
        SnackbarManager.show(Snackbar.with(mActivity)
                        .text("Video removed")
                        .duration(4000)
                        .actionLabel(getString(R.string.action_undo))
                        .actionColor(Color.parseColor(colorFilter))
                        .actionListener(new ActionClickListener() {
                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                // Undo restores the row from the adapter's backup and sets isUndo
                                // so the onDismiss that follows skips the server call.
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
                                // Deletes by video id, so the adapter keeps a backup that undo and
                                // resetBackUpData act on.
                                adapter.deletePlaylistById(videoId);
                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismiss(Snackbar snackbar) {
                                // The backup is dropped on every dismiss; without undo the remove
                                // request is sent, and with undo the flag is reset for the next
                                // removal.
                                adapter.resetBackUpData();
                                if (!isUndo) {
                                    try {
                                        mPresenter.callRemoveVideoFromPlaylistApi(mPlaylistId, videoId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    isUndo =false;
                                }
                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {
                                // When a newer snackbar replaces this one, the removal is
                                // committed at once without consulting isUndo.
                                adapter.resetBackUpData();
                                try {
                                    mPresenter.callRemoveVideoFromPlaylistApi(mPlaylistId, videoId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }
                        }));
    }

    private int getPopupMenuRes() {
        // Only the account category, compared without case, gets the remove menu.
        if (categoryName.equalsIgnoreCase("account")) {
            return R.menu.popup_remove_from_playlist;
        }
        return R.menu.popup_add_to_playlist;
    }

    private void showCreateNewPlaylistDialog() {
        // The third input argument false disallows empty text; the entered title is sent with
        // userId through the presenter, and the result comes back as a toast.
        new MaterialDialog.Builder(mActivity)
                .title("New playlist")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText(R.string.action_ok)
                .input("Title", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                        try {
                            mPresenter.callCreatePlaylistApi(userId, charSequence.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header motion updates on every scroll callback; when the list's last row is on screen a
        // load-more is attempted.
        scrollHeader(getScrollY(view));
        // First visible index plus visible count equals the total only when the last row is
        // showing, for example 20 + 10 == 30.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            onScrollEnded();
        }
    }

    public void onScrollEnded() {
        // Repeated callbacks at the bottom start one request because isDownloading is set here,
        // before the posted request runs; it clears LOAD_MORE_INTERVAL after a result, or at once
        // on error.
        if (!isDownloading && getNextUrl() != null) {
            isLoadMore = true;
            isDownloading = true;
            Handler handler = new Handler(Looper.getMainLooper());
            // The request is posted to the main looper so it starts after the current scroll
            // callback returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downloadData(getNextUrl());
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN returns true so the view keeps receiving the gesture; ACTION_UP toggles the
        // action bar, showing it with a delayed hide or hiding it at once, then falls through to
        // return false.
        switch (event.getAction()) {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                // Retry repeats the last list request, whether that was the first page or a later
                // page.
                downloadData(finalUrl);
                break;
            case R.id.ripple:
                try {
                    favouriteClicked(API_FAVOURITE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_play_all:
                // Play all does nothing until the adapter exists, but the analytics event is
                // logged on every tap.
                if (canPlayAllClick) {
                    try {
                        playAllClicked();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                analyticsManager.setEvents(Constant.Analytics.PLAY_VIDEO, "PlayAll", mPlaylistTitle);
                break;
            case R.id.txt_des_favourite:
                try {
                    favouriteClicked(API_TEXT_FAVOURITE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.txt_des_stop:
                // Passing -1 checks list row 0, the header placeholder, so no video stays
                // highlighted; a synced TV is stopped and the phone player paused before the
                // header comes back.
                onVideoChangePosition(-1);
                if (isSyncTv()) {
                    stopTv();
                }
                if (isPlayer) {
                    isPlayer = false;
                    try {
                        player.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.removeCallbacks(actionHide);
                    getSupportActionBar().show();
                }
                setHeaderViewEnable(true);
                hideLayoutDescription();
                break;

            case R.id.btn_remote_state:
                // A playing TV pauses and a paused one resumes; other states do nothing.
                switch (getStateOfVideo()) {
                    case MultiScreenService.VIDEO_STATE_PLAYING:
                        pauseTv();
                        break;
                    case MultiScreenService.VIDEO_STATE_PAUSE:
                        resumeTv();
                        break;
                }
        }


    }

    @Override
    public void onStartDownload() {
        layoutHeaderTitle.setVisibility(View.GONE);
    }

    @Override
    public void OnFinishDownload(Bitmap bitmap) {
        layoutHeaderTitle.setVisibility(View.VISIBLE);
        try {
            // Draws the downloaded bitmap through a diamond-shaped pixelate layer with alpha 0.7;
            // a null bitmap's NullPointerException is printed and the header image stays as it
            // was.
            Bitmap pixelatedBitmap = Pixelate.fromBitmap(bitmap,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                            .setResolution(1f)
                            .setSize(1f)
                            .setAlpha(0.7f)
                            .build());
            imgHeaderBackground.setImageBitmap(pixelatedBitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAPIRequestStart(int apiType) {
        // Only list requests touch the list UI; a load-more returns early, so no full-screen
        // progress appears and the current error views stay as they are.
        if (apiType == API_LOAD_VIDEO_LIST) {
            isDownloading = true;
            if (isLoadMore) {
                return;
            }
            progressListview.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAPIRequestResult(int apiType, String responseString, String content) {
        // The raw content of every result is kept, overwriting the previous one, and is what the
        // JSON parsing below reads.
        contentResult = content;
        if (apiType == API_LOAD_VIDEO_LIST) {
            progressListview.setVisibility(View.GONE);
            Handler handler = new Handler(Looper.getMainLooper());
            // isDownloading clears only after LOAD_MORE_INTERVAL, so scrolling that reaches the
            // new end at once cannot start the next page immediately.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDownloading = false;
                }
            }, LOAD_MORE_INTERVAL);
            try {
                JSONObject object = new JSONObject(contentResult);

                JSONArray jsonArray;
                // Account responses list videos under videoItems and other categories under items;
                // a missing key throws and is handled as a load error.
                if (categoryName.equalsIgnoreCase("account")) {
                    jsonArray = object.getJSONArray("videoItems");
                } else {
                    jsonArray = object.getJSONArray("items");
                }
                if (object.has("totalTime")) {
                    setTextTotalTime(object.getString("totalTime"));
                }
                // No nextUrl means this was the last page; setting null stops onScrollEnded from
                // loading more.
                boolean hasNextUrl = object.has("nextUrl");
                if (hasNextUrl) {
                    setNextUrl(object.getString("nextUrl"));
                } else {
                    setNextUrl(null);
                }

                ArrayList<VideoList> tmpVideoList = JsonParser.getVideoListDataList(jsonArray);
                setPlaylists(tmpVideoList);
                // A load-more page is appended to the shown list; otherwise the parsed page
                // replaces it.
                if (isLoadMore) {
                    addAllVideoList(tmpVideoList);
                } else {
                    setVideoList(getVideoList());
                }

                // Passes an additional item size of 1 to the adapter while more pages exist and 0
                // on the last page.
                setListAdapter(hasNextUrl);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure takes the same path as a failed request, so the error text and
                // retry button appear unless this was a load-more.
                onAPIRequestError(apiType, e.getMessage());
            }
        } else if (apiType == API_FAVOURITE || apiType == API_TEXT_FAVOURITE) {
            // Only success true changes state: msg favorite marks bookmarked, msg remove favorite
            // marks not bookmarked, and any other message leaves the state but re-tints the star.
            try {
                JSONObject jsonObject = new JSONObject(contentResult);
                String status = jsonObject.getString("success");
                String msg = jsonObject.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    if (msg.equalsIgnoreCase("favorite")) {
                        setFavouriteState(true);
                        setImageFavouriteState();
                    } else if (msg.equalsIgnoreCase("remove favorite")) {
                        setFavouriteState(false);
                        setImageUnFavouriteState();
                    }
                    // The tint is reapplied because setImageResource put in a fresh drawable
                    // without the earlier filter.
                    filterColor(imgFavourite, colorFilter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void setFavouriteState(boolean favouriteState) {
        // Maps true to FAVOURITE and false to 0; playVideoOnTv stores favouriteState with the
        // other values kept for the TV session.
        int state = 0;
        if (favouriteState) {
            state = FAVOURITE;
        }
        this.favouriteState = state;
    }

    @Override
    public void onAPIRequestError(int errorType, String errorMessage) {
        // Errors on other request types are ignored. For a list, isDownloading clears at once so
        // retry or scrolling can try again, and the message and retry button show only for a
        // first-page failure.
        if (errorType == API_LOAD_VIDEO_LIST) {
            isDownloading = false;
            progressListview.setVisibility(View.GONE);
            if (!isLoadMore) {
                txtNoData.setVisibility(View.VISIBLE);
                btnRetry.setVisibility(View.VISIBLE);
                txtNoData.setText(errorMessage);
            }
        }
    }

    @Override
    public void onCallUserIdApi(String userId, HashMap<String, String> params) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }


    protected void setListAdapter(boolean hasNextUrl) throws JSONException {
        // The first page creates the adapter, header placeholder, item click handling and the
        // autoplay check; later pages only update the extra row count and refresh the adapter.
        if (adapter == null) {
            // The placeholder header is added once, before setAdapter, which is why list positions
            // run one ahead of video indexes.
            if (mListView.getHeaderViewsCount() == 0) {
                mListView.addHeaderView(viewHeaderPlaceHolder);
            }

            adapter = new ListPlaylistAdapter(mActivity, this);
            adapter.clearItemList();
            adapter.setItems(getVideoList());
            int additionSize = 0;
            if (hasNextUrl) {
                additionSize = 1;
            }
            adapter.setAdditionalItemSize(additionSize);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tapped video starts from 0 rather than from any saved play time.
                    currentTime = 0;
                    showLayoutDescription();
                    int descriptionPadding = getResources().getDimensionPixelOffset(R.dimen.item_playlist);
                    int imageHeaderHeight = imgHeaderBackground.getHeight();
                    int headerDesHeight = getResources().getDimensionPixelOffset(R.dimen.header_des_height);
                    int optionSize = getResources().getDimensionPixelOffset(R.dimen.header_des_height);
                    int optionButtonSize = getResources().getDimensionPixelOffset(R.dimen.half_button_height);
                    // optionSize reads the same dimension as headerDesHeight, so this reduces to
                    // image height + half button height + item padding, for example 600 + 40 + 16
                    // = 656 pixels from the top.
                    int diffHeightPx = imageHeaderHeight + headerDesHeight - (optionSize - optionButtonSize) + descriptionPadding;
                    mListView.smoothScrollToPositionFromTop(position, diffHeightPx, 250);
                    // position - 1 skips the header placeholder row to get the video index.
                    setPlayPosition(position - 1);
                    try {
                        analyticsManager.setEvents(Constant.Analytics.PLAY_VIDEO, "type playlist inner", getVideoId() + "|" + getVideoTitle());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // When hasFound() is true and isPlayOn() is false, the play-on dialog asks
                    // where to play; in every other case autoPlay runs directly.
                    if (hasFound()) {
                        if (!isPlayOn()) {
                            showDialogPlayOn(true);
                        } else {
                            try {
                                autoPlay();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            autoPlay();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            canPlayAllClick = true;

            // Autoplay is checked only when the adapter is first created, so later pages never
            // restart playback.
            checkAutoPlay(isAutoPlay);
        } else {
            adapter.setAdditionalItemSize(hasNextUrl ? 1 : 0);
            adapter.updateItems();
        }

        // For a screen reopened for the TV session, the TV panel is rebuilt from the video
        // manager's remote id: started state, remote button, description title and list highlight.
        if (isNull) {
            mActivity.runOnUiThread(tvStarted);
            // A paused TV sets START animated, which the listener from setListener flips to END;
            // otherwise START is set without animation and stays.
            if (getStateOfVideo() == MultiScreenService.VIDEO_STATE_PAUSE) {
                btnRemoteState.setState(MorphButton.MorphState.START, true);
            } else {
                btnRemoteState.setState(MorphButton.MorphState.START, false);
            }
            if (!isVisible(layoutDescription)) {
                showLayoutDescription();
            }
            String id = mVideoManager.getRemoteId();
            int position = mVideoManager.getPositionById(id);
            String videoTitle = mVideoManager.getTitle(id);
            txtDesTitle.setText(videoTitle);
            onVideoChangePosition(position);
        }
    }


    /**
     * Runs only when isAutoPlay is true; the play-on dialog comes first when hasFound() is true
     * and isPlayOn() is false. Otherwise a videoPosition other than -1 plays that index through
     * the video manager, and -1 leaves the choice to autoPlay.
     */
    public void checkAutoPlay(boolean isAutoPlay) throws JSONException {
        if (isAutoPlay) {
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

    protected void showLayoutDescription() {
        layoutDescription.setVisibility(View.VISIBLE);
        // Slides the panel and list down by the holder height less half a button, for example 200
        // - 40 = 160 pixels; the footer placeholder is added only if none is present.
        int from = layoutHolderDescription.getHeight() - getResources().getDimensionPixelOffset(R.dimen.half_button_height);
        layoutDescription.animate().translationY(from).setInterpolator(new LinearInterpolator());
        mListView.animate().translationY(from).setInterpolator(new LinearInterpolator());
        if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(viewFooterPlaceHolder);
        }
    }

    private void hideLayoutDescription() {
        int to = 0;
        layoutDescription.animate().translationY(to).setInterpolator(new LinearInterpolator());
        mListView.animate().translationY(to).setInterpolator(new LinearInterpolator());

        // The panel turns invisible 300 ms later, after the slide back has had time to run; the
        // footer placeholder is removed at once.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutDescription.setVisibility(View.INVISIBLE);
            }
        }, 300);

        mListView.removeFooterView(viewFooterPlaceHolder);
    }

    private void setUpPlayer() {
        // Creates a fresh YouTube fragment in layout_player; initialize reports to
        // onInitializationSuccess or onInitializationFailure. A fragment commit after state was
        // saved throws IllegalStateException, which sets isResetPhonePlayer so onResume tries
        // again.
        disableHeaderView();
        enableYoutubePlayer();
        setYoutubePlayerEnable(true);
        try {
            YouTubePlayerSupportFragmentX playerSupportFragment = YouTubePlayerSupportFragmentX.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_player, playerSupportFragment).commit();
            playerSupportFragment.initialize(Constant.DeveloperKey.YOUTUBE, this);
        } catch (IllegalStateException e) {
            isResetPhonePlayer = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void playAllClicked() throws JSONException {
        // Play all starts from the first video: the play position is reset before the play-on
        // check.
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

    private void playVideoOnPhone(int position) {

        // Follows the video manager's current video: with a player already set up it is loaded and
        // the title shown, and the first time through the player fragment is created instead.
        if (isPlayer) {
            setYoutubePlayerEnable(true);
            if (player != null) {
                try {
                    playYoutubeVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!isVisible(layoutDescription)) {
                showLayoutDescription();
            }
            txtDesTitle.setText(String.valueOf(mVideoManager.getTitle()));
        } else {
            setUpPlayer();
        }

    }

    /**
     * Hands the whole list to the TV: stores the remote position, title and list, shows the TV
     * panel and cover, sends the list to MultiScreenService, stores the playlist values in
     * BundleRemoteModel, and registers for TV state callbacks.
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
            Glide.with(this)
                    .load(getImageCover())
                    .apply(new RequestOptions().override(app.getDeviceWidth()).fitCenter())
                    .into(imgRemoteTv);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The INFO command carries the list as JSON together with the start index; playback itself
        // starts with the PLAY command or after the connect dialog.
        prepareVideos("youtube", "play", JsonParser.convertVideosToJson(position, mVideoManager.getVideoList()), String.valueOf(position), String.valueOf(mPlaylistId), String.valueOf(userId));

        btnRemoteState.setState(MorphButton.MorphState.START, false);

        // The progress indicator replaces the remote button until one of the TV state runnables
        // changes them.
        progressRemoteTv.setVisibility(View.VISIBLE);
        btnRemoteState.setVisibility(View.GONE);

        BundleRemoteModel.getInstance(this).store(mPlaylistTargetUrl,
                mPlaylistImageUrl,
                mPlaylistTitle,
                mPlaylistTotalVideo,
                mPlaylistId,
                colorFilter,
                userId,
                mainFavouriteState,
                favouriteState,
                categoryPosition,
                position,
                isAutoPlay);
        MultiScreenService.addPlayerStateChangeListener(this);
        singleCommandService(MultiScreenService.START_ACCESS);
        // A TV that is already synced gets PLAY at once; otherwise the connect dialog is shown.
        if (isSyncTv()) {
            playTv();
        } else {
            showDialogConnect(true);
        }


    }

    private boolean isPlayOn() {
        return PlayOnManager.getInstance(this).isPlayOn();
    }

    private void showDialogPlayOn(boolean isStopBack) {
        if (canDialogShow) {
            canDialogShow = false;
            // The dialog gets the playlist title, category position and isStopBack; it is tagged
            // with its class name in the fragment manager.
            DialogPlayOnFragment dialogPlayOnFragment = DialogPlayOnFragment.newInstance(mPlaylistTitle, categoryPosition, isStopBack);
            dialogPlayOnFragment.show(getSupportFragmentManager(), DialogPlayOnFragment.class.getSimpleName());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canDialogShow = true;
                }
            }, 350);
        }
    }

    private void prepareVideos(String type, String state, String value, String index, String playListId, String userId) {
        // Sends the list details as string extras alongside the INFO command and the screen's
        // category; each call starts the service with one intent.
        Intent intent = new Intent(mActivity, MultiScreenService.class);
        intent.putExtra("command", MultiScreenService.INFO);
        intent.putExtra("type", type);
        intent.putExtra("state", state);
        intent.putExtra("value", value);
        intent.putExtra("index", index);
        intent.putExtra("playlist_id", playListId);
        intent.putExtra("user_id", userId);
        intent.putExtra("content_type", categoryName);
        this.startService(intent);
    }


    private void playTv() {
        // The cast event's name depends on whether the category is tvshow, compared without case;
        // the event is tagged before PLAY is sent.
        String eventName = "";
        if (categoryName.equalsIgnoreCase("tvshow")) {
            eventName = "[TV SHOW] Cast to TV";
        } else {
            eventName = "[MUSIC] Cast to TV(V2)";
        }
        Map<String, String> values = new HashMap<>();
        values.put("Channel", "MainActivity title");
        values.put("Playlist", mPlaylistTitle);
        Localytics.tagEvent(eventName, values);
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

    private void singleCommandService(int command) {
        // Every TV command is one startService intent with only the command extra, delivered to
        // MultiScreenService in the order sent.
        Intent intent = new Intent(mActivity, MultiScreenService.class);
        intent.putExtra("command", command);
        startService(intent);
    }


    private void playYoutubeVideo() {
        if (player != null) {

            // Start buffering
            player.loadVideo(getVideoId(), (int) currentTime);
            isPlaying = true;
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player is ignored, so fields and listeners are set only on a fresh
        // initialisation. The player controls orientation, landscape always goes fullscreen, and
        // the action bar hides 1.5 seconds later.
        if (!wasRestored) {
            isPlayer = true;
            player = youTubePlayer;
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
            playYoutubeVideo();
            player.setPlayerStateChangeListener(this);
            player.setPlaybackEventListener(this);
            player.setOnFullscreenListener(this);
            handler.postDelayed(actionHide, 1500);
            showLayoutDescription();
            txtDesTitle.setText("" + mVideoManager.getTitle());
        }
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(getApplicationContext(), "onInitializationFailure()", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String s) {
        // Starts playback after a video has loaded if the player is not already playing.
        if (!player.isPlaying()) {
            player.play();
        }
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {
        // An ended video moves on to the next one through nextVideo.
        try {
            nextVideo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason reason) {
        // An unplayable video is skipped like an ended one, a network error only shows its reason
        // in a toast, and other errors are ignored.
        if (reason == YouTubePlayer.ErrorReason.NOT_PLAYABLE) {
            try {
                nextVideo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reason == YouTubePlayer.ErrorReason.NETWORK_ERROR) {
            Toast.makeText(mActivity, reason + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlaying() {
        // Played time is counted only between onPlaying and onPaused, and only after
        // onVideoStatePlay has created the duration manager.
        if (mPlayedDurationManager != null) {
            mPlayedDurationManager.start();
        }
    }

    @Override
    public void onPaused() {
        if (mPlayedDurationManager != null) {
            mPlayedDurationManager.pause();
        }
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onSeekTo(int i) {

    }

    @Override
    public void onVolumeChange(int i) {

    }

    @Override
    public void onFullscreen(boolean b) {
        // Records the player's fullscreen state in the inherited isFullScreen field.
        isFullScreen = b;

    }

    @Override
    public void onVideoStatePause(int state, int currentTime) {

    }

    @Override
    public void onVideoStatePlay(int state, int currentTime) throws JSONException {
        if (mPlayedDurationManager == null) {
            mPlayedDurationManager = new DurationManager(mPlaylistTitle);
        }
        isUpdateContinues = true;
        txtDesTitle.setText("" + mVideoManager.getTitle());

        // PLAY_ON_TV also starts the duration count, since the phone player's onPlaying never
        // fires for TV playback; any state other than the two known ones plays on the phone.
        switch (state) {
            case PLAY_ON_PHONE:
                recordContinueWatching();
                playVideoOnPhone(currentTime);
                break;
            case PLAY_ON_TV:
                if (mPlayedDurationManager != null) {
                    mPlayedDurationManager.start();
                }
                playVideoOnTv(currentTime);
                break;
            default:
                playVideoOnPhone(currentTime);
                break;
        }
        // Logging runs after routing, for the video the manager now holds as current.
        VideoList videoList = mVideoManager.getCurrentVideoList();
        keepContentViewLog(videoList.getVideoId(), videoList.getStreamUrl(), videoList.getTitle());
    }


    private void keepContentViewLog(String id, String url, String title) {
        // Sends the same view to two analytics helpers; the tags join title and category with a
        // comma.
        AdmpLogData admpLogData = new AdmpLogData();
        admpLogData.setAction(AdmpAction.VIDEO_VIEW.toString());
        admpLogData.setId(id);
        admpLogData.setContentName(title);
        admpLogData.setContentUrl(url);
        admpLogData.setCategoryName(categoryName);
        admpLogData.setTags(title + "," + categoryName);
        ADMPUtility.sendAdmpData(this, admpLogData);
        FlurryAnalyze.newInstance().contentView(AdmpAction.VIDEO_VIEW.toString(), id, title, categoryName, TYPE_YOUTUBE);
    }


    @Override
    public void onVideoChangePosition(int currentPosition) {
        // List rows run one ahead of video indexes because of the header placeholder, so index 0
        // checks row 1 and -1 checks the placeholder.
        mListView.setItemChecked(currentPosition + 1, true);
        String imageUrl;

        // In the TV session the cover comes from the remote video id; otherwise it comes from the
        // current video.
        if (isNull) {
            String id = mVideoManager.getRemoteId();
            imageUrl = mVideoManager.getImageCover(id);
        } else {
            imageUrl = getImageCover();
        }
        try {
            Glide.with(mActivity)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .override(app.getDeviceWidth())
                            .fitCenter())
                    .into(imgRemoteTv);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onVideoEnd() {

        // Clears the flag that onVideoStatePlay sets on each play.
        isUpdateContinues = false;

    }

    @Override
    public void onCurrentVideo(String currentId) {
        // TV callbacks are posted with runOnUiThread because they update views; each uses an
        // inherited runnable, and the id and time variants create a new runnable carrying the
        // value.
        runOnUiThread(new CurrentTvVideoId(currentId));
    }

    @Override
    public void onTvLoading() {
        runOnUiThread(tvStateLoading);
    }

    @Override
    public void onTvStarted() {
        runOnUiThread(tvStarted);
    }

    @Override
    public void onTvNextVideo() {
        runOnUiThread(tvNext);
    }

    @Override
    public void onTvPlaying(long time) {
        runOnUiThread(new CurrentTvTime(time));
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
    public void createPlaylistSuccess(String message) {
        // Presenter results for create, add and remove are only shown as toasts; the list is not
        // reloaded here.
        showToast(message);
    }

    @Override
    public void createPlaylistFailed(String message) {
        showToast(message);
    }

    @Override
    public void addVideoSuccess(String message) {
        showToast(message);
    }

    @Override
    public void addVideoFailed(String message) {
        showToast(message);
    }

    @Override
    public void removeVideoSuccess(String message) {
        showToast(message);
    }

    @Override
    public void removeVideoFailed(String message) {
        showToast(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    @Override
    protected void onNewIntent() {

    }
}
