package com.samsung.playback.model;

/**
 * One recent-search suggestion: its two text lines and icons; the first line is the query.
 */
public class ResultItem {
    String text1;
    String text2;
    Integer iconId1;
    Integer iconId2;

    public ResultItem(String text1, String text2, Integer iconId1, Integer iconId2) {
        this.text1 = text1;
        this.text2 = text2;
        this.iconId1 = iconId1;
        this.iconId2 = iconId2;
    }

    public String getHeader() {
        return text1;
    }
}
