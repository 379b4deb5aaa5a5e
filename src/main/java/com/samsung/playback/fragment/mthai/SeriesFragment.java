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

/**
 * Shows the playlists from Constant.LinkMThai.series in a list under the host's tabs. The request
 * starts in onCreate, right after init creates the parser, list type and adapter, and onCreateView
 * later attaches that adapter to the list view. When the response arrives, onAPIRequestResult
 * decodes it with Gson into MThaiPlaylist objects and pushes them into the adapter, which redraws
 * the list. Failures and the start signal are ignored, so an unsuccessful call leaves an empty
 * list with no message.
 */
public class SeriesFragment extends Fragment implements APIRequestCallbacks{

    private List<MThaiPlaylist> modelPlaylist;
    private Gson gson;
    private Type type;
    private MThaiAdapter adapter;
    private Context mContext;
    private View rootView;
    private ListView mListView;


    public static SeriesFragment newInstance() {

        Bundle args = new Bundle();

        SeriesFragment fragment = new SeriesFragment();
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
        type = new TypeToken<List<MThaiPlaylist>>() {
        }.getType();
        adapter = new MThaiAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.listview_mthai, container, false);
        // Only works inside MThaiActivity; the list starts below the tab strip's measured height
        // plus 15 px, which is just 15 px if the strip has not been measured yet.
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
        String url = Constant.LinkMThai.series;
        RequestParams param = null;
        new APIManager(0, getActivity(), this, url, null, false).post(param);
    }

    @Override
    public void onAPIRequestResult(int requestCode, String url, String response) {
        // The parsed list replaces the adapter's items and notifyDataSetChanged makes the list
        // view redraw its rows.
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
