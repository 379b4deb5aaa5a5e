/*
 * Plays one fixed YouTube video and closes when it ends. onCreate logs a screen view, binds the
 * player view and initializes it with the developer key. The player reports back through the
 * OnInitializedListener methods here. Once it is ready, playback events arrive through the
 * PlayerStateChangeListener methods, of which only the end and error events act.
 */
package com.samsung.playback.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.garnolio.admprestclient.entity.AdmpAction;
import com.garnolio.admprestclient.entity.AdmpLogData;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.samsung.playback.R;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.util.ADMPUtility;
import com.samsung.playback.util.FlurryAnalyze;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlayerStateChangeListener {

    /**
     * Video id loaded on a fresh player start.
     */
    private final String DEFAULT_VIDEO = "D4dWIHnCbGw";
    private YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        KeepScreenViewLog();
        bindView();
        initInstanceState();
    }

    /**
     * Keep Log
     */
    private void KeepScreenViewLog() {
        // Sends a screen-view event to ADMP and to the analytics helper, using this class's simple
        // name as both the name and the tags.
        AdmpLogData admpLogData = new AdmpLogData();
        String name = this.getClass().getSimpleName();
        admpLogData.setAction(AdmpAction.SCREEN_VIEW.toString());
        admpLogData.setName(name);
        admpLogData.setTags(name);
        ADMPUtility.sendAdmpData(this, admpLogData);
        FlurryAnalyze.newInstance().screenView(AdmpAction.SCREEN_VIEW.toString(), name);
    }

    /**
     * Set only on a fresh initialization; stays null when the player was restored.
     */
    YouTubePlayer mPlayer;

    private void bindView() {
        youTubePlayerView = findViewById(R.id.youtube_player_view);
    }

    private void initInstanceState() {
        // 01. Set Youtube Player
        setUpYoutubePlayer();
    }

    /**
     * 01. Set Youtube Player
     */
    private void setUpYoutubePlayer() {
        // Initialization is asynchronous; the outcome arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize(Constant.DeveloperKey.YOUTUBE, this);
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its earlier state; loading and control flags are applied only on
        // a fresh start. The state listener goes on every player, so the end closes this screen.
        if (!wasRestored) {
            mPlayer = player;
            // The orientation-control flag lets the player rotate the screen when it enters or
            // leaves fullscreen.
            mPlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
            mPlayer.loadVideo(DEFAULT_VIDEO);
            mPlayer.setShowFullscreenButton(false);
        }
        player.setPlayerStateChangeListener(this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Failure only shows a toast; the screen stays open without a working player.
        Toast.makeText(getApplicationContext(), "onInitializationFailure()", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {
        // Closing on end returns the user to the previous screen.
        finish();
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        // The error reason's name is shown as a short toast, and playback is not retried.
        Toast.makeText(this, "" + errorReason.toString(), Toast.LENGTH_SHORT).show();
    }
}
