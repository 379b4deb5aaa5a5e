/*
 * Loads three weights of one font from assets into static fields shared with the custom views, and
 * maps a Typeface style constant to one of them. initTypeface must run before the getters are
 * useful; until then they return null, and callers that check for null skip styling.
 */
package com.samsung.playback.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

public class TypeFaceUtil {
    public static Typeface normalTypeface = null;
    public static Typeface boldTypeface = null;
    public static Typeface lightTypeface = null;


    /**
     * Each call reloads all three fonts from the given context's assets and replaces the shared
     * fields.
     */
    public static void initTypeface(Context context) {
        normalTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Comfortaa-Regular.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Comfortaa-Bold.ttf");
        lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Comfortaa-Light.ttf");
    }

    /**
     * ITALIC selects the light font; BOLD_ITALIC and any unknown value fall back to the regular
     * one.
     */
    public static Typeface getCustomTypeface(int textStyle) {
        switch (textStyle) {
            case Typeface.NORMAL:
                return normalTypeface;
            case Typeface.BOLD:
                return boldTypeface;
            case Typeface.ITALIC:
                return lightTypeface;
            default:
                return normalTypeface;
        }
    }

    /**
     * Null text becomes empty, giving a zero-length span; the span always uses the regular font
     * whatever style the caller's view has.
     */
    public static SpannableString getSpannableStyle(Context context, String text) {
        if (text == null) {
            text = "";
        }

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new CustomTypefaceSpan("fonts/Comfortaa-Regular.ttf", normalTypeface), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
