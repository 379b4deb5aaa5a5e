package com.samsung.playback.callback;

import java.util.HashMap;

/**
 * requestCode tells one listener which of several requests a result belongs to.
 */
public interface APIRequestCallbacks {

    //response api request start
    void onAPIRequestStart(int requestCode);

    //response api request result
    void onAPIRequestResult(int requestCode, String result, String url);

    //invoke when get error data
    void onAPIRequestError(int requestCode, String url);

    void onCallUserIdApi(String userID, HashMap<String, String> header);
}
