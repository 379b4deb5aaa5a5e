/*
 * Lists recent search suggestions that match a query and reopens the search screen when one is
 * tapped. The first query comes from the arguments; later ones arrive as EventQueryText bus
 * events, received only between onStart and onStop. Each query reads the recent-suggestions
 * content provider in an AsyncTask, maps rows to ResultItem objects off the main thread, and
 * installs a new SearchSuggestionAdapter on the main thread.
 */
package com.samsung.playback.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.activities.SearchActivity;
import com.samsung.playback.adapter.SearchSuggestionAdapter;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventQueryText;
import com.samsung.playback.model.ResultItem;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class QueryTextFragment extends SavedinstanceStateFragment implements SearchSuggestionAdapter.SearchSuggestionCallBack {

    private Activity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * The empty default means an unset query asks the provider for all suggestions, unfiltered and
     * unsorted.
     */
    private String queryText = "";

    public static QueryTextFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString(SearchManager.QUERY, query);
        QueryTextFragment fragment = new QueryTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.recycler);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop limit query events to the time the
        // fragment is started.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void initInstanceState(Bundle savedInstanceState) {
        setUpBundleData();
        setUpRecyclerView();
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private void setUpBundleData() {
        // A missing query argument leaves null here, and queryRecentSuggestionsProvider would then
        // throw on equalsIgnoreCase.
        queryText = getArguments().getString(SearchManager.QUERY);
    }

    private void setUpRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void startDownloadContent() {
        mapResultsFromRecentProviderToList(queryText);
    }

    /**
     * fetching data from source
     **/
    private void mapResultsFromRecentProviderToList(String queryText) {
        // A new task and a new adapter are made for every query; results replace the list only in
        // onPostExecute.
        new AsyncTask<String, Void, List>() {

            @Override
            protected void onPostExecute(List list) {
                SearchSuggestionAdapter mAdapter = new SearchSuggestionAdapter(mActivity, list, QueryTextFragment.this);
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            protected List doInBackground(String... queryText) {
                Cursor cursor = queryRecentSuggestionsProvider(queryText[0]);
                List<ResultItem> resultsCursor = new ArrayList<>();
                // "display1" is always read; "display2" and the two icon columns are optional, and
                // a missing one (-1) gives null text or icon 0.
                Integer text1Col = cursor.getColumnIndex("display1");
                Integer text2Col = cursor.getColumnIndex("display2");
                Integer lightIconCol = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1);
                Integer darkIconCol = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_2);

                while (cursor.moveToNext()) {
                    String text1 = cursor.getString(text1Col);
                    String text2 = text2Col == -1 ? null : cursor.getString(text2Col);
                    Integer iconId1 = lightIconCol == -1 ? 0 : cursor.getInt(lightIconCol);
                    Integer iconId2 = darkIconCol == -1 ? 0 : cursor.getInt(darkIconCol);
                    ResultItem ri = new ResultItem(text1, text2, iconId1, iconId2);
                    resultsCursor.add(ri);
                }
                // The cursor is closed after all rows are copied, so the list does not depend on
                // it.
                cursor.close();
                return resultsCursor;
            }
        }.execute(queryText);
    }

    private Cursor queryRecentSuggestionsProvider(String queryText) {
        // An empty query passes no selection, arguments or sort order; a non-empty one filters
        // with LIKE "%query%" newest first, so "cat" matches "my cats", and "%" or "_" typed by
        // the user act as wildcards.
        boolean isEmptyQueryText = queryText.equalsIgnoreCase("");
        // The authority in this URI must match the declared suggestions provider or the query
        // finds nothing.
        final Uri query = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + "com.samsung.playback.provider.RecentSuggestionsProvider" + "/suggestions");
        String[] QUERIES_PROJECTION = SearchRecentSuggestions.QUERIES_PROJECTION_1LINE;
        String sortOrder = !isEmptyQueryText ? "date DESC" : null;
        String select = !isEmptyQueryText ? "display1 LIKE ?" : null;
        String args[] = isEmptyQueryText ? null : new String[]{"%" + queryText + "%"};
        return mActivity.getContentResolver().query(query, QUERIES_PROJECTION, select, args, sortOrder);
    }

    @Subscribe
    public void setOnQueryTextListener(EventQueryText event) {
        // Keeps the latest text so a later startDownloadContent reloads for it and not the
        // original argument.
        queryText = event.getQueryText();
        mapResultsFromRecentProviderToList(queryText);
    }

    @Override
    public void onItemSuggestionClickListener(View view, String queryText) {

        String query = queryText;

        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // With SINGLE_TOP and CLEAR_TOP, an existing SearchActivity in the task is brought forward
        // with activities above it cleared, and gets this intent instead of a new instance being
        // made.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // put data to bundle
        Bundle data = new Bundle();
        data.putString(SearchManager.QUERY, query);

        // attach bundle data to intent
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_query_text;
    }
}
