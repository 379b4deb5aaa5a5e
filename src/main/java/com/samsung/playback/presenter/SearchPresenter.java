/*
 * Runs a playlist search: the keyword is URL-encoded and appended as the q query parameter, the
 * request is posted through APIManager, and its callbacks reach the SearchAction view as start,
 * complete or error.
 */
package com.samsung.playback.presenter;

import android.app.Activity;

import com.samsung.playback.R;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.impl.SearchAction;
import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.network.APIManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * Presenter for SearchAction
 */

public class SearchPresenter implements APIRequestCallbacks {
    private static final int API_SEARCH = 111;
    private Activity mActivity;
    private SearchAction mSearchAction;

    public SearchPresenter(Activity activity, SearchAction searchAction) {
        mActivity = activity;
        mSearchAction = searchAction;
    }

    public void callSearchApi(String keyWord) {
        try {
            // Encoding turns spaces into + and escapes reserved characters, so "rock & roll"
            // becomes rock+%26+roll.
            keyWord = URLEncoder.encode(keyWord, "UTF-8");
        }catch (Exception exc){
            exc.printStackTrace();
        }
        new APIManager
                (API_SEARCH, mActivity, this, "http://media.example/api/search/playlist?q=" + keyWord, null, false)
                .post(null);
    }

    @Override
    public void onAPIRequestStart(int apiId) {
        mSearchAction.startDownload();
    }

    @Override
    public void onAPIRequestResult(int apiId, String tag, String json) {
        try {
            // The reply must be a JSON array whose first element holds an "items" array; an empty
            // array or a missing key lands in the catch and reports a system failure.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject object = jsonArray.getJSONObject(0);
            ArrayList<Playlist> playlistDatas = JsonParser.getPlaylistDataList(object.getJSONArray("items"));
            mSearchAction.completeDownload(playlistDatas);
        }catch (Exception e){
            onAPIRequestError(apiId, mActivity.getString(R.string.text_system_failure));
        }

    }

    @Override
    public void onAPIRequestError(int apiId, String error) {
        mSearchAction.errorDownload(error);
    }

    @Override
    public void onCallUserIdApi(String userId, HashMap<String, String> params) {

    }
}
