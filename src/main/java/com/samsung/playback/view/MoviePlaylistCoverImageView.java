/*
 * Fixes an image to a 16:9 cover size computed once at construction, ignoring the layout's measure
 * specs. The width is the screen's smaller side less four small margins, and the height is that
 * width times 0.5625, with no header or footer adjustment.
 */
package com.samsung.playback.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.samsung.playback.R;

/**
 * Simple ImageView for displaying Movie covers.
 *
 */
public class MoviePlaylistCoverImageView extends ImageView {

    int imageCoverWidth;
    int imageCoverHeight;
    int deviceWidth;
    int itemMarginSmall;
    int itemMarginCover;
    public static String TAG = "MovieCoverImageView";
    public static double heightRatio = 0.5625;


    public MoviePlaylistCoverImageView(Context context) {
        super(context);
        init();
    }

    public MoviePlaylistCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoviePlaylistCoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        itemMarginSmall = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_small);
        itemMarginCover = 4 * itemMarginSmall;

        // Read once per view, so later changes in display size do not reach views already built.
        deviceWidth = getScreenSmallestWidth(getContext());
        imageCoverWidth = deviceWidth - itemMarginCover;
        // With a smaller side of 720 and margin_small 8: width is 720 - 32 = 688 and height is 688
        // * 0.5625 = 387.
        imageCoverHeight = (int) (imageCoverWidth * heightRatio);
    }

    /**
     * Returns the smaller of the screen's width and height.
     *
     * @param context
     * @return int Smallest screen dimension.
     */
    public static int getScreenSmallestWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        return (width >= height) ? height : width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure must run first; its result is then replaced with the fixed cover size.
        setMeasuredDimension(imageCoverWidth, imageCoverHeight);
    }
}
