/*
 * Shows one category's playlists in a RecyclerView and reacts to taps, result intents and bus
 * events by starting playlist activities or reloading data. newInstance stores the title, target
 * URL and category position, and position 0 turns on the tv-show type, the continue list and the
 * native-ad fetch. onViewCreated only binds views, and initInstanceState then builds managers,
 * layout and listeners on top of them; startDownloadContent issues the first list request through
 * APIManager with this fragment as callback. The fields for playlists, continues, adapter and URLs
 * are shared with the base fragment, and every loader and handler here reads or rewrites them.
 */
package com.samsung.playback.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.samsung.playback.R;
import com.samsung.playback.activities.BeINWebviewActivity;
import com.samsung.playback.activities.LoginActivity;
import com.samsung.playback.activities.OtvPlaylistActivity;
import com.samsung.playback.activities.PlaylistActivity;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventChangeChannel;
import com.samsung.playback.busEvent.EventLocale;
import com.samsung.playback.busEvent.EventNewVideo;
import com.samsung.playback.db.NotificationDB;
import com.samsung.playback.listener.HidingScrollListener;
import com.samsung.playback.listener.OnPositionChangeListener;
import com.samsung.playback.manager.AnalyticsManager;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.DelayActionProcessManager;
import com.samsung.playback.manager.LanguageManager;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.manager.SharedPrefManager;
import com.samsung.playback.model.AdModel;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.network.APIManager;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistFragment extends BasePlaylistFragment {

    /**
     * Keys for the saved-state Bundle; onSaveInstanceState and restoreInstanceState must use the
     * same strings or restored fields come back empty.
     */
    private final String SAVE_STATE_USER_ID = "user_id";
    private final String SAVE_STATE_PLAYLISTS = "playlists";
    private final String SAVE_STATE_CONTINUES = "continues";

    private AnalyticsManager analyticsManager;
    private MyLoginManager mLoginManager;

    private Boolean isAdShow = false;
    /**
     * Adapter row (playlist index plus header rows) recorded just before the continue-list refresh
     * request with id 4 is sent.
     */
    private int currentPosition = 0;

    public PlaylistFragment() {
    }

    @Override
    String getFilterColor() {
        return colorActionBar;
    }

    @Override
    int getCategoryPosition() {
        // Reads arguments set by newInstance; a fragment made with the bare constructor has no
        // arguments and this call would throw.
        return getArguments().getInt(Constant.BundleKey.POSITION);
    }

    @Override
    int getUserId() {
        return userId;
    }

    /**
     * Position 0 later selects type "tvshow", enables the continue list and triggers the ad fetch
     * in onCreate; any other position gives type "music".
     */
    public static PlaylistFragment newInstance(String title, String url, int position) {

        Bundle args = new Bundle();
        args.putString(Constant.BundleKey.TITLE, title);
        args.putString(Constant.BundleKey.TARGET_URL, url);
        args.putInt(Constant.BundleKey.POSITION, position);

        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events can arrive before the
        // adapter exists, which is why the handlers check it for null.
        BusProvider.getInstance().register(this);
        analyticsManager = AnalyticsManager.getInstance(getActivity());

        //load ad for tv show
        if (getArguments() != null && getArguments().getInt(Constant.BundleKey.POSITION) == 0)
            getAdAPI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only looks up views; the setup that uses them lives in initInstanceState.
        Log.e("PlaylistFragment", "onViewCreated = Retry");

        mRecyclerView = view.findViewById(R.id.recycler);
        btnRetry = view.findViewById(R.id.btn_retry);
        progressBar = view.findViewById(R.id.progress);
        progressText = view.findViewById(R.id.txt_loading_data);
        txtNoData = view.findViewById(R.id.txt_no_data);
    }

    @Override
    protected void initInstanceState(Bundle savedInstanceState) {
        // Order matters: parseBundleData sets categoryPosition before initialValues reads it, and
        // setUpObject sets myLoginManager before initialValues asks it for the user id;
        // layoutManager and listener need the views bound in onViewCreated.
        mLoginManager = MyLoginManager.getInstance(mActivity);
        parseBundleData();
        setUpObject();
        initialValues();
        layoutManager();
        listener();
    }

    @Override
    protected void startDownloadContent() {
        load();
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Uses the same keys as onSaveInstanceState; the last line needs mRecyclerView to already
        // have a layout manager, or getLayoutManager() returns null and the restore throws.
        userId = savedInstanceState.getInt(SAVE_STATE_USER_ID);
        playlists = savedInstanceState.getParcelableArrayList(SAVE_STATE_PLAYLISTS);
        continues = savedInstanceState.getParcelableArrayList(SAVE_STATE_CONTINUES);
        Parcelable state = savedInstanceState.getParcelable("LISTVIEW_SAVED");
        mRecyclerView.getLayoutManager().onRestoreInstanceState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_STATE_USER_ID, userId);
        outState.putParcelableArrayList(SAVE_STATE_PLAYLISTS, playlists);
        outState.putParcelableArrayList(SAVE_STATE_CONTINUES, continues);
        outState.putParcelable("LISTVIEW_SAVED", mRecyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 10 with RESULT_OK and a position extra equal to this category;
        // a missing extra reads as -1.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK &&
                categoryPosition == data.getIntExtra(Constant.BundleKey.POSITION, -1)) {

            String id = data.getStringExtra(Constant.BundleKey.PLAYLIST_ID);
            int favorite = data.getIntExtra(Constant.BundleKey.FAVORITE, -1);
            boolean isUpdateContinues = data.getBooleanExtra(Constant.BundleKey.UPDATE_CONTINUES, false);
            int position = getPlaylistPositionById(id);
            // Example: playlist index 2 with one header row gives adapter row 3; when the id is
            // not found, index -1 is carried along into this sum.
            int currentAdapterPosition = position + adapter.getHeaderLayer();

            // A playlist no longer in the list (position -1) has no star to change.
            if (favorite != -1 && position != -1) {
                playlists.get(position).setFavorite(favorite);
                adapter.notifyDataSetChanged();
            }

            // Refreshes the continue list only when the result asked for it, this is category 0
            // and channelId equals "2" ignoring case. The query joins with "&" if targetUrl
            // already has "?", so "a?b=1" becomes "a?b=1&user_id=7" and "a" becomes "a?user_id=7".
            if (isUpdateContinues == true && categoryPosition == 0 && channelId != null && channelId.equalsIgnoreCase("2")) {
                currentPosition = currentAdapterPosition;
                new APIManager(4, getActivity(), this,
                        targetUrl + (targetUrl.contains("?") ? "&" : "?") + "user_id=" + userId, null, false).post(null);
            }
        }
    }

    /**
     * Linear scan comparing ids without regard to case; returns the first match's index, or -1
     * when none matches or the list is empty.
     */
    protected int getPlaylistPositionById(String itemId) {
        for (int i = 0; i < playlists.size(); i++) {
            if (playlists.get(i).getId().equalsIgnoreCase(itemId)) {
                return i;
            }
        }

        return -1;
    }

    private void setUpObject() {
        myLoginManager = MyLoginManager.getInstance(mActivity);
        languageManager = LanguageManager.getInstance(mActivity);
    }

    private void parseBundleData() {
        categoryPosition = getArguments().getInt(Constant.BundleKey.POSITION, 0);
        // Position 0 maps to "tvshow" and every other position to "music"; this string is sent as
        // the type when a continue entry is deleted.
        categoryType = categoryPosition == 0 ? "tvshow" : "music";
        mTitle = getArguments().getString(Constant.BundleKey.TITLE);
        mTitleEn = mTitle;
        targetUrl = getArguments().getString(Constant.BundleKey.TARGET_URL);
    }

    private void initialValues() {
        // Only category 0 gets the continue section.
        isContinuesEnable = categoryPosition == 0 ? true : false;
        userId = myLoginManager.getUserId();
    }

    private void load() {
        // Clearing channelUrl marks this as the default load, so loadRetry repeats load() and not
        // the last channel.
        channelUrl = null;
        if (targetUrl.contains("?"))
            new APIManager(0, getActivity(), this,
                    targetUrl + "&user_id=" + userId, null, false).post(null);
        else
            new APIManager(0, getActivity(), this,
                    targetUrl + "?user_id=" + userId, null, false).post(null);
    }

    /**
     * Retries whichever request was last made: the channel URL if one was set, otherwise the
     * default category URL.
     */
    private void loadRetry() {
        Log.e("PlaylistFragment", "loadRetry = Check Retry");

        if (channelUrl != null) {
            loadChannel();
        } else {
            load();
        }
    }

    /**
     * Stores the URL before clearing the adapter so that a later retry targets this channel; the
     * adapter may still be null if no list has been built yet.
     */
    public void loadChannel(String channelUrl) {
        this.channelUrl = channelUrl;

        if (adapter != null)
            adapter.removeAllData();

        loadChannel();
    }

    public void loadChannel() {
        // Posts channelUrl as given, with no user_id parameter appended, unlike load().
        new APIManager(0, getActivity(), this, channelUrl, null, false)
                .post(null);
    }

    private void layoutManager() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Turns off change animations so rows redrawn by notifyDataSetChanged, for example after a
        // favorite update, are not animated; the cast requires the RecyclerView's item animator to
        // be a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    private void listener() {
        Log.e("PlaylistFragment", "listener = Check Retry");

        btnRetry.setOnClickListener(this);
        // Scrolling drives the base fragment's hide() and show() through HidingScrollListener.
        mRecyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hide();
            }

            @Override
            public void onShow() {
                show();
            }
        });

        // Casts the host activity to PlaylistScrollChangeListener on every position change, so an
        // activity that does not implement it fails with ClassCastException.
        mRecyclerView.addOnScrollListener(new OnPositionChangeListener() {
            @Override
            public void onChanged(int position) {
                ((PlaylistScrollChangeListener) getActivity()).onChanged(categoryPosition, position);
            }
        });
    }

    /**
     * A data source equal to "otv" (case-sensitive) opens OtvPlaylistActivity, anything else
     * PlaylistActivity; the playlist's own favorite flag is passed before handing off to the
     * four-argument startIntent.
     */
    private void startIntent(Playlist obj, ImageView imgView, boolean autoPlay) {
        Class<?> cls = obj.getDataSource().equals("otv") ? OtvPlaylistActivity.class : PlaylistActivity.class;
        Intent intent = new Intent(mActivity, cls);
        intent.putExtra("DataSource", obj.getDataSource().equals("otv"));
        intent.putExtra(Constant.BundleKey.FAVORITE, obj.getFavorite());
        playbackAnalytics("type playlist", obj);
        startIntent(intent, obj, imgView, autoPlay);
    }

    /**
     * Unlike the plain playlist path, passes favorite 0 and the saved last video position of the
     * continue entry.
     */
    protected void startContinueIntent(int position, Playlist obj, ImageView imgView, boolean autoPlay) {
        Class<?> cls = obj.getDataSource().equals("otv") ? OtvPlaylistActivity.class : PlaylistActivity.class;
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("DataSource", obj.getDataSource().equals("otv"));
        intent.putExtra(Constant.BundleKey.FAVORITE, 0);
        intent.putExtra(Constant.BundleKey.VIDEO_POSITION, getLastVideoPosition(position));
        playbackAnalytics("type continue", obj);
        startIntent(intent, obj, imgView, autoPlay);
    }

    protected void playbackAnalytics(String type, Playlist playlist) {
        // The event label is "id|channel|title", for example "12|news|Evening".
        analyticsManager.setEvents(Constant.Analytics.PLAY_VIDEO, type, "" + playlist.getId() + "|" + playlist.getChannel() + "|" + playlist.getTitle());
    }

    private int getLastVideoPosition(int position) {
        // Bounds check: position 3 needs at least 4 entries; a null list or a short one yields -1.
        if (continues != null && continues.size() >= position + 1) {
            return continues.get(position).getLastVideoPosition();
        }

        return -1;
    }

    @Override
    public void onClick(View view) {
        // Only the retry button is handled; other views routed here do nothing.
        if (view == btnRetry)
            loadRetry();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Taps are ignored unless DelayActionProcessManager.isReady() returns true.
        if (DelayActionProcessManager.isReady()) {

            // The entry with id "9999" does not open a playlist: with both terms and privacy flags
            // set it opens BeINWebviewActivity or LoginActivity, otherwise goToPlayStore.
            if (playlists.get(position).getId().equalsIgnoreCase("9999")) {

                if (SharedPrefManager.getInstance(mActivity).isTermAndConditionBeIn()
                        && SharedPrefManager.getInstance(mActivity).isPrivacyPolicyBeIn()) {

                    // A Google or Facebook sign-in sends the user email to the web view; without
                    // either, the login screen is opened with "isBeIN" set to true.
                    if (mLoginManager.isFacebookSignIned() || mLoginManager.isGoogleSignIned()) {
                        Intent intent = new Intent(mActivity, BeINWebviewActivity.class);
                        intent.putExtra("USER", mLoginManager.getUserEmail());
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    } else {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("isBeIN", true);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }

                } else {

                    goToPlayStore();
                }

            } else {

                // A new-video entry is removed from NotificationDB by its numeric id before
                // opening; an id that is not a number makes parseInt throw.
                if (playlists.get(position).isNewVideo()) {
                    NotificationDB.getInstance(mActivity)
                            .deletePlaylist(Integer.parseInt(playlists.get(position).getId()));
                }
                // The clicked view is cast to ImageView, so item views reaching here must be
                // ImageViews.
                startIntent(playlists.get(position), (ImageView) view, false);
            }
        }
    }

    @Override
    public void onClickListener(View view) {

    }

    @Override
    public void onLongClickListener(View view) {

    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    @Override
    void onActionClick(View view, String id, final int position, int type) throws JSONException {

        // Type 0 reads from the main playlists, any other type from continues; the favorite
        // request is sent only when the entry is not yet a favorite, so taps on favorites do
        // nothing.
        Playlist removePlayList = type == 0 ? playlists.get(position) : continues.get(position);

        if (removePlayList.getFavorite() == 0) {
            requestApiFavorite(id);
        }
    }

    @Override
    public void onRemoveContinueAdapter() {

    }

    @Override
    public void onButtonPlayAllClicked(final View view, int type, final int position) {
        // Type 0 plays a main-list playlist and type 1 a continue entry from its last position,
        // both after 250 ms on the main looper; the list is read only when the runnable runs, not
        // at click time.
        switch (type) {
            case 0:
                if (DelayActionProcessManager.isReady()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startIntent(playlists.get(position), (ImageView) view, true);
                        }
                    }, 250L);
                }
                break;

            case 1:
                if (DelayActionProcessManager.isReady()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startContinueIntent(position, continues.get(position), (ImageView) view, true);
                        }
                    }, 250L);
                }
                break;

            default:
                break;
        }
    }

    @Override
    void onUpdateContinue() {
    }

    @Override
    public void onButtonRemoveClicked(int position) throws JSONException {
        // Deletes the entry locally first, then sends the same three fields as JSON and
        // RequestParams with request id 3; with an empty list nothing is sent, but the adapter is
        // still refreshed.
        if (continues.size() > 0) {
            new FormBody.Builder()
                    .add(Constant.Pair.USER_ID, "" + userId)
                    .add(Constant.Pair.PLAYLIST_ID, continues.get(position).getId())
                    .add(Constant.Pair.TYPE, categoryType);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Constant.Pair.USER_ID, "" + userId);
            jsonObject.put(Constant.Pair.PLAYLIST_ID, continues.get(position).getId());
            jsonObject.put(Constant.Pair.TYPE, categoryType);

            HashMap<String, String> requestMap = new HashMap<>();
            requestMap.put(Constant.Pair.USER_ID, "" + userId);
            requestMap.put(Constant.Pair.PLAYLIST_ID, continues.get(position).getId());
            requestMap.put(Constant.Pair.TYPE, categoryType);

            RequestParams params = new RequestParams(requestMap);

            continues.remove(position);
            new APIManager(3, getActivity(), this,
                    "http://api.example/api/user/deletelastvideo", jsonObject, false).post(params);
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onChangeChannelEvent(EventChangeChannel event) {
        // Only the fragment whose category matches the event position reloads; the others ignore
        // it.
        if (event.getPosition() == categoryPosition) {
            loadChannel(event.getTargetUrl());
        }
    }

    @Subscribe
    public void onLocaleEvent(EventLocale event) {
        // Rebuilds the adapter only when it already shows rows, so a language change before data
        // loads does nothing.
        if (adapter != null && adapter.getItemCount() > 0)
            setAdapter();
    }

    @Subscribe
    public void onNewVideoEvent(EventNewVideo event) {
        // Recomputes the new-video flags on every EventNewVideo that comes once the list is in.
        if (adapter != null && playlists != null) {
            // Runs only once both adapter and playlists exist.
            updateNewPlaylist(playlists);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be implemented by the host activity; the position-change scroll listener casts to it.
     */
    public interface PlaylistScrollChangeListener {

        void onChanged(int categoryPosition, int position);
    }

    public void goToPlayStore() {
        try {
            // Opens the installed app if a launch intent exists, otherwise its market page; the
            // outer catch covers a failed launch, and the inner catch swallows any error from the
            // market intent after printing it.
            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.beinsports.connect.apac");
            if (launchIntent != null) {
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(launchIntent);//null pointer check in case package name was not found
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.beinsports.connect.apac")));
                } catch (Exception anfe) {
                    anfe.printStackTrace();
                }
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void getAdAPI() {
        // Only a response whose "status" is true stores and applies an ad; a missing or false
        // status and each failure overload store null so no stale ad stays in SharedPrefManager.
        new AsyncHttpClient().get("http://api.example/api/channel/getnativeads", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (response.has("status")) {
                    if (response.optBoolean("status")) {
                        Gson gson = new Gson();
                        // Stores the whole response as a string, and the same string is parsed
                        // into AdModel with Gson.
                        String jsonModel = String.valueOf(response);

                        SharedPrefManager.getInstance(getActivity()).setAdModel(jsonModel);

                        AdModel adModel = gson.fromJson(jsonModel, AdModel.class);

                        setAdModelBasePlaylist(adModel);

                    } else {
                        SharedPrefManager.getInstance(getActivity()).setAdModel(null);
                    }

                } else {
                    SharedPrefManager.getInstance(getActivity()).setAdModel(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                SharedPrefManager.getInstance(getActivity()).setAdModel(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                SharedPrefManager.getInstance(getActivity()).setAdModel(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                SharedPrefManager.getInstance(getActivity()).setAdModel(null);

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_channel;
    }

    @Override
    public void onCallUserIdApi(String url, HashMap<String, String> params) {

    }
}
