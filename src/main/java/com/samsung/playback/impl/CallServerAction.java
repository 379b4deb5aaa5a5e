/*
 * Requests a screen sends: load the user id, load a category, retry.
 */
package com.samsung.playback.impl;

import org.json.JSONException;

public interface CallServerAction {
    void loadUserId() throws JSONException;
    void loadContent(String categoryName);
    void onRetryClicked(String accountId);
}
