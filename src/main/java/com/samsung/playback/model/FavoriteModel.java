/*
 * Keeps one shared holder for the state of a favourite toggle: a state string plus the ImageView
 * and RippleView that show it. getInstance builds the holder on the first call only, keeping that
 * call's Activity. store replaces all three values together, and the getters return them.
 */
package com.samsung.playback.model;

import android.app.Activity;

import java.lang.ref.WeakReference;
import android.widget.ImageView;

import com.samsung.playback.view.RippleView;

public class FavoriteModel {
    public static FavoriteModel INSTANCE = null;
    // Weak, so the shared instance does not keep a closed screen alive.
    private WeakReference<Activity> mActivity;

    public static FavoriteModel getInstance(Activity act) {
        if (INSTANCE == null) {
            INSTANCE = new FavoriteModel(act);
        }

        return INSTANCE;
    }

    private String favoriteState;
    private ImageView imgFavorite;
    private RippleView ripple;
    public FavoriteModel(Activity mActivity) {
        this.mActivity = new WeakReference<>(mActivity);
    }

    /**
     * The two views are held by plain references, unlike the Activity, which is held weakly.
     */
    public void store(String favoriteState, ImageView imgFavorite, RippleView ripple) {
        this.favoriteState = favoriteState;
        this.imgFavorite = imgFavorite;
        this.ripple = ripple;
    }

    public String getFavoriteState() {
        return favoriteState;
    }

    public RippleView getRippleView() {
        return ripple;
    }

    public ImageView getFavoriteView() {
        return imgFavorite;
    }
}
