/*
 * A plain holder filled through setters. Only title, titleEn and primaryColor can be read back
 * through getters.
 */
package com.samsung.playback.model;

/**
 * A channel as the playlist feeds describe it: id, image, type, Thai and English names and its four
 * colours ("#rrggbb").
 */
public class Channel {
    /**
     * The fields have no access modifier, so code in the same package can read them directly.
     */
    String id;
    String imageUrl;
    String type;
    String title;
    String titleEn;
    /**
     * Colours are kept as unparsed strings; turning "#rrggbb" into an int is left to whoever reads
     * them.
     */
    String primaryColor;
    String primaryColorDark;
    String textColor;
    String iconColor;

    public void setId(String id) { this.id = id; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setType(String type) { this.type = type; }
    public void setTitle(String title) { this.title = title; }
    public void setTitleEn(String titleEn) { this.titleEn = titleEn; }
    public void setPrimaryColor(String primaryColor) { this.primaryColor = primaryColor; }
    public void setPrimaryColorDark(String primaryColorDark) { this.primaryColorDark = primaryColorDark; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public void setIconColor(String iconColor) { this.iconColor = iconColor; }

    public String getTitle() { return title; }
    public String getTitleEn() { return titleEn; }
    public String getPrimaryColor() { return primaryColor; }
}
