/*
 * Shared base for the playlist list fragments. It shows a loading state, parses the playlist
 * screen's JSON into channel colours and titles, a continue-watching list and a playlist list, and
 * binds them to a PlaylistAdapter in the RecyclerView. Responses come back through
 * onAPIRequestStart, onAPIRequestResult and onAPIRequestError, keyed by the API_* request ids, so
 * requests must be created with those ids. Title, colour and scroll changes are posted as bus
 * events tagged with categoryPosition. The view fields are dereferenced without null checks, so
 * they must be set before any request callback runs.
 */
package com.samsung.playback.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;
import com.samsung.playback.R;
import com.samsung.playback.adapter.PlaylistAdapter;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventChangeColors;
import com.samsung.playback.busEvent.EventScroll;
import com.samsung.playback.busEvent.EventUpdateTitle;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.callback.FavoriteCallBack;
import com.samsung.playback.callback.OnItemClickCallBack;
import com.samsung.playback.callback.PlaylistsCallBack;
import com.samsung.playback.db.NotificationDB;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.manager.LanguageManager;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.manager.SharedPrefManager;
import com.samsung.playback.model.AdModel;
import com.samsung.playback.model.NewPlaylist;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.network.APIManager;
import com.samsung.playback.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, favourite, playlist and API callback interfaces itself, so the adapter and
 * APIManager are handed this fragment.
 */
abstract class BasePlaylistFragment extends BaseStartToPlaylistFragment implements View.OnClickListener, OnItemClickCallBack, FavoriteCallBack, PlaylistsCallBack, APIRequestCallbacks {

    public static final int REQUEST_CHANNEL_CODE = 1012;

    /**
     * Returns the Thai title when the language manager reports Thai, otherwise the English one.
     * Both come from the channel section through manageTitle, so the result is null before a load
     * has set them.
     */
    public String getTitle() {
        return languageManager.isThaiLanguage() ? mTitle : mTitleEn;
    }

    /**
     * Sets only the Thai title, so in English getTitle still returns mTitleEn.
     */
    protected void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * The event carries only categoryPosition, not the title text.
     */
    public void updateTitle() {
        BusProvider.getInstance().postQueue(new EventUpdateTitle(categoryPosition));
    }
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected ArrayList<Playlist> continues;
    protected ArrayList<NewPlaylist> playlists;
    protected TextView progressText;
    protected ProgressBar progressBar;
    protected TextView txtNoData;
    protected Button btnRetry;
    protected Button layoutRoot;

    protected PlaylistAdapter adapter;

    protected MyLoginManager myLoginManager;
    protected String mTitle;
    protected String mTitleEn;
    protected int categoryPosition;
    protected String categoryType;
    protected int userId;
    protected LanguageManager languageManager;
    /**
     * for API
     */
    protected final int API_LOAD_PLAYLIST = 0;
    /**
     * These ids are compared in the three API callbacks, so a request built with any other id gets
     * no handling here.
     */
    protected final int API_FAVORITE = 1;
    protected final int API_REMOVE_CONTINUE_WATCHING = 3;
    protected final int API_UPDATE_CONTINUE_WATCHING = 4;
    protected final int CATE_MUSIC = 1;
    protected final int CATE_TV = 0;


    protected String targetUrl;
    protected final int REQUEST_CODE = 10;
    protected final int RESULT_OK = -1;
    protected final int RESULT_CANCELED = 0;
    protected final String CHANNEL_RECOMMENDATION = "2";
    /**
     * Taken from the channel section's channel_id in typeChannel. It stays null until a response
     * with a channel section arrives.
     */
    public String channelId = null;
    protected String channelUrl = null;
    /**
     * Replaced by manageColor. colorActionBar also feeds the adapter filter and Color.parseColor
     * for the snackbar, so it must stay in #RRGGBB or #AARRGGBB form.
     */
    protected String colorActionBar = "#ffffff";
    protected String colorStatusBar = "#ffffff";
    protected String colorText = "#ff585858";
    protected String colorIcon = "#cccccc";
    protected String white = "#ffffff";
    protected String gray = "#cccccc";
    /**
     * When false, continue-watching items from the server are dropped and continues stays null.
     */
    protected boolean isContinuesEnable = false;
    /**
     * Cleared when a snackbar is replaced by another, so the replaced one's dismissal does not
     * show the bars again. It is set again whenever a snackbar shows.
     */
    protected boolean canDismiss = true;
    /**
     * Stays false until the first onResume, so that first resume skips re-posting colours and
     * title.
     */
    protected boolean isStarted = false;
    /**
     * Ad data indexed by categoryPosition. It is re-read from shared preferences on each
     * convertToNewPlaylist.
     */
    private AdModel adModel;
    private String inAdsUrl = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dlinearvpaid2js&correlator=";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onResume() {
        // The theme runs before the data. On each resume after the first, colours and title are
        // re-posted and the list's new-video flags are refreshed.
        super.onResume();
        updateTheme();
        updateData();
    }

    private void updateData() {
        // An adapter that already has items is kept and only its new-video flags are recomputed.
        // Otherwise a fresh adapter is built from the current lists, which may still be null
        // before the first load.
        if(adapter != null && adapter.getItemCount() > 0){
            updateNewPlaylist(playlists);
            adapter.notifyDataSetChanged();
        }
        else {
            setAdapter();
        }
    }

    private void updateTheme() {
        if (isStarted) {
            updateColors();
            updateTitle();
        }
        isStarted = true;
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. This fragment is passed
     * for each of the three callback parameters.
     */
    protected void setAdapter() {
        adapter = new PlaylistAdapter(mActivity, this, this, this);
        adapter.setPlaylists(playlists);
        adapter.setContinues(continues);
        adapter.setColorFilter(colorActionBar);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns true only when the key exists and its string value is not empty. Any JSONException
     * is printed and treated as absent.
     */
    private boolean hasKey(JSONObject jsonObject, String key) {
        String value;
        try {
            if (jsonObject.has(key)) {
                value = jsonObject.getString(key);
                if (!value.equalsIgnoreCase("")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts EventScroll code 0. show posts 1 and moveUp posts 2 with a height; the bus receiver
     * decides what each code does.
     */
    protected void hide() {
        BusProvider.getInstance().postQueue(new EventScroll(0));
    }

    protected void show() {
        BusProvider.getInstance().postQueue(new EventScroll(1));
    }

    protected void moveUp(int height) {
        BusProvider.getInstance().postQueue(new EventScroll(2, height));
    }

    /**
     * Shows a four-second undo snackbar after a favourite is removed. Undo passes the same view,
     * id, position and type to the subclass's onActionClick. On show the content is moved up by
     * the snackbar's height, given as a negative value. On dismiss the bars are shown again,
     * unless onDismissByReplace has already cleared canDismiss.
     */
    protected void showScankBar(final View view, int colorFilter, final String playlistId, final int position, final int type) {
        SnackbarManager.show(
                Snackbar.with(getActivity())
                        .text(getResources().getString(R.string.text_bookmark_remove))
                        .duration(4000)
                        .dismissAnimation(false)
                        .actionLabel(getResources().getString(R.string.action_undo))
                        .actionColor(colorFilter)
                        .actionListener(new ActionClickListener() {

                            @Override
                            public void onActionClicked(Snackbar snackbar) {
                                try {
                                    // A JSONException thrown by the subclass is printed and
                                    // swallowed here.
                                    onActionClick(view, playlistId, position, type);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(Snackbar snackbar) {
                                canDismiss = true;
                                moveUp(-snackbar.getHeight());
                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {
                                canDismiss = true;
                            }

                            @Override
                            public void onShown(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismiss(Snackbar snackbar) {
                                if (canDismiss) {
                                    show();
                                }
                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {
                                canDismiss = false;
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }
                        })

        );
    }

    /**
     * Receives the arguments of the removed favourite when undo is tapped.
     */
    abstract void onActionClick(View view, String playlistId, int position, int type) throws JSONException;

    abstract void onUpdateContinue();

    @Override
    public void onAPIRequestStart(int reqId) {
        // Only the playlist load shows progress, and only when nothing is listed yet (no adapter,
        // or an empty one), so a reload over an existing list stays silent. Any earlier error text
        // and retry button are hidden either way.
        switch (reqId) {
            case API_LOAD_PLAYLIST:
                if(progressBar.getVisibility() != View.VISIBLE){
                    if(adapter == null){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    else {
                        if(adapter.getItemCount() == 0){
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if(progressText.getVisibility() != View.VISIBLE){
                    if(adapter == null){
                        progressText.setVisibility(View.VISIBLE);
                    }
                    else {
                        if(adapter.getItemCount() == 0){
                            progressText.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (txtNoData.getVisibility() == View.VISIBLE) {
                    txtNoData.setVisibility(View.GONE);
                }
                if (btnRetry.getVisibility() == View.VISIBLE) {
                    btnRetry.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onAPIRequestResult(int reqId, final String apiName, final String strResult) {
        // Playlist loads first hide the progress views and then parse. Other results go to their
        // own handlers, and unknown ids are ignored.
        switch (reqId) {
            case API_LOAD_PLAYLIST:
                if(progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                if(progressText.getVisibility() == View.VISIBLE) {
                    progressText.setVisibility(View.GONE);
                }
                onPlaylistResult(reqId, strResult);
                break;
            case API_FAVORITE:
                onFavoriteResult(strResult);
                break;
            case API_REMOVE_CONTINUE_WATCHING:
                // After a continue-watching item is removed, an empty continues list makes the
                // same adapter be reset with no continues and attached again, so the list is
                // rebuilt without that section. The adapter must already exist.
                if (continues == null || continues.size() == 0) {
                    adapter.setPlaylists(playlists);
                    adapter.setContinues(null);
                    adapter.setColorFilter(colorActionBar);
                    mRecyclerView.setAdapter(adapter);
                }
                break;
            case API_UPDATE_CONTINUE_WATCHING:
                onUpdateContinuesResult(strResult);
                break;
        }
    }


    /**
     * The response is a JSON array of typed sections handled in order: playlist, continueWatching
     * and channel, with other types ignored. A channel section with channel_id 21 sets a flag, so
     * the next playlist section gets one fixed entry at the front and its count raised by one; the
     * flag is used only once. Any exception, including a missing key, stops parsing and goes to
     * onAPIRequestError with the system-failure text, while sections already handled stay applied.
     */
    private void onPlaylistResult(int reqId, String strResult) {
        try {
            JSONArray mArray = new JSONArray(strResult);
            JSONObject mObject;
            String typePlaylist;
            boolean isBeinPlaylist = false;
            for (int i = 0; i < mArray.length(); i++) {
                mObject = mArray.getJSONObject(i);
                typePlaylist = mObject.getString("type");
                if (typePlaylist.equalsIgnoreCase("playlist")) {
                    // A playlist section after channel 21 gets the beIN banner entry prepended
                    if(isBeinPlaylist){
                        isBeinPlaylist = false;
                        int numberOfPlaylist = mObject.getInt("numberOfPlaylist");
                        // Raises the count by one, so 4 becomes 5. A section reporting 0 becomes
                        // 1, so typePlaylists lists it instead of showing the empty text.
                        numberOfPlaylist = ++numberOfPlaylist;
                        mObject.put("numberOfPlaylist", numberOfPlaylist);
                        // The org.json parser accepts these single-quoted keys and values.
                        String strBeinPlaylist = "{" +
                                "'datasource': 'otv'," +
                                "'playlist_id': '9999'," +
                                "'title': 'beIN SPORTS CONNECT'," +
                                "'isFavorite': 0," +
                                "'lastUpdate': '1 minute ago.'," +
                                "'numberOfView': '0'," +
                                "'numberOfVideo': '0'," +
                                "'totalTime': '09:09:09'," +
                                "'channel': 'Sports Channel'," +
                                "'channelImage': 'http://media.example/assets/banner-bein/bein.jpg'," +
                                "'imageCover': 'http://media.example/assets/banner-bein/bein.jpg'," +
                                "'stickerTagImage': 'http://media.example/assets/banner-bein/bein.jpg'," +
                                "'targetUrl': 'http://media.example'" +
                                "}";
                        JSONObject json_bein_playlist = new JSONObject(strBeinPlaylist);

                        // The items are copied into a new array so the fixed entry comes first,
                        // followed by the original items in their order.
                        JSONArray newArray_item_playlist = new JSONArray();
                        JSONArray array_item_playlist = mObject.getJSONArray("items");
                        newArray_item_playlist.put(json_bein_playlist);
                        for (int q = 0; q < array_item_playlist.length(); q++) {
                            newArray_item_playlist.put(array_item_playlist.get(q));
                        }
                        mObject.put("items", newArray_item_playlist);

                    }

                    typePlaylists(mObject);
                } else if (typePlaylist.equalsIgnoreCase("continueWatching")) {
                    typeContinues(mObject);
                } else if (typePlaylist.equalsIgnoreCase("channel")) {
                    // This local shadows the field; typeChannel below stores the same value in the
                    // field.
                    String channelId = mObject.getString("channel_id");
                    if(channelId.equalsIgnoreCase("21")){
                        isBeinPlaylist = true;
                    }
                    typeChannel(mObject);
                }
            }
        } catch (Exception e) {
            String strErrorMsg = getString(R.string.text_system_failure);
            onAPIRequestError(reqId, strErrorMsg);
            e.printStackTrace();
        }
    }

    /**
     * With zero playlists, the empty-playlist text is shown and playlists and the adapter are left
     * unchanged. Otherwise the items replace playlists and a new adapter is built.
     */
    private void typePlaylists(JSONObject mObject) throws Exception {
        int numberOfPlaylist = mObject.getInt("numberOfPlaylist");
        if (numberOfPlaylist == 0) {
            if(txtNoData.getVisibility() != View.VISIBLE){
                txtNoData.setVisibility(View.VISIBLE);
            }
            txtNoData.setText(getActivity().getResources().getString(R.string.text_emply_playlist));
        } else {
            JSONArray mArray = mObject.getJSONArray("items");
            playlists = convertToNewPlaylist(JsonParser.getPlaylistDataList(mArray));
            Logger.d("OTV", "load playlist");
            setAdapter();
        }
    }

    /**
     * Copies each Playlist field by field. The new-video flag is looked up in NotificationDB by
     * the id parsed as an integer, so a non-numeric id throws NumberFormatException, which reaches
     * onPlaylistResult's catch. If stored ad data has an entry at categoryPosition, an ad item
     * with that entry's title, thumbnail and vast is then inserted.
     */
    protected ArrayList<NewPlaylist> convertToNewPlaylist(ArrayList<Playlist> playlistDataList) {
        ArrayList<NewPlaylist> playlists = new ArrayList<>();
        for (int i = 0; i < playlistDataList.size(); i++){
            playlists.add(new NewPlaylist(playlistDataList.get(i).getId(),
                    playlistDataList.get(i).getTitle(),
                    playlistDataList.get(i).getFavorite(),
                    playlistDataList.get(i).getLastUpdate(),
                    playlistDataList.get(i).getNumberOfView(),
                    playlistDataList.get(i).getNumberOfVideo(),
                    playlistDataList.get(i).getChannel(),
                    playlistDataList.get(i).getChannelImage(),
                    playlistDataList.get(i).getImageCover(),
                    playlistDataList.get(i).getStickerTagImage(),
                    playlistDataList.get(i).getTargetUrl(),
                    playlistDataList.get(i).getTotalTime(),
                    playlistDataList.get(i).getLastVideoPosition(),
                    playlistDataList.get(i).getDataSource(),
                    NotificationDB.getInstance(mActivity).isNewVideoOfPlaylist(Integer.parseInt(playlistDataList.get(i).getId())),
                    ""
            ));
        }

        adModel = getAdModelBasePlaylist();

        // The ad goes at index 2 to 5 of the converted list, counting the items added above.
        if(adModel != null && categoryPosition < adModel.data.size()) {
            playlists.add(randomPositionAd(), new NewPlaylist("11561111", adModel.data.get(categoryPosition).title, 0, "", "", "",
                    "", "", adModel.data.get(categoryPosition).thumbnail, "", "", "", 0,
                    "", false, adModel.data.get(categoryPosition).vast));
        }

        return playlists;
    }

    private int randomPositionAd() {
        // nextInt(4) gives 0 to 3, and adding 2 gives 2 to 5.
        return new Random().nextInt(4) + 2;
    }

    /**
     * Recomputes only each item's new-video flag in place, and does nothing for a null list. The
     * ad item's numeric id is looked up like any other.
     */
    protected void updateNewPlaylist(ArrayList<NewPlaylist> playlists) {
        if(playlists != null) {
            for (NewPlaylist playlist : playlists) {
                NotificationDB notificationDB = NotificationDB.getInstance(mActivity);
                playlist.setNewVideo(notificationDB.isNewVideoOfPlaylist(Integer.parseInt(playlist.getId())));
            }
        }
    }

    /**
     * items is read before the count check, so a section without items throws even when the count
     * is 0. Only continues is set here; the adapter picks it up when setAdapter next runs, for
     * example from a playlist section later in the same response.
     */
    private void typeContinues(JSONObject mObject) throws Exception {
        int numberOfPlaylist = mObject.getInt("numberOfPlaylist");
        JSONArray mArray = mObject.getJSONArray("items");
        if (numberOfPlaylist == 0) {
            continues = null;
        } else if (isContinuesEnable) {
            continues = JsonParser.getPlaylistDataList(mArray);
        } else {
            continues = null;
        }
    }

    /**
     * Parses the stored JSON with Gson on each call. When nothing is stored, the held adModel is
     * returned unchanged, including one given through setAdModelBasePlaylist.
     */
    private AdModel getAdModelBasePlaylist() {
        String adModelStr = SharedPrefManager.getInstance(getActivity()).getAdModel();
        if(adModelStr != null){
            Gson gson = new Gson();
            adModel = gson.fromJson(adModelStr, AdModel.class);
        }
        return adModel;
    }

    /**
     * Replaced on the next convertToNewPlaylist whenever preferences hold ad data.
     */
    public void setAdModelBasePlaylist(AdModel adModel){
        this.adModel = adModel;
    }

    /**
     * Titles are updated only when both names are present, while colours are processed for every
     * channel section.
     */
    private void typeChannel(JSONObject mObject) throws JSONException {
        if (mObject.has("channel_name") && mObject.has("channel_name_th")) {
            manageTitle(mObject);
        }
        if (mObject.has("channel_id")) {
            this.channelId = mObject.getString("channel_id");
            Logger.e("typeChannel", "channelId = " + this.channelId);
        }
        manageColor(mObject);
    }

    /**
     * Each colour takes the server value when it is present and not empty. The action and status
     * bar colours otherwise fall back to theme colours written in hex with alpha, so 0xFF123456
     * becomes #ff123456. Text and icon colours fall back to gray.
     */
    private void manageColor(JSONObject mObject) throws JSONException {
        if (hasKey(mObject, "color_primary")) {
            colorActionBar = mObject.getString("color_primary");
        } else {
            colorActionBar = "#" + Integer.toHexString(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }

        if (hasKey(mObject, "color_primary_dark")) {
            colorStatusBar = mObject.getString("color_primary_dark");
        } else {
            colorStatusBar = "#" + Integer.toHexString(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }

        if (hasKey(mObject, "text_color")) {
            colorText = mObject.getString("text_color");
        } else {
            colorText = gray;
        }

        if (hasKey(mObject, "icon_color")) {
            colorIcon = mObject.getString("icon_color");
        } else {
            colorIcon = gray;
        }

        updateColors();
    }

    /**
     * The event carries fixed colour literals, not the channel colour fields.
     */
    protected void updateColors() {
        BusProvider.getInstance().postQueue(new EventChangeColors(categoryPosition, "#78909C", "#78909C", "#fbe9e7", "#fbe9e7"));
    }

    /**
     * Only category position 0 posts the title update while parsing; other positions re-post it on
     * onResume after the first.
     */
    private void manageTitle(JSONObject mObject) throws JSONException {
        mTitle = mObject.getString("channel_name_th");
        mTitleEn = mObject.getString("channel_name");

        if(categoryPosition == 0){
            updateTitle();
        }
    }


    @Override
    public void OnFavorite(View view, String playlistId, int position, int type) throws JSONException {
        requestApiFavorite(playlistId);
    }

    @Override
    public void OnUnFavorite(View view, String playlistId, int position, int type) throws JSONException {
        requestApiFavorite(playlistId);
        showScankBar(view, Color.parseColor(colorActionBar), playlistId, position, type);
    }

    /**
     * Acts only when success reads "true". The id comes from the key palylist_id; msg "favorite"
     * marks the item and "remove favorite" unmarks it, and any other msg changes nothing. Parse
     * errors are printed.
     */
    private void onFavoriteResult(String strResult) {
        try {
            JSONObject mObject = new JSONObject(strResult);
            String stateText = mObject.getString("success");
            String msg = mObject.getString("msg");
            if (stateText.equalsIgnoreCase("true")) {
                String playlistID = mObject.getString("palylist_id");
                if (msg.equalsIgnoreCase("favorite")) {
                    adapter.favourite(playlistID);
                } else if (msg.equalsIgnoreCase("remove favorite")) {
                    adapter.unFavourite(playlistID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only continueWatching sections matter. A non-zero count refreshes the adapter even when
     * continues are disabled, in which case it is cleared to null first. A zero count sets
     * continues to null without notifying, so a list already on screen stays until the next
     * rebind. The adapter must already exist.
     */
    private void onUpdateContinuesResult(String strResult) {
        try {
            JSONArray mArray = new JSONArray(strResult);
            boolean needToUpdate = false;
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObject = mArray.getJSONObject(i);
                String typePlaylist = mObject.getString("type");
                if (typePlaylist.equalsIgnoreCase("continueWatching")) {
                    int numberOfPlaylist = mObject.getInt("numberOfPlaylist");
                    JSONArray mArrayContinues = mObject.getJSONArray("items");
                    if (numberOfPlaylist == 0) {
                        continues = null;
                        needToUpdate = false;
                    } else {
                        if (isContinuesEnable) {
                            continues = JsonParser.getPlaylistDataList(mArrayContinues);

                        } else {
                            continues = null;
                        }
                        needToUpdate = true;
                    }

                    if (needToUpdate) {
                        adapter.setContinues(continues);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAPIRequestError(int reqId, String strErrorMsg) {
        switch (reqId) {
            case API_LOAD_PLAYLIST:
                if(progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                if(progressText.getVisibility() == View.VISIBLE) {
                    progressText.setVisibility(View.GONE);
                }

                if(txtNoData.getVisibility() != View.VISIBLE){
                    txtNoData.setVisibility(View.VISIBLE);
                }

                if(btnRetry.getVisibility() != View.VISIBLE){
                    btnRetry.setVisibility(View.VISIBLE);
                }

                txtNoData.setText(strErrorMsg);
                break;
            case API_FAVORITE:
                showToast(strErrorMsg);
                break;
        }
    }

    /**
     * Sends playlist_id and the user id, as text, through RequestParams built from the map. It is
     * tagged API_FAVORITE, so the reply arrives in onFavoriteResult.
     */
    protected void requestApiFavorite(String playlistId) throws JSONException {
        FormBody.Builder body = new FormBody.Builder()
                .add("playlist_id", playlistId)
                .add(Constant.JSON.Pair.USER_ID, "" + userId);
        JSONObject jObject = new JSONObject();
        jObject.put("playlist_id", playlistId);
        jObject.put(Constant.JSON.Pair.USER_ID, "" + userId);
        APIRequestCallbacks callbacks = this;
        String apiUrl = "http://media.example/api/user/favorite";
        HashMap<String, String> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put(Constant.JSON.Pair.USER_ID, "" + userId);
        RequestParams rp = new RequestParams(params);
        APIManager manager = new APIManager(API_FAVORITE, this.mActivity, callbacks, apiUrl, null, false);
        manager.post(rp);
    }
}
