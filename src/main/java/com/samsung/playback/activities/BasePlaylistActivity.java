/*
 * Base screen for a playlist: it reads the playlist's details from the launching intent, or from
 * the remote bundle model when that fails, and copies them into the shared VideosManager
 * singleton. It then switches the header, player, play-all and TV-remote layouts on and off. A
 * broadcast receiver registered in onStart and removed in onStop moves playback between phone and
 * TV and calls the subclass hooks onConnected and onDisConnected. The tv* runnables update the
 * remote play/pause button, the loading spinner and the played-duration timer. The timers are
 * reported in onDestroy, and back navigation returns the favourite and continue-update state to
 * the caller.
 */
package com.samsung.playback.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsung.playback.R;
import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.dialog.DialogConnection;
import com.samsung.playback.dialog.DialogDisconnect;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.DurationManager;
import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.PlayOnManager;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.model.BundleRemoteModel;
import com.samsung.playback.model.VideoList;
import com.samsung.playback.util.ViewUtil;
import com.samsung.playback.view.ComfordTextView;
import com.samsung.playback.view.RippleView;
import com.wnafee.vector.MorphButton;

import java.util.ArrayList;

import org.json.JSONException;

public abstract class BasePlaylistActivity extends BaseActivity {
    protected static final String CATEGORY_ZENSE_ENTERTAINMENT = "zense_entertainment";
    protected static final String CATEGORY_ZENSE_FOOTBALL = "zense_football";
    protected static final String CATEGORY_TV_SHOW = "tvshow";
    protected static final String CATEGORY_MUSIC = "music";
    protected static final String CATEGORY_ACCOUNT = "account";
    /**
     * Values handed to PlayOnManager.setPlayOn by the connection receiver: phone after a
     * disconnect, TV after a connect.
     */
    protected static final int PLAY_ON_PHONE = 0;
    protected static final int PLAY_ON_TV = 1;
    protected static final int ORIENTATION_PORTRAIT = 1;
    protected static final int ORIENTATION_LANDSCAPE = 2;
    protected static final String CATEGORY_SEARCH = "search";


    public FirebaseAnalytics mFirebaseAnalytics;
    protected YouTubePlayer player = null;
    protected PlaybackApplication app;
    protected boolean isNull;
    /**
     * Playlist fields filled by setUpBundle, either from the intent extras or from
     * BundleRemoteModel.
     */
    protected String mPlaylistId;
    protected String mPlaylistTitle;
    protected String mPlaylistImageUrl;
    protected String mPlaylistTotalVideo;
    protected String mPlaylistTargetUrl;
    /**
     * mainFavouriteState keeps the value the screen opened with, while favouriteState follows
     * later changes; onBackPressed compares the two to decide what to report.
     */
    protected int mainFavouriteState;
    protected int favouriteState;
    protected Bitmap bitmap;
    protected String colorFilter;
    protected int userId;
    protected DiscoverManager mDiscoverManager;
    protected MultiScreenManager mMultiScreenManager;
    protected PlayOnManager mPlayOnManager;

    protected LinearLayout layoutHeaderTitle;
    protected FrameLayout layoutRemoteTv;
    protected MorphButton btnRemoteState;
    protected Button btnRetry;
    protected ImageView imgRemoteTv;
    protected ProgressBar progressRemoteTv;
    protected View viewHeaderPlaceHolder;
    protected View viewFooterPlaceHolder;

    protected DurationManager mPlayedPlaylistManager;
    protected DurationManager mPlayedDurationManager;
    protected TextView txtTotalTime;
    protected TextView txtTotalVideo;
    protected RelativeLayout layoutHolderDescription;
    protected ListView mListView;
    protected ProgressBar progressListview;
    protected TextView txtNoData;
    protected FrameLayout layoutPlayer;
    protected View headerView;
    protected ImageView imgHeaderBackground;
    protected TextView txtHeaderTitle;
    protected RippleView ripple;
    protected ImageView imgFavourite;
    protected RelativeLayout layoutHideContain;
    protected LinearLayout layoutPlayAll;
    protected ImageView imgPlayAll;
    protected TextView txtPlayAll;
    protected ProgressBar progressHeader;
    protected RelativeLayout layoutDescription;
    protected TextView txtDesTitle;
    protected TextView txtDesStop;
    protected TextView txtDesFavourite;
    protected VideosManager mVideoManager;
    /**
     * When true, addAllVideoList also asks the VideosManager to rebuild its remote list after each
     * append.
     */
    protected boolean isAddAllRemoteVideos = false;
    /**
     * Marks the action bar as hidden in isHide, then hides it.
     */
    protected Runnable actionHide = new Runnable() {

        @Override
        public void run() {
            isHide = true;
            getSupportActionBar().hide();
        }
    };

    /**
     * Assumes mPlayedDurationManager has already been set, because it is not created in this
     * class; pausing it stops the played-duration count while the TV is paused.
     */
    protected Runnable tvPause = new Runnable() {
        @Override
        public void run() {
            mPlayedDurationManager.pause();
            // END is the morph state shown while the TV is paused and START while it plays, as
            // tvResume and tvStarted show.
            btnRemoteState.setState(MorphButton.MorphState.END, false);
        }
    };

    protected Runnable tvResume = new Runnable() {
        @Override
        public void run() {
            mPlayedDurationManager.start();
            btnRemoteState.setState(MorphButton.MorphState.START, false);
        }
    };

    protected Runnable tvError = new Runnable() {
        @Override
        public void run() {
        }
    };

    protected Runnable tvEnded = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Hands the VideosManager's current remote position to the subclass so the list can follow the
     * video the TV moved to.
     */
    protected Runnable tvNext = new Runnable() {
        @Override
        public void run() {
            onVideoChanged(mVideoManager.getRemotePosition());
        }
    };

    /**
     * Ends the loading state that tvStateLoading starts: it hides the spinner and shows the button
     * in its playing state.
     */
    protected Runnable tvStarted = new Runnable() {

        @Override
        public void run() {
            progressRemoteTv.setVisibility(View.INVISIBLE);
            btnRemoteState.setVisibility(View.VISIBLE);
            btnRemoteState.setState(MorphButton.MorphState.START, false);
        }
    };

    /**
     * A new TV video starts from zero, so the tracked time is reset before the spinner replaces
     * the button.
     */
    protected Runnable tvStateLoading = new Runnable() {
        @Override
        public void run() {
            currentTime = 0;
            btnRemoteState.setVisibility(View.INVISIBLE);
            progressRemoteTv.setVisibility(View.VISIBLE);
        }
    };

    protected boolean isHide = false;
    protected boolean isFullScreen = false;
    protected boolean isPlayer = false;
    protected boolean isUpdateContinues = false;
    protected boolean isAutoPlay = false;
    protected int mOrientation = -1;
    protected int categoryPosition;
    /**
     * Stays -1 unless the intent carries VIDEO_POSITION or the remote model supplies one; either
     * way it is passed to VideosManager.setPlayPosition.
     */
    protected int videoPosition = -1;
    /**
     * TV playback time: CurrentTvTime writes it and tvStateLoading sets it back to 0.
     */
    protected long currentTime = 0;
    protected String categoryName;

    protected String TYPE_OTV = "otv";
    protected String TYPE_YOUTUBE = "youtube";
    /**
     * Stays null when the intent has no "DataSource" extra, and on the fallback path; in the first
     * case null is what gets logged.
     */
    protected String dataSource;
    @Override
    protected void initInstances() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        app = (PlaybackApplication) getApplication();
        mMultiScreenManager = MultiScreenManager.getInstance();
        mDiscoverManager = DiscoverManager.getInstance();
        mPlayOnManager = PlayOnManager.getInstance(mActivity);
    }

    /**
     * Any exception while reading the extras (for example getExtras() returning null) jumps to the
     * fallback, which overwrites every field it covers with the remote model's values. The
     * fallback sets isNull, forces isAutoPlay to false and logs no analytics event.
     */
    void setUpBundle() {
        try {
            categoryPosition = getIntent().getExtras().getInt(Constant.BundleKey.CATEGORY_POSITION);
            colorFilter = getIntent().getExtras().getString(Constant.BundleKey.FILTER_COLOR);
            userId = getIntent().getExtras().getInt(Constant.BundleKey.USER_ID);
            // The bitmap is read only when its key is present, so bitmap keeps its previous value
            // otherwise.
            if (getIntent().getExtras().containsKey(Constant.BundleKey.BITMAP)) {
                bitmap = getIntent().getParcelableExtra(Constant.BundleKey.BITMAP);
            }
            mPlaylistId = getIntent().getExtras().getString(Constant.BundleKey.PLAYLIST_ID);
            mPlaylistTitle = getIntent().getExtras().getString(Constant.BundleKey.TITLE);
            mPlaylistImageUrl = getIntent().getExtras().getString(Constant.BundleKey.IMAGE_COVER);
            mPlaylistTotalVideo = getIntent().getExtras().getString(Constant.BundleKey.TOTAL_VIDEO);
            mPlaylistTargetUrl = getIntent().getExtras().getString(Constant.BundleKey.TARGET_URL);
            mainFavouriteState = getIntent().getExtras().getInt(Constant.BundleKey.FAVORITE);
            favouriteState = mainFavouriteState;
            // AUTO_PLAY and VIDEO_POSITION are optional: without them isAutoPlay stays false and
            // videoPosition stays -1.
            if (getIntent().getExtras().containsKey(Constant.BundleKey.AUTO_PLAY))
                isAutoPlay = getIntent().getExtras().getBoolean(Constant.BundleKey.AUTO_PLAY, false);
            if (getIntent().getExtras().containsKey(Constant.BundleKey.VIDEO_POSITION))
                videoPosition = getIntent().getExtras().getInt(Constant.BundleKey.VIDEO_POSITION);
            // A boolean extra picks the source tag: true gives "otv" and false gives "youtube".
            if (getIntent().getExtras().containsKey("DataSource"))
            {
                if(getIntent().getExtras().getBoolean("DataSource"))
                {
                    dataSource = TYPE_OTV;
                }
                else {
                    dataSource = TYPE_YOUTUBE;
                }
            }
            // The Playlist_View event carries the id, the title and the source tag read above.
            Bundle bundle = new Bundle();
            bundle.putString("Id",mPlaylistId);
            bundle.putString("Title",mPlaylistTitle);
            bundle.putString("DataSource",dataSource);
            mFirebaseAnalytics.logEvent("Playlist_View",bundle);
        } catch (Exception e) {
            // No usable extras: restore the playlist from the remote bundle model
            isNull = true;
            categoryPosition = BundleRemoteModel.getInstance(this).getTypePosition();
            userId = BundleRemoteModel.getInstance(this).getUserId();
            colorFilter = BundleRemoteModel.getInstance(this).getColorFilter();
            mPlaylistId = BundleRemoteModel.getInstance(this).getPlaylist_id();
            mPlaylistTitle = BundleRemoteModel.getInstance(this).getTitle();
            mPlaylistImageUrl = BundleRemoteModel.getInstance(this).getImageCover();
            mPlaylistTotalVideo = BundleRemoteModel.getInstance(this).getTotalVideo();
            mPlaylistTargetUrl = BundleRemoteModel.getInstance(this).getTargetUrl();
            mainFavouriteState = BundleRemoteModel.getInstance(this).getMainFavoriteState();
            favouriteState = BundleRemoteModel.getInstance(this).getFavoriteState();
            videoPosition = BundleRemoteModel.getInstance(this).getVideoPosition();
            isAutoPlay = false;
        }
        // Both paths end here, so the VideosManager always receives the user id, playlist id,
        // title, category and start position.
        setUserId();
        setPlaylistId();
        VideosManager.getInstance().setTitle(mPlaylistTitle);
        VideosManager.getInstance().setTypeContent(categoryPosition);
        VideosManager.getInstance().setPlayPosition(videoPosition);
        // Maps the category index to its name; for example 3 gives "music". Indexes outside 0–4
        // leave categoryName unchanged, and "search" is never chosen here.
        switch (categoryPosition) {
            case 0:
                categoryName = CATEGORY_ZENSE_ENTERTAINMENT;
                break;
            case 1:
                categoryName = CATEGORY_ZENSE_FOOTBALL;
                break;
            case 2:
                categoryName = CATEGORY_TV_SHOW;
                break;
            case 3:
                categoryName = CATEGORY_MUSIC;
                break;
            case 4:

                categoryName = CATEGORY_ACCOUNT;
                break;
        }
        keepPlaylistViewLog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared VideosManager is fetched and given this activity before super.onCreate runs,
        // so it is already set during the base class's creation.
        mVideoManager = VideosManager.getInstance();
        mVideoManager.setActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindView() {
        layoutHolderDescription = findViewById(R.id.layout_holder_description);
        mListView = findViewById(R.id.listView);
        progressListview = findViewById(R.id.progress_listview);
        btnRetry = findViewById(R.id.btn_retry);
        txtNoData = findViewById(R.id.txt_no_data);
        layoutPlayer = findViewById(R.id.layout_player);
        headerView = findViewById(R.id.header_view);
        imgHeaderBackground = findViewById(R.id.img_header_background);
        layoutHeaderTitle = findViewById(R.id.layout_header_title);
        txtHeaderTitle = findViewById(R.id.txt_header_title);
        ripple = findViewById(R.id.ripple);
        imgFavourite = findViewById(R.id.img_favourite);
        layoutHideContain = findViewById(R.id.layout_hide_contain);
        layoutPlayAll = findViewById(R.id.layout_play_all);
        imgPlayAll = findViewById(R.id.img_play_all);
        txtPlayAll = findViewById(R.id.txt_play_all);
        progressHeader = findViewById(R.id.progress_header);
        layoutDescription = findViewById(R.id.layout_description);
        txtDesTitle = findViewById(R.id.txt_des_title);
        txtDesStop = findViewById(R.id.txt_des_stop);
        txtDesFavourite = findViewById(R.id.txt_des_favourite);
        layoutRemoteTv = findViewById(R.id.layout_remote_tv);
        imgRemoteTv = findViewById(R.id.img_remote_tv);
        btnRemoteState = findViewById(R.id.btn_remote_state);
        progressRemoteTv = findViewById(R.id.progress_remote_tv);

        LayoutInflater inflater = getLayoutInflater();
        // The placeholders take the list's layout parameters but are not attached (attachToRoot is
        // false); a subclass has to add them as header and footer itself.
        viewHeaderPlaceHolder = inflater.inflate(R.layout.view_header_placeholder, mListView, false);
        viewFooterPlaceHolder = inflater.inflate(R.layout.view_footer_placeholder, mListView, false);
        // The totals views live inside the header placeholder, not the activity layout, so they
        // are looked up on that view.
        txtTotalVideo = viewHeaderPlaceHolder.findViewById(R.id.txt_total_video);
        txtTotalTime = viewHeaderPlaceHolder.findViewById(R.id.txt_totle_time);
    }

    @Override
    protected void onStart() {
        super.onStart();
        configFontSize();
        // onStart runs on every return to the foreground, but the null check creates and starts
        // the playlist timer only once per activity instance.
        startPlayPlaylistTimer();
        // Paired with the unregister in onStop, so the receiver is registered only while the
        // activity is started.
        registerConnectionReceiver();
    }

    private void registerConnectionReceiver() {
        registerReceiver(connectionReceiver, new IntentFilter("com.samsung.playback.connection"));
    }

    private void unregisterConnectionReceiver() {
        unregisterReceiver(connectionReceiver);
    }

    private void startPlayPlaylistTimer() {
        if (mPlayedPlaylistManager == null) {
            // The playlist timer is labelled with the playlist title, which setUpBundle sets.
            mPlayedPlaylistManager = new DurationManager(mPlaylistTitle);
            mPlayedPlaylistManager.start();
        }
    }

    private void keepPlaylistViewLog() {
    }

    private void configFontSize() {
        ViewUtil.detectFontScale(BasePlaylistActivity.this, 1.21f);
    }

    @Override
    protected void onStop() {
        unregisterConnectionReceiver();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Timers are reported before the base class is destroyed.
        pushAnalytics();
        super.onDestroy();
    }

    /**
     * Each timer reports only if it exists, tagged with the category index; the duration timer
     * exists only if something else created it.
     */
    private void pushAnalytics() {
        if (mPlayedPlaylistManager != null) {
            mPlayedPlaylistManager.finishPlayedPlaylist(categoryPosition);
        }
        if (mPlayedDurationManager != null) {
            mPlayedDurationManager.finishPlayedDuration(categoryPosition);
        }
    }

    /**
     * Reads the connection result; a "notFound" broadcast is ignored completely, even when
     * "connect" is set.
     */
    protected BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connect = intent.getBooleanExtra("connect", false);
            boolean isNotFound = intent.getBooleanExtra("notFound", false);
            if (isNotFound) return;
            if (connect) {
                showToast(getString(R.string.text_connected));
                setDevicePlayOn(PLAY_ON_TV);
                // Invalidating the menu makes onCreateOptionsMenu run again, so the sync icon
                // matches the new connection state.
                mActivity.invalidateOptionsMenu();
                onConnected();
            } else {
                showToast(getString(R.string.text_disconnected));
                // -1 clears the remote position before the subclass handles the disconnect.
                setRemotePosition(-1);
                setDevicePlayOn(PLAY_ON_PHONE);
                mActivity.invalidateOptionsMenu();
                try {
                    // A JSONException from the subclass is printed and swallowed so the receiver
                    // still returns normally.
                    onDisConnected();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Subclass hooks: called after a TV connect, after a disconnect, and from tvNext with the new
     * remote position.
     */
    abstract void onConnected();

    abstract void onDisConnected() throws JSONException;

    abstract void onVideoChanged(int position);

    public abstract void checkAutoPlay(boolean autoPlay) throws JSONException;

    @Override
    public void onBackPressed() {
        // -1 tells the caller that the favourite state is unchanged
        int index = mainFavouriteState == favouriteState ? -1 : favouriteState;

        // For example, opening with favourite 1 and leaving with 0 returns 0, while leaving with 1
        // returns -1.
        Intent intent = new Intent();
        intent.putExtra(Constant.BundleKey.POSITION, categoryPosition);
        intent.putExtra(Constant.BundleKey.PLAYLIST_ID, mPlaylistId);
        intent.putExtra(Constant.BundleKey.FAVORITE, index);
        intent.putExtra(Constant.BundleKey.UPDATE_CONTINUES, isUpdateContinues);
        setResult(Activity.RESULT_OK, intent);
        // Dispatch compares the exact class name, so a further subclass of either activity matches
        // neither branch: the result is set but the activity does not finish here.
        if (BasePlaylistActivity.this.getClass().getCanonicalName().equalsIgnoreCase(OtvPlaylistActivity.class.getCanonicalName())) {
            OtvPlaylistActivity otvPlaylistActivity = (OtvPlaylistActivity) this;
            // In fullscreen, back only leaves fullscreen. Otherwise the OTV activity closes its
            // player and finishes.
            if (otvPlaylistActivity.isFullScreen()) {
                otvPlaylistActivity.setOTVPlayerFullScreen(false);
            } else {
                otvPlaylistActivity.closeOTVPlayer();
                // The remote, player, header and play-all views are reset only on Lollipop or
                // later, before the exit animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    disableRemoteView();
                    disableYoutubePlayer();
                    enableHeaderView();
                    disableLayoutPlayAll();
                }
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                finish();
            }
        } else if (BasePlaylistActivity.this.getClass().getCanonicalName().equalsIgnoreCase(PlaylistActivity.class.getCanonicalName())) {
            // In fullscreen, back only leaves YouTube fullscreen; otherwise the player is paused
            // and released before finishing.
            if (isFullScreen)
                player.setFullscreen(false);
            else {
                if (null != player) {
                    // A failure while pausing or releasing the player is printed and does not stop
                    // the activity from finishing.
                    try {
                        player.pause();
                        player.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    disableRemoteView();
                    disableYoutubePlayer();
                    enableHeaderView();
                    disableLayoutPlayAll();
                }
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

    /**
     * Enabling hides the remote panel and the player, then shows the header and play-all.
     * Disabling hides only the header and play-all, and leaves the player and remote views as they
     * were.
     */
    protected void setHeaderViewEnable(boolean isEnable) {
        if (isEnable) {
            disableRemoteView();
            disableYoutubePlayer();
            enableHeaderView();
            enableLayoutPlayAll();
        } else {
            disableHeaderView();
            disableLayoutPlayAll();
        }
    }

    protected void enableYoutubePlayer() {
        layoutPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the hidden layouts keep their space; the same holds for every
     * disable method below.
     */
    protected void disableYoutubePlayer() {
        layoutPlayer.setVisibility(View.INVISIBLE);
    }

    protected void enableHeaderView() {
        headerView.setVisibility(View.VISIBLE);
    }

    protected void disableHeaderView() {
        headerView.setVisibility(View.INVISIBLE);
    }

    protected void enableLayoutPlayAll() {
        layoutPlayAll.setVisibility(View.VISIBLE);
        layoutHideContain.setVisibility(View.VISIBLE);
    }

    protected void disableLayoutPlayAll() {
        layoutPlayAll.setVisibility(View.INVISIBLE);
        layoutHideContain.setVisibility(View.INVISIBLE);
    }

    protected void enableRemoteView() {
        layoutRemoteTv.setVisibility(View.VISIBLE);
    }

    protected void disableRemoteView() {
        layoutRemoteTv.setVisibility(View.INVISIBLE);
    }

    protected void disableVideoDescriptionView() {
        layoutDescription.setVisibility(View.INVISIBLE);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
     */
    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playlist, menu);
        // Item 0 is the TV sync item. When a device has been discovered it is enabled, with the
        // selected icon while synced and the white icon otherwise; with no device found it is
        // greyed out and disabled.
        if (DiscoverManager.getInstance().hasFound()) {
            if (isSyncTv())
                menu.getItem(0).setIcon(R.mipmap.menu_discover_selected);
            else
                menu.getItem(0).setIcon(R.mipmap.menu_discover_white);
            menu.getItem(0).setEnabled(true);
        } else {
            menu.getItem(0).setIcon(R.mipmap.menu_discover_gone);
            menu.getItem(0).setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home acts like back. The sync item opens the disconnect controller while synced, and
        // otherwise the connection dialog with isFoundOnly false.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_sync_tv:
                if (isSyncTv())
                    showDialogController();
                else
                    showDialogConnect(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showDialogConnect(boolean isFoundOnly) {
        DialogConnection.newInstance(isFoundOnly).show(getSupportFragmentManager(), DialogConnection.class.getSimpleName());
    }

    protected void showDialogController() {
        DialogDisconnect.newInstance().show(getSupportFragmentManager(), DialogDisconnect.class.getSimpleName());
    }

    protected void setUpActionBar() {
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected boolean isSyncTv() {
        return mMultiScreenManager.isSynced();
    }

    protected int getStateOfVideo() {
        return mMultiScreenManager.getVideoState();
    }

    protected void setRemotePosition(int remotePosition) {
        mVideoManager.setRemotePosition(remotePosition);
    }

    protected void setRemoteList(ArrayList<VideoList> videoLists) {
        mVideoManager.setRemoteList(videoLists);
    }

    protected void setVideoList(ArrayList<VideoList> videoLists) {
        mVideoManager.setVideoList(videoLists);
    }


    /**
     * Empty here; subclasses may override it to place ads by list position.
     */
    protected void setAdsView(int position) {

    }

    /**
     * Appends to the local list and, when isAddAllRemoteVideos is set, rebuilds the remote list so
     * the TV queue also includes the new videos.
     */
    protected void addAllVideoList(ArrayList<VideoList> videoLists) {
        mVideoManager.addAllVideoList(videoLists);
        if (isAddAllRemoteVideos)
            mVideoManager.setRemoteList();
    }

    protected void resetPlayPosition() {
        mVideoManager.resetPlayPosition();
    }

    protected void setPlayPosition(int position) {
        mVideoManager.setPlayPosition(position);
    }

    protected int getPlayPosition() {
        return mVideoManager.getPosition();
    }

    public void autoPlay() throws JSONException {
        mVideoManager.autoPlay();
    }

    protected void nextVideo() throws JSONException {
        mVideoManager.next();
    }

    protected void setUserId() {
        // The int id becomes a string; an id missing from the extras reads as 0 and becomes "0".
        mVideoManager.setUserId(userId + "");
    }

    protected void setPlaylistId() {
        mVideoManager.setPlayListId(mPlaylistId);
    }

    protected String getVideoId() {
        return mVideoManager.getVideoId();
    }

    protected String getVideoTitle() {
        return mVideoManager.getTitle();
    }

    protected String getImageCover() {
        return mVideoManager.getImageCover();
    }

    protected boolean hasFound() {
        return mDiscoverManager.hasFound();
    }

    protected void setDevicePlayOn(int state) {
        mPlayOnManager.setPlayOn(state);
    }

    /**
     * Holds a TV playback time and copies it into currentTime when run.
     */
    protected class CurrentTvTime implements Runnable {
        private long time;

        public CurrentTvTime(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            currentTime = time;
        }
    }

    /**
     * Holds a TV video id; its run method does nothing with it.
     */
    protected class CurrentTvVideoId implements Runnable {
        private String id;

        public CurrentTvVideoId(String id) {
            this.id = id;
        }

        @Override
        public void run() {
        }
    }
}
