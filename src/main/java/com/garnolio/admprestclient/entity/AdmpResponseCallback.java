package com.garnolio.admprestclient.entity;

/**
 * Answer of AdmpLogService.sendLog, on the main thread: the service's JSON answer, or the error.
 */
public interface AdmpResponseCallback {
    void onResponseSuccess(Object data);

    void onResponseFailed(Object error);
}
