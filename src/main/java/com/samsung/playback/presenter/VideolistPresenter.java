/*
 * Sends user-playlist changes for a video list screen: creating a playlist, adding a video to one
 * and removing a video from one. Each call posts the same fields as a JSON body and as form params
 * through APIManager, tagged with a request id that onAPIRequestResult and onAPIRequestError
 * switch on to call the matching success or failure method of VideoListImpl. Creating a playlist
 * keeps the requested name in a field until the reply arrives, then records the new playlist in
 * the TempMyPlaylist singleton under the id the server returned.
 */
package com.samsung.playback.presenter;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.samsung.playback.R;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.global.TempMyPlaylist;
import com.samsung.playback.impl.VideoListImpl;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.network.APIManager;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for VideoListImpl
 *
 */

public class VideolistPresenter implements APIRequestCallbacks {
    /**
     * Request ids echoed back by APIManager; the callback switches rely on them being distinct.
     */
    private static final int API_CREATE_NEW_PLAYLIST = 0;
    private static final int API_ADD_VIDEO_TO_PLAYLIST = 1;
    private static final int API_REMOVE_VIDEO_FROM_PLAYLIST = 2;
    private Activity mActivity;
    private VideoListImpl mVideolist;
    /**
     * Name of the playlist awaiting a create reply; set by callCreatePlaylistApi and cleared once
     * that reply or its error arrives, so a second create before the first reply replaces it.
     */
    private String tempPlaylistName = null;
    String createResult = "{\n" +
            "\t\"statusCode\": 200,\n" +
            "\t\"status\": \"OK\",\n" +
            "\t\"description\": \"Created\"\n" +
            "}";

    public VideolistPresenter(Activity activity, VideoListImpl videoListImpl) {
        mActivity = activity;
        mVideolist = videoListImpl;
    }

    /* API CALLS */

    public void callCreatePlaylistApi(int id, String name) throws JSONException {
        // Saved before the request so the success branch can store the new playlist under this
        // name.
        tempPlaylistName = name;

        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add(Constant.Pair.USER_ID, String.valueOf(id))
                .add(Constant.Pair.PLAYLIST_NAME, name);
        JSONObject json = new JSONObject();
        json.put(Constant.Pair.USER_ID, String.valueOf(id));
        json.put(Constant.Pair.PLAYLIST_NAME,name);

        HashMap<String, String> headers = new HashMap<>();
        headers.put(Constant.Pair.USER_ID, String.valueOf(id));
        headers.put(Constant.Pair.PLAYLIST_NAME, name);

        RequestParams params = new RequestParams(headers);

        new APIManager
                (API_CREATE_NEW_PLAYLIST, mActivity, this, "http://media.example/api/userplaylist/create", json, true)
                .post(params);
    }

    public void callAddVideoToPlaylistApi(String user_playlist_id, String video_id) throws JSONException {
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("user_playlist_id", user_playlist_id)
                .add("video_id", video_id);

        JSONObject json = new JSONObject();
        json.put("user_playlist_id", user_playlist_id);
        json.put("video_id", video_id);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("user_playlist_id", user_playlist_id);
        headers.put("video_id", video_id);

        RequestParams params = new RequestParams(headers);
        new APIManager
                (API_ADD_VIDEO_TO_PLAYLIST, mActivity, this, "http://media.example/api/userplaylist/addvideo", json, true)
                .post(params);
    }

    /**
     * Sends the same two fields as adding a video, posted to the delete-video endpoint.
     */
    public void callRemoveVideoFromPlaylistApi(String user_playlist_id, String video_id) throws JSONException {
        FormBody.Builder bodyBuilder = new FormBody.Builder();

        JSONObject json = new JSONObject();
        json.put("user_playlist_id", user_playlist_id);
        json.put("video_id", video_id);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("user_playlist_id", user_playlist_id);
        headers.put("video_id", video_id);

        RequestParams params = new RequestParams(headers);

        new APIManager
                (API_REMOVE_VIDEO_FROM_PLAYLIST, mActivity, this, "http://media.example/api/userplaylist/deletevideo", json, false)
                .post(params);
    }


    /* OVERRIDES */

    @Override
    public void onAPIRequestStart(int apiId) {

    }

    @Override
    public void onAPIRequestResult(int apiId, String tag, String json) {

        // These defaults stay when parsing fails, so statusCode -1 sends the request to its error
        // branch with an empty description.
        int statusCode = -1;
        String description = "";
        String id = "";

        try {
            JSONObject jsonObject = new JSONObject(json);

            // Fields are read in this order, so a reply with statusCode 200 and a description but
            // no user_playlist_id keeps those two values and still counts as success for add and
            // remove; only create then checks the id.
            statusCode = Integer.parseInt(jsonObject.getString("statusCode"));
            description = jsonObject.getString("description");
            id = jsonObject.getString("user_playlist_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (apiId) {
            case API_CREATE_NEW_PLAYLIST:
                if (statusCode != 200) {
                    onAPIRequestError(apiId, description);
                } else if (id.equals("")) {
                    // Created without an id, the playlist could not be opened or added to.
                    onAPIRequestError(apiId, mActivity.getString(R.string.text_system_failure));
                } else {
                    // If the pending name is already cleared, this success is not reported to the
                    // view.
                    if (tempPlaylistName != null) {
                        storeTempPlaylist(id, tempPlaylistName);
                        mVideolist.createPlaylistSuccess(description);
                    }

                    tempPlaylistName = null;
                }
                break;
            case API_ADD_VIDEO_TO_PLAYLIST:
                if (statusCode != 200) {
                    onAPIRequestError(apiId, description);
                } else {
                    mVideolist.addVideoSuccess(description);
                }
                break;
            case API_REMOVE_VIDEO_FROM_PLAYLIST:
                if (statusCode != 200) {
                    onAPIRequestError(apiId, description);
                } else {
                    mVideolist.removeVideoSuccess(description);
                }
                break;
        }
    }

    private void storeTempPlaylist(String id, String name) {
        // Builds a local Playlist from the server id and the given name, with a detail URL of
        // USER_PLAYLIST_HOST plus the detail path and id (id 42 ends in user_playlist_id=42); the
        // other fields are zero or empty.
        TempMyPlaylist.getInstance().addPlaylist(new Playlist(id, name, 0, "", "0", "0", "", "", "", "", Constant.USER_PLAYLIST_HOST + "/api/userplaylist/detail?user_playlist_id=" + id, "", 0, ""));
    }

    @Override
    public void onAPIRequestError(int apiId, String error) {
        switch (apiId) {
            case API_CREATE_NEW_PLAYLIST:
                // Clears the pending name so a later create reply cannot store it.
                tempPlaylistName = null;
                mVideolist.createPlaylistFailed(error);
                break;
            case API_ADD_VIDEO_TO_PLAYLIST:
                mVideolist.addVideoFailed(error);
                break;
            case API_REMOVE_VIDEO_FROM_PLAYLIST:
                mVideolist.removeVideoFailed(error);
                break;
        }
    }

    @Override
    public void onCallUserIdApi(String userId, HashMap<String, String> params) {

    }
}
