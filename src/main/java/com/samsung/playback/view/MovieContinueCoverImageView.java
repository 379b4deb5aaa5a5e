/*
 * Makes width follow height at 16:9: after the normal measure, the width becomes the measured
 * height divided by 0.5625, so a height of 180 gives 320. The width spec is ignored, so the view
 * can be wider than its parent allows.
 */
package com.samsung.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MovieContinueCoverImageView extends ImageView {

    public static double heightRatio = 0.5625;

    public MovieContinueCoverImageView(Context context) {
        super(context);
    }

    public MovieContinueCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieContinueCoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension((int) (getMeasuredHeight() / heightRatio), getMeasuredHeight());

    }
}
