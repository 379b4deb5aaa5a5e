/*
 * Loads the tab for the playlists at Constant.LinkMThai.men. onCreate builds the Gson parser, the
 * target list type and the adapter, then posts the request at once, so the adapter exists before
 * any response can arrive. onCreateView binds the list view to that same adapter, and
 * onAPIRequestResult parses the JSON array into MThaiPlaylist objects, gives them to the adapter
 * and refreshes it. The start, error and user-id callbacks are empty, so nothing is shown while
 * loading or after a failure.
 */
package com.samsung.playback.fragment.mthai;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.playback.R;
import com.samsung.playback.activities.MThaiActivity;
import com.samsung.playback.adapter.MThaiAdapter;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.model.MThaiPlaylist;
import com.samsung.playback.network.APIManager;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MenFragment extends Fragment implements APIRequestCallbacks{

    private List<MThaiPlaylist> modelPlaylist;
    private Gson gson;
    private Type type;
    private MThaiAdapter adapter;
    private Context mContext;
    private View rootView;
    private ListView mListView;

    public static MenFragment newInstance() {

        Bundle args = new Bundle();

        MenFragment fragment = new MenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        init();
        loadChannel();
    }

    private void init() {
        gson = new Gson();
        // A TypeToken subclass is needed so Gson knows the list holds MThaiPlaylist items rather
        // than generic maps.
        type = new TypeToken<List<MThaiPlaylist>>() {
        }.getType();
        adapter = new MThaiAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.listview_mthai, container, false);
        // The cast requires an MThaiActivity host; the top padding is the tab strip's measured
        // height plus 15 px, e.g. 100 px becomes 115 px.
        int tabsHeight = ((MThaiActivity) getActivity()).slidingTabLayout.getMeasuredHeight() + 15;
        rootView.setPadding(0, tabsHeight, 0, 0);
        initInstance(rootView);
        return rootView;
    }

    private void initInstance(View rootView) {
        mListView = rootView.findViewById(R.id.listView);
        mListView.setAdapter(adapter);
    }

    public void loadChannel() {
        String url = Constant.LinkMThai.men;
        RequestParams param = null;
        new APIManager(0, getActivity(), this, url, null, false).post(param);
    }

    @Override
    public void onAPIRequestResult(int requestCode, String url, String response) {
        modelPlaylist = gson.fromJson(response, type);
        adapter.setItemAdapter(getActivity(), modelPlaylist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAPIRequestError(int requestCode, String errorMessage) { }

    @Override
    public void onAPIRequestStart(int requestCode) { }

    @Override
    public void onCallUserIdApi(String url, HashMap<String, String> param) { }

}
