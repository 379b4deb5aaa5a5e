/*
 * Keeps the user's past search queries and serves them back as search suggestions, through the
 * platform's recent-suggestions provider.
 */
package com.samsung.playback.provider;

import android.content.SearchRecentSuggestionsProvider;

public class RecentSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public final static String AUTHORITY = "com.samsung.playback.provider.RecentSuggestionsProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public RecentSuggestionsProvider() {
        // Registers the authority and the query-only mode before the provider answers any request.
        setupSuggestions(AUTHORITY, MODE);
    }
}
