/*
 * Holds the single language code string "th" as an interface constant.
 */
package com.samsung.playback.base;

public interface LanguageConstant {

    String TH = "th";
}
