/*
 * Two interface string constants: a base service URL and SMIL_URL.
 */
package com.samsung.playback.base;

public interface UrlConstant {
    String BASE_URL = "https://playback-logs.example/backend/api/v1/logservice/";
    String SMIL_URL = "smil_url";
}
