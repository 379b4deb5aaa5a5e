/*
 * Opens a playlist screen from a list fragment. startIntent rejects playlists with no videos or an
 * all-zero total time, then fills the intent with the playlist's fields plus the category
 * position, user id and filter colour supplied by the subclass. It starts the intent for a result
 * with request code 10 through the activity. On Lollipop and later the tapped image becomes a
 * shared-element transition named hero; earlier versions use a slide animation instead.
 */
package com.samsung.playback.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.samsung.playback.R;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.util.LogicUtil;

abstract class BaseStartToPlaylistFragment extends ActivityResultFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The result is delivered to the activity, since the intent is started through getActivity().
     */
    protected void startIntent(Intent mIntent, Playlist mPlaylist, ImageView view, boolean isLiveVideo) {
        final String id = mPlaylist.getId();
        final String title = mPlaylist.getTitle();
        final String targetUrl = mPlaylist.getTargetUrl();
        final String imageCover = mPlaylist.getImageCover();
        String numberOfVideo = mPlaylist.getNumberOfVideo();
        // A count reading "null" is sent as "0" in the extra.
        numberOfVideo = numberOfVideo.equals("null") ? "0" : numberOfVideo;

        // The checks use the raw values, and each shows a toast before returning, so nothing is
        // started.
        if (isVideoEmpty(mPlaylist.getNumberOfVideo())) return;
        if (isTimeEmpty(mPlaylist.getTotalTime())) return;

        mIntent.putExtra(Constant.BundleKey.CATEGORY_POSITION, getCategoryPosition());
        mIntent.putExtra(Constant.BundleKey.USER_ID, getUserId());
        mIntent.putExtra(Constant.BundleKey.PLAYLIST_ID, id);
        mIntent.putExtra(Constant.BundleKey.TITLE, title);
        mIntent.putExtra(Constant.BundleKey.TARGET_URL, targetUrl);
        mIntent.putExtra(Constant.BundleKey.IMAGE_COVER, imageCover);
        mIntent.putExtra(Constant.BundleKey.TOTAL_VIDEO, numberOfVideo);
        mIntent.putExtra(Constant.BundleKey.FILTER_COLOR, getFilterColor());
        mIntent.putExtra(Constant.BundleKey.AUTO_PLAY, isLiveVideo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The same name is given to the view and to the animation, so the two are paired.
            view.setTransitionName("hero");
            ActivityOptionsCompat mActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "hero");
            getActivity().startActivityForResult(mIntent, 10, mActivityOptions.toBundle());
        } else {
            getActivity().startActivityForResult(mIntent, 10);
            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    abstract int getCategoryPosition();

    abstract int getUserId();

    abstract String getFilterColor();

    /**
     * Scales the bitmap to a fifth of each side without filtering, so 1000x500 becomes 200x100. It
     * falls back to a bundled drawable when the view has none, and casts any other drawable to
     * BitmapDrawable.
     */
    private Bitmap getResizeBitmap(ImageView mImageView) {
        Drawable resizeDrawable = mImageView.getDrawable();
        Bitmap resizeBitmap;
        if (resizeDrawable != null) {
            resizeBitmap = ((BitmapDrawable) resizeDrawable).getBitmap();
        } else {
            resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_emtry_hero);
        }
        try {
            resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap, resizeBitmap.getWidth() / 5, resizeBitmap.getHeight() / 5, false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return resizeBitmap;
    }

    /**
     * Empty text passes. Only a time whose hh, mm and ss, as split by LogicUtil, are all "00" is
     * rejected, such as 00:00:00.
     */
    private boolean isTimeEmpty(String totalTime) {
        if (!totalTime.equalsIgnoreCase("")) {
            String hh = LogicUtil.getHour(totalTime);
            String mm = LogicUtil.getMinute(totalTime);
            String ss = LogicUtil.getSecond(totalTime);
            if (hh.equalsIgnoreCase("00") && mm.equalsIgnoreCase("00") && ss.equalsIgnoreCase("00")) {
                Toast.makeText(getActivity(), "Playlist Error", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Only the exact text "0" is rejected.
     */
    private boolean isVideoEmpty(String numberOfVideo) {
        if (numberOfVideo.equalsIgnoreCase("0")) {
            Toast.makeText(getActivity(), "Playlist error", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

}
