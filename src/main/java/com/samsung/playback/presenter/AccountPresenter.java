/*
 * Drives an account screen through the AccountImpl view: it starts HTTP requests through
 * APIManager, each tagged with a private integer id, and turns the start, result and error
 * callbacks into view updates by switching on that id. Loading the user id and loading channel
 * content show a progress state and, on failure, an error text with a retry button, and retry
 * reloads the given link. Deleting or editing a user playlist posts the playlist fields and, on a
 * 200 status in the reply, refreshes the view's temporary playlist copy. Menu clicks are passed on
 * to the view, which sorts, shares, edits or asks to confirm a delete.
 */
package com.samsung.playback.presenter;

import android.app.Activity;
import android.view.MenuItem;

import com.loopj.android.http.RequestParams;
import com.samsung.playback.R;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.impl.AccountImpl;
import com.samsung.playback.impl.CallServerAction;
import com.samsung.playback.impl.PopupDialogAction;
import com.samsung.playback.impl.PopupPlaylistAction;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.model.Channel;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.network.APIManager;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for AccountImpl
 */

public class AccountPresenter implements APIRequestCallbacks, CallServerAction, PopupDialogAction, PopupPlaylistAction {
    /**
     * Request ids handed to APIManager and echoed back in every callback; each switch below picks
     * its branch by these values, so they must stay distinct.
     */
    private static final int API_GET_USER_ID = 114;
    private static final int API_LOAD_CONTENT = 556;
    // these constants are for requests that delete, update my playlist, share my playlist
    private static final int API_DELETE = 601;
    private static final int API_EDIT = 602;
    private static final int API_SHARE = 603;
    private AccountImpl mAccountImpl;
    private Activity mActivity;
    private MyLoginManager mLoginManager;

    public AccountPresenter(Activity activity, AccountImpl impl) {
        mActivity = activity;
        mAccountImpl = impl;
        // The login manager supplies the parameters and link for the user-id request and keeps the
        // parsed user id.
        mLoginManager = MyLoginManager.getInstance(activity);
    }

    @Override
    public void loadUserId() throws JSONException {

        // Posts the login manager's parameter map as form params to its user-id link; the reply
        // comes back to onAPIRequestResult under API_GET_USER_ID.
        HashMap<String, String> info = mLoginManager.getParam();
        RequestParams params = new RequestParams(info);
        new APIManager
                (API_GET_USER_ID, mActivity, this, mLoginManager.getUserIdLink(), null, false)
                .post(params);
    }

    @Override
    public void loadContent(String url) {
        // Posts with no params; the JSON reply must hold a "channel" value and a "playlist" value
        // whose "items" array lists the playlists.
        new APIManager
                (API_LOAD_CONTENT, mActivity, this, url, null, false)
                .post(null);
    }

    @Override
    public void onAPIRequestStart(int apiId) {
        // Only the two screen-loading requests switch to the progress state; delete and edit start
        // without any visible change.
        if (apiId == API_GET_USER_ID || apiId == API_LOAD_CONTENT) {
            mAccountImpl.showProgress();
            mAccountImpl.hideTextError();
            mAccountImpl.hideButtonRetry();
        }
    }

    @Override
    public void onAPIRequestResult(int apiId, String tag, String json) {
        // Dispatches on the request id; ids without a case here are ignored.
        switch (apiId) {
            case API_LOAD_CONTENT:
                mAccountImpl.hideProgress();
                try {
                    // The "playlist" value is read as text and parsed a second time before its
                    // "items" array is taken.
                    JSONObject object = new JSONObject(json);
                    Channel channel = JsonParser.getChannel(object.getString("channel"));
                    JSONObject obj = new JSONObject(object.getString("playlist"));
                    ArrayList<Playlist> playlistDatas = JsonParser.getPlaylistDataList(obj.getJSONArray("items"));

                    mAccountImpl.updateTitle(channel);
                    mAccountImpl.updateColors(channel);
                    mAccountImpl.updateItems(playlistDatas);

                    // initialize TempMyPlaylist Class

                    mAccountImpl.updateTempMyPlaylist();
                    playlistDatas.size();
                } catch (Exception exc) {
                    // Any failure while parsing, including a missing key, goes through the same
                    // error path as a network failure, so the user gets the error text and retry
                    // button.
                    onAPIRequestError(apiId, mActivity.getString(R.string.text_system_failure));
                    exc.printStackTrace();
                }
                break;
            case API_GET_USER_ID:
                // The id is stored in the login manager before the view is told, so later reads
                // through the manager see the new value.
                int userId = JsonParser.parseUserId(json);

                // store user id
                mLoginManager.setUserId(userId);
                mAccountImpl.hideProgress();
                mAccountImpl.upDateUserId(userId);
                break;
            case API_DELETE:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The body's own statusCode decides success: a reply like {"statusCode": 404,
                    // "description": "Not found"} goes to onAPIRequestError with the server's
                    // description, while 200 tells the view it was deleted and refreshes the
                    // temporary playlist copy.
                    int statusCode = Integer.parseInt(jsonObject.getString("statusCode"));
                    String description = jsonObject.getString("description");
                    if (statusCode != 200) {
                        onAPIRequestError(apiId, description);
                    } else {
                        mAccountImpl.deleted(description);
                        mAccountImpl.updateTempMyPlaylist();
                    }
                } catch (JSONException e) {
                    // Unparseable JSON reports the delete-failed string rather than any server
                    // text.
                    onAPIRequestError(apiId, mActivity.getString(R.string.text_delete_playlist_failed));
                    e.printStackTrace();
                }

                break;
            case API_EDIT:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Same pattern as delete, but unparseable JSON falls back to the general
                    // system-failure string.
                    int statusCode = Integer.parseInt(jsonObject.getString("statusCode"));
                    String description = jsonObject.getString("description");
                    if (statusCode != 200) {
                        onAPIRequestError(apiId, description);
                    } else {
                        mAccountImpl.updated(description);
                        mAccountImpl.updateTempMyPlaylist();
                    }
                } catch (JSONException e) {
                    onAPIRequestError(apiId, mActivity.getString(R.string.text_system_failure));
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onAPIRequestError(int apiId, String error) {
        // Loading errors put the screen in its error state with retry; delete and edit errors only
        // notify the view and leave the list as shown.
        switch (apiId) {
            case API_GET_USER_ID:
            case API_LOAD_CONTENT:
                mAccountImpl.hideProgress();
                mAccountImpl.showTextError();
                mAccountImpl.showButtonRetry();
                mAccountImpl.systemError(error);
                break;
            case API_DELETE:
                mAccountImpl.deleteFailed(error);
                break;
            case API_EDIT:
                mAccountImpl.updateFailed(error);
                break;
        }
    }

    @Override
    public void onCallUserIdApi(String userId, HashMap<String, String> params) {
    }

    @Override
    public void onRetryClicked(String link) {
        // Retry reissues only the content request, not the user-id request.
        loadContent(link);
    }

    @Override
    public void onMenuItemClick(MenuItem item, int position) {
        // The menu item's id picks the action, and position is passed to the view unchanged.
        switch (item.getItemId()) {
            case R.id.most_view:
                mAccountImpl.sortByMostView(position);
                break;
            case R.id.character:
                mAccountImpl.sortByCharacter(position);
                break;
            case R.id.share:
                mAccountImpl.sharePlaylist(position, item);
                break;
            case R.id.edit:
                mAccountImpl.showEditDialog(position);
                break;
            case R.id.delete:
                mAccountImpl.showConfirmDeleteDialog(position);
                break;
        }
    }

    @Override
    public void sharePlaylist(String playlistName, MenuItem item) {

    }

    @Override
    public void confirmDelete(int position, String playlistId) {
        // Confirming does not contact the server here; it only asks the view to show an undo
        // snackbar for this position and playlist id.
        mAccountImpl.showUndoSnackBar(position, playlistId);
    }

    @Override
    public void deletePlaylist(int userId, String userPlaylistId) throws JSONException {
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add(Constant.JSON.Pair.USER_ID, String.valueOf(userId))
                .add("user_playlist_id", userPlaylistId);

        // The same two fields are sent both as a JSON body and as form params, and both are passed
        // to APIManager.
        JSONObject json = new JSONObject();
        json.put(Constant.JSON.Pair.USER_ID, String.valueOf(userId));
        json.put("user_playlist_id", userPlaylistId);

        HashMap<String, String> headers = new HashMap<>();
        headers.put(Constant.JSON.Pair.USER_ID, String.valueOf(userId));
        headers.put("user_playlist_id", userPlaylistId);

        RequestParams params = new RequestParams(headers);
        new APIManager
                (API_DELETE, mActivity, this, "http://media.example/api/userplaylist/delete", json, false)
                .post(params);
    }

    @Override
    public void editPlaylist(String userId, String newName) throws JSONException {
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("user_playlist_id", userId)
                .add(Constant.Pair.PLAYLIST_NAME, newName);

        // The userId argument is sent under the user_playlist_id key together with the new
        // playlist name.
        JSONObject json = new JSONObject();
        json.put("user_playlist_id", userId);
        json.put(Constant.Pair.PLAYLIST_NAME, newName);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("user_playlist_id", userId);
        headers.put(Constant.Pair.PLAYLIST_NAME, newName);

        RequestParams params = new RequestParams(headers);
        new APIManager
                (API_EDIT, mActivity, this, "http://media.example/api/userplaylist/update", json, false)
                .post(params);
    }
}
