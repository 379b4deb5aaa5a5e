/*
 * Fixes its own size at construction from the screen's smaller side and dimension resources,
 * whatever the layout asks for. init computes a width of the smaller side less four small margins
 * and a 16:9 height adjusted by the footer, margin and header heights; onMeasure then imposes
 * both.
 */
package com.samsung.playback.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.samsung.playback.R;

public class ContinuePanel extends ImageView {

    int imageCoverWidth;
    int imageCoverHeight;
    int deviceWidth;
    int itemMarginSmall;
    int itemMarginCover;
    public static String TAG = "MovieCoverImageView";
    /**
     * 0.5625 is 9/16; the field is public and not final, so a change affects only views
     * constructed afterwards.
     */
    public static double heightRatio = 0.5625;

    public ContinuePanel(Context context) {
        super(context);
        init();
    }

    public ContinuePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContinuePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int topHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.continue_header_height);
        int footerHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.footer_height);
        itemMarginSmall = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_small);
        itemMarginCover = 4 * itemMarginSmall;

        deviceWidth = getScreenSmallestWidth(getContext());
        imageCoverWidth = deviceWidth - itemMarginCover;
        // The cast applies only to the scaled width. With a smaller side of 1080, margin_small 8,
        // footer 48 and header 40: width is 1048, 1048 * 0.5625 = 589.5 becomes 589, and height is
        // 589 + 48 + 8 - 40 = 605.
        imageCoverHeight = (int) (imageCoverWidth * heightRatio) + footerHeight + itemMarginSmall - topHeight;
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
        // Taking the smaller side gives the same size in portrait and landscape; a square screen
        // returns its height.
        return (width >= height) ? height : width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, then both measured sizes are replaced, so the parent's
        // measure specs have no effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(imageCoverWidth, imageCoverHeight);
    }
}
