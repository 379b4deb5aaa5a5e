/*
 * Callers set bounds and call setCount. setCount stores the count as text, decides whether to draw
 * and requests a redraw, while draw sizes the circle from the bounds at that moment. setAlpha and
 * setColorFilter ignore their arguments, so the colours stay fixed.
 */
package com.samsung.playback.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A red circle with a white count, drawn in the top-right corner of its bounds; nothing when the
 * count is 0.
 */
public class BadgeDrawable extends Drawable {

    private final Paint mBadgePaint;
    private final Paint mTextPaint;
    private final Rect mTxtRect = new Rect();
    private String mCount = "";
    private boolean mWillDraw = false;

    public BadgeDrawable(Context context) {
        // 10sp converted to pixels. scaledDensity follows the user's font scale, so 3.0 gives 30
        // px.
        float textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgePaint.setColor(0xFFE53935);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        mCount = Integer.toString(count);
        // Negative counts are hidden as well, because only count > 0 draws.
        mWillDraw = count > 0;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }
        Rect bounds = getBounds();
        // A quarter of the shorter side, so the circle touches the top and right edges. For 48x48
        // bounds: radius 12, centred at (right-12, top+12).
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // With centred alignment x is the middle. The baseline moves down by half the measured
        // text height, so the digits sit centred on the circle.
        canvas.drawText(mCount, centerX, centerY + mTxtRect.height() / 2f, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
