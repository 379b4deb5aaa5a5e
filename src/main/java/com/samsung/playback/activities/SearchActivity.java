package com.samsung.playback.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.samsung.playback.R;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventActivityResult;
import com.samsung.playback.busEvent.EventQueryText;
import com.samsung.playback.fragment.QueryTextFragment;
import com.samsung.playback.fragment.SearchFragment;
import com.samsung.playback.provider.RecentSuggestionsProvider;

/**
 * Search: while the user types, QueryTextFragment lists recent searches; a submitted query, or one
 * that arrives with the intent, is remembered and its results shown by SearchFragment.
 */
public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (!handleIntent(getIntent())) {
            showFragment(QueryTextFragment.newInstance(""));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!(getSupportFragmentManager().findFragmentById(R.id.layout_search) instanceof QueryTextFragment)) {
            showFragment(QueryTextFragment.newInstance(newText));
        }
        BusProvider.getInstance().post(new EventQueryText(newText));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BusProvider.getInstance().post(new EventActivityResult(requestCode, resultCode, data));
    }

    private boolean handleIntent(Intent intent) {
        String query = intent.getStringExtra(SearchManager.QUERY);
        if (query == null) {
            return false;
        }
        search(query);
        return true;
    }

    private void search(String query) {
        new SearchRecentSuggestions(this, RecentSuggestionsProvider.AUTHORITY, RecentSuggestionsProvider.MODE)
                .saveRecentQuery(query, null);
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView.setQuery(query, false);
            searchView.clearFocus();
            searchView.setOnQueryTextListener(this);
        }
        showFragment(SearchFragment.newInstance(query));
    }

    private void showFragment(androidx.fragment.app.Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_search, fragment).commit();
    }
}
