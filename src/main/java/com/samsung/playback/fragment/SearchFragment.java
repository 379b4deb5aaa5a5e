/*
 * Shows search results for a query handed in through the fragment arguments and opens the chosen
 * playlist. Views are bound in onViewCreated, then initInstanceState creates the presenter and
 * wires the list and retry button. On a fresh start, startDownloadContent asks the presenter to
 * search. The presenter reports back through startDownload, completeDownload and errorDownload,
 * which switch between the progress bar, the result list and the error text with retry, while item
 * taps go through the startIntent pair, which picks the target activity and checks the playlist
 * before launching it.
 */
package com.samsung.playback.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.activities.OtvPlaylistActivity;
import com.samsung.playback.activities.PlaylistActivity;
import com.samsung.playback.adapter.SearchAdapter;
import com.samsung.playback.dialog.MenuPopupDialog;
import com.samsung.playback.impl.SearchAction;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.presenter.SearchPresenter;
import com.samsung.playback.util.IntentUtil;
import com.samsung.playback.util.LogicUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchFragment extends SavedinstanceStateFragment implements SearchAction, SearchAdapter.SearchCallBack {

    private ProgressBar mProgressBar;
    private TextView txtError;
    private Button btnRetry;
    private RecyclerView mRecyclerView;
    private SearchPresenter mPresenter;

    /**
     * Starts empty and is replaced from the arguments in setUpBundleData; both the first search
     * and the retry button send this value.
     */
    private String mQueryText = "";

    public static SearchFragment newInstance(String query) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        // Stored under "query", the same key setUpBundleData reads back.
        bundle.putString("query", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These lookups must happen here because onViewCreated runs before onActivityCreated,
        // where initInstanceState uses btnRetry and mRecyclerView.
        mProgressBar = view.findViewById(R.id.progress);
        mRecyclerView = view.findViewById(R.id.recycler);
        txtError = view.findViewById(R.id.txt_no_data);
        btnRetry = view.findViewById(R.id.btn_retry);

    }

    @Override
    protected void initInstanceState(Bundle savedInstanceState) {
        // Passing this as the SearchAction routes the presenter's progress, result and error
        // callbacks to the methods below.
        mPresenter = new SearchPresenter(mActivity, this);
        setUpBundleData();
        setUpRecyclerView();
        // Retry repeats the last search.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.callSearchApi(mQueryText);
            }
        });
    }

    /**
     * Nothing is read back from the bundle, so after recreation only the setup in
     * initInstanceState runs and no new search is issued.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private void setUpBundleData() {
        mQueryText = getArguments().getString("query");
    }

    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void startDownloadContent() {
        mPresenter.callSearchApi(mQueryText);
    }

    /**
     * Hides the error text and retry button so a retried search clears the previous failure before
     * results arrive.
     */
    @Override
    public void startDownload() {
        mProgressBar.setVisibility(View.VISIBLE);
        txtError.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
    }

    @Override
    public void completeDownload(ArrayList<Playlist> playlists) {
        // A null or empty list shows the empty-playlist text, but the adapter is still set with
        // that same list; on success the error text stays as startDownload left it.
        if (playlists == null || playlists.size() == 0) {
            txtError.setVisibility(View.VISIBLE);
            txtError.setText(getString(R.string.text_emply_playlist));

        }
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setAdapter(new SearchAdapter(mActivity, playlists, this));
    }

    @Override
    public void errorDownload(String message) {
        mProgressBar.setVisibility(View.GONE);
        txtError.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
        txtError.setText(message);
    }

    @Override
    public void onItemSearchClickListener(View view, Playlist p, ImageView imgCover) {
        startIntent(p, imgCover, false);
    }

    /**
     * Opens a popup of R.menu.popup_search where only the share item is handled, sending a JSON
     * object with the playlist id, title and cover image plus empty VIDEO_ID and DESC; any
     * exception while building or sharing is printed and the share is dropped.
     */
    @Override
    public void onMoreOptionClickListener(View view, final Playlist p) {
        new MenuPopupDialog(mActivity, view, R.menu.popup_search,
                new MenuPopupDialog.MemuPopupCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item, int position) {
                        if (item.getItemId() == R.id.popup_share) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("PLAYLIST_ID", p.getId());
                                obj.put("VIDEO_ID", "");
                                obj.put("TITLE", p.getTitle());
                                obj.put("DESC", "");
                                obj.put("IMAGE", p.getImageCover());
                                IntentUtil.sharePlaylistIntent(mActivity, obj, item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();
    }

    private void startIntent(Playlist p, ImageView imgCover, boolean autoPlay) {
        Class pActivityClass;
        // A data source of exactly "otv" opens OtvPlaylistActivity and sets the DataSource extra
        // to true; any other value opens PlaylistActivity with DataSource false.
        if (p.getDataSource().equals("otv")) {
            pActivityClass = OtvPlaylistActivity.class;
        } else {
            pActivityClass = PlaylistActivity.class;
        }
        Intent pIntent = new Intent(mActivity, pActivityClass);
        pIntent.putExtra("DataSource", p.getDataSource().equals("otv"));
        pIntent.putExtra(Constant.BundleKey.FAVORITE, p.getFavorite());
        startIntent(pIntent, p, imgCover, autoPlay);
    }

    protected void startIntent(Intent pIntent, Playlist p, ImageView imgCover, boolean autoPlay) {
        final String playlistId = p.getId();
        String title = p.getTitle();
        String targetUrl = p.getTargetUrl();
        String imageCover = p.getImageCover();
        String totalVideo = p.getNumberOfVideo();

        // A playlist with a video count of "0" or a total time of all zeros shows a toast and is
        // not opened, so no extras are added for it.
        if (isVideoEmpty(p.getNumberOfVideo()))
            return;
        if (isTimeEmpty(p.getTotalTime()))
            return;

        pIntent.putExtra(Constant.BundleKey.CATEGORY_POSITION, 3);
        pIntent.putExtra(Constant.BundleKey.USER_ID, MyLoginManager.getInstance(mActivity).getUserId());
        pIntent.putExtra(Constant.BundleKey.PLAYLIST_ID, playlistId);
        pIntent.putExtra(Constant.BundleKey.TITLE, title);
        pIntent.putExtra(Constant.BundleKey.TARGET_URL, targetUrl);
        pIntent.putExtra(Constant.BundleKey.IMAGE_COVER, imageCover);
        pIntent.putExtra(Constant.BundleKey.TOTAL_VIDEO, totalVideo);
        pIntent.putExtra(Constant.BundleKey.FILTER_COLOR, "#ff0000");
        pIntent.putExtra(Constant.BundleKey.AUTO_PLAY, autoPlay);

        // Started through the host activity, so the result arrives in that activity's
        // onActivityResult with request code 10, not in this fragment.
        getActivity().startActivityForResult(pIntent, 10);
        // Must follow the start call to apply the slide animation to this transition.
        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

    /**
     * Scales the cover to a fifth of each side, e.g. 500x300 becomes 100x60; a null bitmap raises
     * the NullPointerException inside the try and is returned as is.
     */
    private Bitmap getResizeBitmap(ImageView img) {
        BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        Bitmap resizeBitmap;
        try {
            resizeBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() / 5), (bitmap.getHeight() / 5), false);
        } catch (NullPointerException e) {
            e.printStackTrace();
            resizeBitmap = bitmap;
        }
        return resizeBitmap;
    }

    /**
     * An empty string counts as no data and returns false; otherwise LogicUtil splits the time and
     * only when hour, minute and second are all "00" is an error toast shown and true returned.
     */
    private boolean isTimeEmpty(String totalTime) {
        if (!totalTime.equalsIgnoreCase("")) {
            String hour = LogicUtil.getHour(totalTime);
            String minute = LogicUtil.getMinute(totalTime);
            String second = LogicUtil.getSecond(totalTime);
            if (hour.equalsIgnoreCase("00") && minute.equalsIgnoreCase("00") && second.equalsIgnoreCase("00")) {
                Toast.makeText(getActivity(), "Playlist Error", Toast.LENGTH_SHORT).show();
                return true; // empty
            } else {
                return false;
            }
        }
        // Nodata
        return false;
    }

    private boolean isVideoEmpty(String totalVideo) {
        // Only the exact string "0" counts as empty; "00" or an empty string pass the check.
        boolean result = totalVideo.equalsIgnoreCase("0");
        if (result) {
            Toast.makeText(getActivity(), "Playlist error", Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
