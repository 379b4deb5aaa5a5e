/*
 * Callbacks that update the screen: user id, error, progress, error text, retry button and new
 * items.
 */
package com.samsung.playback.impl;

public interface CallServerImpl {
    void upDateUserId(int userId);
    void systemError(String error);
    void showProgress();
    void hideProgress();
    void showTextError();
    void hideTextError();
    void showButtonRetry();
    void hideButtonRetry();

    void updateItems(Object item);
}
