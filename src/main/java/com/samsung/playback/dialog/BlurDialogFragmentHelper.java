/*
 * The owning DialogFragment forwards its lifecycle calls here: onViewCreated adds tap-to-cancel,
 * onStart builds the window background, and onCancel resets it to transparent. Each flag is read
 * only at one of those points, so the setters take effect only if they run before onViewCreated
 * for touch, or before onStart for blur and overlay. The background stacks the blurred snapshot
 * under the colour overlay, and a disabled layer becomes a transparent ColorDrawable.
 */
package com.samsung.playback.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Gives a full-screen dialog fragment a background of the screen behind it, blurred, under a
 * translucent colour; a tap on that background cancels the dialog. Each part can be switched off.
 */
public class BlurDialogFragmentHelper {

    /**
     * The snapshot is drawn at 1/8 size, so a 1080x1920 decor view becomes a 135x240 bitmap before
     * blurring.
     */
    private static final int DOWN_SCALE = 8;
    private static final int BLUR_RADIUS = 8;
    private final DialogFragment mFragment;
    /**
     * Must name a colour resource before onStart whenever the overlay is enabled.
     */
    private int mBgColorResId;
    private boolean mEnableBlur = true;
    private boolean mEnableOverlay = true;
    private boolean mEnableTouch = true;

    public BlurDialogFragmentHelper(DialogFragment fragment) {
        mFragment = fragment;
    }

    public void setBgColorResId(int bgColorResId) {
        mBgColorResId = bgColorResId;
    }

    public void setEnableBlur(boolean enableBlur) {
        mEnableBlur = enableBlur;
    }

    public void setEnableOverlay(boolean enableOverlay) {
        mEnableOverlay = enableOverlay;
    }

    public void setEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mEnableTouch) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() rather than dismiss() lets cancel listeners run, as a back press
                    // would.
                    mFragment.getDialog().cancel();
                }
            });
        }
    }

    public void onStart() {
        // With no dialog, or with both layers off, the window keeps its own background.
        if (mFragment.getDialog() == null || (!mEnableBlur && !mEnableOverlay)) {
            return;
        }
        Activity activity = mFragment.getActivity();
        Drawable blur = mEnableBlur ? blurredScreen(activity) : new ColorDrawable(0);
        Drawable overlay = new ColorDrawable(mEnableOverlay ? activity.getResources().getColor(mBgColorResId) : 0);
        mFragment.getDialog().getWindow().setBackgroundDrawable(new LayerDrawable(new Drawable[]{blur, overlay}));
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (mFragment.getDialog() != null) {
            mFragment.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Math.max keeps each side at least 1 px because createBitmap rejects 0, for example for a
     * view not yet laid out. The canvas scale maps full-size drawing onto the small bitmap.
     */
    private Drawable blurredScreen(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        int width = Math.max(1, screen.getWidth() / DOWN_SCALE);
        int height = Math.max(1, screen.getHeight() / DOWN_SCALE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / DOWN_SCALE, 1f / DOWN_SCALE);
        screen.draw(canvas);
        // The radius applies to the scaled-down bitmap, so on screen the blur spreads about 8 x 8
        // = 64 px.
        return new BitmapDrawable(activity.getResources(), FastBlur.blur(bitmap, BLUR_RADIUS, true));
    }
}
