/*
 * Draws the row of tab views used by SlidingTabLayout, with a colored underline under the selected
 * tab that slides and recolors as the pager scrolls. onViewPagerPageChanged stores the page
 * position and offset and requests a redraw. onDraw then reads colors from the custom colorizer if
 * one is set, or else from the built-in default. It blends each color toward the next tab's by the
 * offset, paints the underline and the strip background, stores the icon color in the shared
 * static iconColor, and posts the action bar, status, title and icon colors as an
 * EventSwipeFragment through BusProvider.
 */
package com.samsung.playback.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventSwipeFragment;

public class SlidingTabStrip extends LinearLayout {

    /**
     * With zero dips the bottom border rectangle in onDraw has zero height.
     */
    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 0;
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;

    /**
     * Opaque ARGB value: the top byte 0xFF is alpha.
     */
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

    /**
     * Alpha byte 0x00, so this is fully transparent white.
     */
    private static final int DEFAULT_SELECTED_TABS_COLOR = 0x00FFFFFF;

    private final int mBottomBorderThickness;
    private final Paint mBottomBorderPaint;

    private final int mSelectedIndicatorThickness;
    private final Paint mSelectedIndicatorPaint;

    private final int mDefaultBottomBorderColor;
    private final SimpleTabColorizer mDefaultTabColorizer;

    private int mSelectedPosition;
    private float mSelectionOffset;

    /**
     * Overrides mDefaultTabColorizer while non-null.
     */
    private SlidingTabLayout.TabColorizer mCustomTabColorizer;
    /**
     * Static and public, so its value is shared by every strip; onDraw rewrites it on each draw
     * that has children.
     */
    public static int iconColor;
    private Activity mActivity;

    SlidingTabStrip(Context context) {
        this(context, null);
        mActivity = (Activity) context;
    }

    /**
     * Builds the default colorizer with one color per category and converts dip thicknesses to
     * pixels, for example 3 dips at density 2.0 gives 6 px.
     */
    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the underline and border would never
        // be painted.
        setWillNotDraw(false);
        mActivity = (Activity) context;
        final float density = getResources().getDisplayMetrics().density; //This API is for accessing application's display metrics.

        // Keeps the RGB of blue and replaces the alpha with DEFAULT_BOTTOM_BORDER_COLOR_ALPHA.
        mDefaultBottomBorderColor = setColorAlpha(0x0000FF,
                DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

        mDefaultTabColorizer = new SimpleTabColorizer();
        mDefaultTabColorizer.setStatusBarColors(DEFAULT_SELECTED_TABS_COLOR);
        mDefaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
        mDefaultTabColorizer.setTabColors(DEFAULT_SELECTED_TABS_COLOR);
        mDefaultTabColorizer.setMenuColors(DEFAULT_SELECTED_TABS_COLOR);
        mDefaultTabColorizer.setActionBarColors(DEFAULT_SELECTED_TABS_COLOR);
        mDefaultTabColorizer.setTitleColors(DEFAULT_SELECTED_TABS_COLOR);

        mBottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        mBottomBorderPaint = new Paint();
        mBottomBorderPaint.setColor(mDefaultBottomBorderColor);

        mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        // Its color is set on every draw by setIndicatorColor before it is used.
        mSelectedIndicatorPaint = new Paint();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        mCustomTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Only the indicator colors change; the other categories keep the defaults from the
     * constructor.
     */
    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    /**
     * positionOffset is the fraction of the scroll from position toward position + 1, with 0
     * meaning fully on the tab.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        final SlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null
                ? mCustomTabColorizer
                : mDefaultTabColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {

            // colors
            View selectedTab = getChildAt(mSelectedPosition);
            int selectedLeft = selectedTab.getLeft();
            int selectedRight = selectedTab.getRight();

            int color = tabColorizer.getIndicatorColor(mSelectedPosition);
            int colorTabs = tabColorizer.getTabColor(mSelectedPosition);

            iconColor = tabColorizer.getMenuColor(mSelectedPosition);
            int statusColor = tabColorizer.getStatusColor(mSelectedPosition);
            int actionBarColor = tabColorizer.getActionBarColor(mSelectedPosition);
            int titleColor = tabColorizer.getTitleColor(mSelectedPosition);

            // if the position offset != 0, we need to interpolate the underline color underscroll
            if ((mSelectionOffset > 0) && (mSelectedPosition < getChildCount() - 1)) {

                int nextIndicatorColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
                if (color != nextIndicatorColor) {
                    // blendColors weights its first argument by ratio, so at offset 0.25 a red of
                    // 200 on the next tab and 0 on the current gives 50.
                    color = blendColors(nextIndicatorColor, color, mSelectionOffset);
                }

                int nextTabsColor = tabColorizer.getTabColor(mSelectedPosition + 1);
                if (colorTabs != nextTabsColor) {
                    colorTabs = blendColors(nextTabsColor, colorTabs, mSelectionOffset);
                }

                int nextHamburgerColor = tabColorizer.getMenuColor(mSelectedPosition + 1);
                if (iconColor != nextHamburgerColor) {
                    iconColor = blendColors(nextHamburgerColor, iconColor, mSelectionOffset);
                }

                int nextStatusColor = tabColorizer.getStatusColor(mSelectedPosition + 1);
                if (statusColor != nextStatusColor) {
                    statusColor = blendColors(nextStatusColor, statusColor, mSelectionOffset);
                }

                int nextActionBarColor = tabColorizer.getActionBarColor(mSelectedPosition + 1);
                if (actionBarColor != nextActionBarColor) {
                    actionBarColor = blendColors(nextActionBarColor, actionBarColor, mSelectionOffset);
                }

                int nextTitleColor = tabColorizer.getTitleColor(mSelectedPosition + 1);
                if (titleColor != nextTitleColor) {
                    titleColor = blendColors(nextTitleColor, titleColor, mSelectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTab = getChildAt(mSelectedPosition + 1);
                // Linear interpolation of the edges, for example at offset 0.5 with edges 0..100
                // and next tab 100..200 the underline spans 50..150.
                selectedLeft = (int) (mSelectionOffset * nextTab.getLeft() +
                        (1.0f - mSelectionOffset) * selectedLeft);
                selectedRight = (int) (mSelectionOffset * nextTab.getRight() +
                        (1.0f - mSelectionOffset) * selectedRight);

            }

            setIndicatorColor(color);
            setTabColor(colorTabs);

            // Posted on every draw with at least one child, so listeners receive a color update
            // for each animation frame of a swipe.
            BusProvider.getInstance().postQueue(new EventSwipeFragment(actionBarColor, statusColor
                    , titleColor, iconColor));

            canvas.drawRect(selectedLeft, height - mSelectedIndicatorThickness, selectedRight,
                    height, mSelectedIndicatorPaint);
        }

        // Thin bottom border that gets aligned with the tabs theme color
        canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);
    }

    private void setIndicatorColor(int color) {
        mSelectedIndicatorPaint.setColor(color);
    }

    private void setTabColor(int color) {
        // Calls the superclass method directly to set this strip's own background.
        super.setBackgroundColor(color);
    }

    private void setHamburgerColor(int color) {
    }

    /**
     * Color.argb takes an int, so the byte is widened; 0x26 stays positive because it is below
     * 0x80.
     */
    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Mixes each RGB channel as color1 times ratio plus color2 times one minus ratio, truncating
     * to int; the result is always opaque because Color.rgb sets alpha to 255.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Each getter cycles through its array by position modulo length, so one color applies to
     * every tab and two colors alternate; an array must be non-null and non-empty or the lookup
     * throws.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] statusBarColors;
        private int[] mIndicatorColors;
        private int[] mTabColors;
        private int[] mMenuColors;
        private int[] mActionBarColors;
        private int[] mTitleColors;

        @Override
        public int getStatusColor(int position) {
            return statusBarColors[position % statusBarColors.length];
        }

        @Override
        public final int getIndicatorColor(int position) {
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        @Override
        public int getTabColor(int position) {
            return mTabColors[position % mTabColors.length];
        }

        @Override
        public int getMenuColor(int position) {
            return mMenuColors[position % mMenuColors.length];
        }

        @Override
        public int getActionBarColor(int position) {
            return mActionBarColors[position % mActionBarColors.length];
        }

        @Override
        public int getTitleColor(int position) {
            return mTitleColors[position % mTitleColors.length];
        }

        void setStatusBarColors(int... colors) {
            statusBarColors = colors;
        }

        /**
         * Stores the varargs array directly; a single int argument becomes a one-element array.
         */
        void setIndicatorColors(int... colors) {
            mIndicatorColors = colors;
        }

        void setTabColors(int... colors) {
            mTabColors = colors;
        }

        void setMenuColors(int... colors) {
            mMenuColors = colors;
        }

        void setActionBarColors(int... colors) {
            mActionBarColors = colors;
        }

        void setTitleColors(int... colors) {
            mTitleColors = colors;
        }
    }
}
