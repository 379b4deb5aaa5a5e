/*
 * Drives a floating morph button that opens the main dialog and loads featured channel lists. The
 * constructor resolves singletons, tints the button and sets listeners, then posts the music
 * request. A music success stores its channels, shows the button and posts the TV request, whose
 * success stores TV channels with one fixed entry appended. A request start hides the button, and
 * each failure hides it and reposts the same request after RETRY_DELAY on the main looper. A
 * click, when DelayActionProcessManager.isReady() is true, opens a dialog for the current pager
 * page, disables the button for 200 ms and logs an analytics event.
 */
package com.samsung.playback.object;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.samsung.playback.R;
import com.samsung.playback.activities.MainActivity;
import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.controller.MainViewPagerController;
import com.samsung.playback.dialog.DialogMain;
import com.samsung.playback.global.MusicChannel;
import com.samsung.playback.global.TvChannel;
import com.samsung.playback.manager.AnalyticsManager;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.DelayActionProcessManager;
import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.network.APIManager;
import com.wnafee.vector.MorphButton;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FabButton implements APIRequestCallbacks, View.OnClickListener {

    private String TAG = "TAG";

    private MorphButton btnFab;
    private AnalyticsManager playbackAnalyticsManager;
    private Activity mActivity;
    private MainActivity mainActivity;

    private MyLoginManager myLoginManager;
    private MusicChannel musicChannel;
    private TvChannel tvChannel;

    private static final int MORPH_MENU_TO_CROSS = 0;
    private static final int MORPH_CROSS_TO_PLAY = 3;
    private static final int MORPH_PLAY_TO_CROSS = 2;
    private static final int MORPH_CROSS_TO_MENU = 1;

    /**
     * Request ids handed to each APIManager and received back in the callbacks; every switch below
     * routes on them, so the two values must stay distinct.
     */
    protected static final int API_CHANNEL_MUSIC = 1;
    protected static final int API_CHANNEL_TV = 2;
    /**
     * Milliseconds between a failed channel request and its repost.
     */
    private static final int RETRY_DELAY = 3000;

    /**
     * The activity must be a MainActivity, or the cast below throws ClassCastException.
     * setUpObject must run before startDownload, which reads the user id from myLoginManager.
     */
    public FabButton(Activity activity, MorphButton btnFab) {
        this.mActivity = activity;
        this.btnFab = btnFab;
        mainActivity = (MainActivity) activity;
        playbackAnalyticsManager = AnalyticsManager.getInstance(mainActivity);
        setUpObject();
        initInstanceState();
        startDownload();
    }

    private void setUpObject() {
        myLoginManager = MyLoginManager.getInstance(mActivity);
        musicChannel = MusicChannel.getInstance(mActivity);
        tvChannel = TvChannel.getInstance(mActivity);
    }

    private void initInstanceState() {
        setUpFabButton();
        setListener();
    }

    private void setUpFabButton() {
        // Tints the foreground drawable white using the color state list resource.
        btnFab.setForegroundTintList(mActivity.getResources().getColorStateList(R.color.white));

        setFabImageResource(MORPH_MENU_TO_CROSS);
    }

    private void setListener() {
        btnFab.setOnClickListener(this);
        btnFab.setOnStateChangedListener(new MorphButton.OnStateChangedListener() {
            @Override
            public void onStateChanged(MorphButton.MorphState state, boolean isAnimating) {
                // Because the button returns to START after each morph finishes, every click
                // morphs from the same start drawable.
                if (state == MorphButton.MorphState.END) {
                    // reset to the start state without animating
                    btnFab.setState(MorphButton.MorphState.START, false);
                }
            }
        });
    }

    private void startDownload() {
        // The current user id is read at call time; the TV request is not sent here, only after
        // this one succeeds.
        String url = "http://api.example/api/channel/featuremusic?user_id=" + myLoginManager.getUserId();
        // This object is the callback, so start, result and error for id API_CHANNEL_MUSIC come
        // back to the methods below.
        new APIManager(API_CHANNEL_MUSIC, mActivity, this, url, null, false).post(null);
    }

    public void show() {
        // Animates back to translation 0, cancelling any offset set by moveUp, with a stronger
        // deceleration (factor 2) than moveUp uses.
        btnFab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }


    /**
     * dy is an absolute translation, not an increment: calling moveUp(-100) twice leaves the
     * button at -100, not -200.
     */
    public void moveUp(int dy) {
        btnFab.animate().translationY(dy).setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
    }

    public void hide() {
    }

    public void setFabImageResource(int index) {
        // the same menu/cross morph pair is used for every index
        btnFab.setStartDrawable(R.drawable.fab_menu_to_cross);
        btnFab.setEndDrawable(R.drawable.fab_cross_to_menu);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fab) {
            // When not ready the click is dropped entirely, with no dialog and no analytics event.
            if (DelayActionProcessManager.isReady()) {
                onMorphClicked();
                playbackAnalyticsManager.setEvents(Constant.Analytics.FAB_BUTTON, "Click", "");
            }
        }
    }

    private void onMorphClicked() {
        // Disabled first so repeated taps cannot open a second dialog; delayVisibleFab enables it
        // again 200 ms later.
        btnFab.setEnabled(false);
        showDialog();
        delayVisibleFab();
    }

    private void showDialog() {
        // The index of the current pager page is passed to the dialog so it opens for the page
        // being viewed.
        int position = MainViewPagerController.getInstance().getViewPager().getCurrentItem();
        DialogMain dialogMain = new DialogMain();
        String tag = DialogMain.class.getSimpleName();
        dialogMain.newInstance(position).show(mainActivity.getSupportFragmentManager(), tag);
    }

    private void delayVisibleFab() {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                btnFab.setEnabled(true);
            }
        };
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onCallUserIdApi(String url, HashMap<String, String> parameters) {

    }

    @Override
    public void onAPIRequestStart(int requestId) {
        // Both known ids end by hiding the button through the statements after the switch; any
        // other id returns before reaching them.
        switch (requestId) {
            case API_CHANNEL_MUSIC:
                hide();
                if (btnFab.getVisibility() == View.VISIBLE) btnFab.setVisibility(View.INVISIBLE);
                break;
            case API_CHANNEL_TV:
                break;
            default:
                return;
        }
        hide();
        if (btnFab.getVisibility() == View.VISIBLE) btnFab.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAPIRequestResult(int requestId, String isSuccess, String result) {
        switch (requestId) {
            case API_CHANNEL_MUSIC:
                if (btnFab.getVisibility() != View.VISIBLE) {
                    btnFab.setVisibility(View.VISIBLE);
                }
                // The TV request is chained from the music success, so TV channels are fetched
                // only after music channels arrive.
                String url = "http://api.example/api/channel/featuretvshow?user_id=" + myLoginManager.getUserId();
                new APIManager(API_CHANNEL_TV, mActivity, this, url, null, false).post(null);
                // Parse errors are caught inside storeMusicChannel, so the button is still shown
                // when the result cannot be parsed.
                storeMusicChannel(result);
                show();
                break;
            case API_CHANNEL_TV:
                if (btnFab.getVisibility() != View.VISIBLE) {
                    btnFab.setVisibility(View.VISIBLE);
                }
                storeTvChannel(result);
                show();
                break;
        }
    }

    @Override
    public void onAPIRequestError(int requestId, String message) {
        // A failure reposts the same request after RETRY_DELAY ms. The button stays invisible
        // until one of the requests succeeds.
        switch (requestId) {
            case API_CHANNEL_MUSIC:
                if (btnFab.getVisibility() == View.VISIBLE) {
                    btnFab.setVisibility(View.INVISIBLE);
                }
                // A new APIManager is built for each retry, and the user id is read again at that
                // moment.
                String url = "http://api.example/api/channel/featuremusic?user_id=" + myLoginManager.getUserId();
                repostDelayed(new APIManager(API_CHANNEL_MUSIC, mActivity, this, url, null, false));
                break;
            case API_CHANNEL_TV:
                if (btnFab.getVisibility() == View.VISIBLE) {
                    btnFab.setVisibility(View.INVISIBLE);
                }
                url = "http://api.example/api/channel/featuretvshow?user_id=" + myLoginManager.getUserId();
                repostDelayed(new APIManager(API_CHANNEL_TV, mActivity, this, url, null, false));
                break;
        }
    }

    private void repostDelayed(final APIManager request) {
        // The runnable runs on the main looper after RETRY_DELAY, so a request that keeps failing
        // is reposted every 3000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                request.post(null);
            }
        }, RETRY_DELAY);
    }

    private void storeTvChannel(String result) {
        try {
            JSONObject jsonData = new JSONObject(result);
            // A result without an "items" array throws here; the outer catch logs it, and
            // tvChannel keeps its earlier channels.
            JSONArray channelArray = jsonData.getJSONArray("items");

            // Only the first server item's targetUrl becomes the application's defaultChannelUrl;
            // an empty array or a missing key leaves that field unchanged.
            if (channelArray.length() > 0) {
                JSONObject channelObject = channelArray.getJSONObject(0);
                if (channelObject.has("targetUrl"))
                    ((PlaybackApplication) mActivity.getApplication()).defaultChannelUrl = channelArray.getJSONObject(0).getString("targetUrl");
            }

            JSONObject jo = new JSONObject();
            try {
                // Builds one fixed channel entry, with id 25, that is added to every stored TV
                // list.
                jo.put("channel_id", 25);
                jo.put("channel_name_th", "Gossip Star");
                jo.put("channel_name", "Gossip");
                jo.put("channel_image", "http://www.thailanddropship.com/image/data/logo%20banner/Gossip_Star_logo_.png");
                jo.put("targetUrl", "http://feeds.example/feed/feed-channel-gossip.php");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Appended after the server items, so it is always last: three server items give four
            // stored channels.
            channelArray.put(jo);

            jsonData.put("items", channelArray);
            JSONArray jsonArray = channelArray;

            // The array parsed here is the same one that received the fixed entry, so the extra
            // channel reaches tvChannel.
            tvChannel.setChannels(JsonParser.getFeatureChannel(mActivity, jsonArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeMusicChannel(String result) {
        try {
            // Any parse failure is caught and logged, leaving musicChannel with its earlier
            // channels.
            JSONObject jsonData = new JSONObject(result);
            JSONArray jsonArray = jsonData.getJSONArray("items");
            musicChannel.setChannels(JsonParser.getFeatureChannel(mActivity, jsonArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
