/*
 * Shared base for playlist adapters, holding the activity, the favourite and play-all callbacks,
 * localized labels and pixel sizes that are computed once in the constructor. Card and cover
 * widths come from the device's smallest screen width, and their heights use a 9/16 ratio. A
 * colour string, white by default, tints icon drawables. Subclasses read these protected fields
 * while binding and pass the FAVOURITE and TYPE constants to the callbacks.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.callback.FavoriteCallBack;
import com.samsung.playback.callback.PlaylistsCallBack;
import com.samsung.playback.util.DeviceUtil;

/**
 * Base adapter for playlist
 */

abstract class BasePlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared with a playlist's favourite flag to choose between the starred icon and the plain
     * one.
     */
    public static final int UN_FAVOURITE = 0;
    public static final int FAVOURITE = 1;
    /**
     * Passed to the callbacks as the list type of an event.
     */
    public static final int TYPE_PLAYLIST = 0;
    public static final int TYPE_CONTINUE_WATCHING = 1;
    protected int deviceWidth;
    protected int imageCoverWidth;
    protected int cardWidth;
    protected int cardHeight;
    protected int imageCoverHeight;
    protected int itemMarginCard;
    protected int itemMarginImageCover;
    protected Activity mActivity;
    protected PlaybackApplication app;
    protected FavoriteCallBack mFavCallback;
    protected PlaylistsCallBack playAllCallBack;
    protected int itemMarginSmall;
    protected int itemMarginNormal;
    protected int itemMarginMedium;
    protected String sVideos;
    protected String sMins;
    /**
     * Parsed with Color.parseColor each time it is used, so it must be a string that method
     * accepts, such as the default #ffffff. Any other string makes parseColor throw
     * IllegalArgumentException.
     */
    protected String colorFilter = "#ffffff";
    private double ratio = 9.0 / 16;


    /**
     * init must run after mActivity is set, because it reads resources through the activity.
     */
    public BasePlaylistAdapter(Activity activity, FavoriteCallBack callBack, PlaylistsCallBack playAll) {
        mActivity = activity;
        mFavCallback = callBack;
        playAllCallBack = playAll;
        app = (PlaybackApplication) activity.getApplication();
        init();
    }

    /**
     * init specific information to draw item
     */
    private void init() {
        sVideos = mActivity.getResources().getString(R.string.text_videos);
        sMins = mActivity.getResources().getString(R.string.text_mins);
        deviceWidth = DeviceUtil.getScreenSmallestWidth(mActivity);

        itemMarginSmall = mActivity.getResources().getDimensionPixelOffset(R.dimen.margin_very_small);
        itemMarginNormal = mActivity.getResources().getDimensionPixelOffset(R.dimen.margin_small);
        itemMarginMedium = mActivity.getResources().getDimensionPixelOffset(R.dimen.margin_normal);
        // Worked example: with a smallest width of 360 px and margin_small of 8 px, the card
        // margin is 16 and the cover margin is 32. That gives a 344 px card and a 328 px cover.
        // The heights are 344 × 9/16 = 193.5 and 328 × 9/16 = 184.5, which the int cast truncates
        // to 193 and 184.
        itemMarginCard = itemMarginNormal * 2;
        itemMarginImageCover = itemMarginNormal * 4;
        cardWidth = deviceWidth - itemMarginCard;
        imageCoverWidth = deviceWidth - itemMarginImageCover;
        imageCoverHeight = (int) (imageCoverWidth * ratio);
        cardHeight = (int) (cardWidth * ratio);

    }

    /**
     * Tints the view's current drawable with SRC_ATOP, so only its non-transparent pixels take the
     * colour. The view must already have a drawable.
     */
    protected void setColorFilter(ImageView view) {
        view.getDrawable().setColorFilter(Color.parseColor(colorFilter), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Affects only the colours applied by later calls. Rows already on screen keep their old
     * colour until they are rebound.
     */
    public void setColorFilter(String colorFilter) {
        this.colorFilter = colorFilter;
    }

}
