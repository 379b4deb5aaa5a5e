/*
 * Builds one centred TextView tab per pager page inside a SlidingTabStrip, and keeps the strip and
 * the scroll position in step with the pager through an internal page-change listener registered
 * on it. Each pager event first updates the strip, then scrolls the row, and only then goes on to
 * the single outside listener, if one is set. setViewPager must be called after the pager has its
 * adapter, since it reads the tab count and titles from that adapter once.
 */
package com.samsung.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The row of tab titles over a ViewPager: one title per page, a tap selects its page, and the
 * SlidingTabStrip underneath draws the indicator and colours as the pager scrolls. The page-change
 * listener set here hears every change of the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The colours of each page, by position.
     */
    public interface TabColorizer {
        int getStatusColor(int position);

        int getIndicatorColor(int position);

        int getTabColor(int position);

        int getMenuColor(int position);

        int getActionBarColor(int position);

        int getTitleColor(int position);
    }

    /**
     * Holds the tab views; it is created in the constructor and is the only direct child of this
     * scroll view.
     */
    private final SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * Only one outside listener is kept; a later call replaces the earlier one.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears any old tabs so a second call rebuilds the row instead of appending to it; the
        // listener from an earlier call stays registered on its pager.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new InternalViewPagerListener());
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index for the click listener to capture.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 16 dp in pixels: at density 2 that is 32 px on the sides and 16 px above and below.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
    }

    /**
     * Labels the tabs anew, as when the language changes.
     */
    public void setTitles(String[] titles) {
        // The array needs at least as many entries as there are tabs; tab i gets titles[i] in
        // upper case.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setText(titles[i].toUpperCase());
        }
    }

    private void scrollToTab(int tabIndex, float positionOffset) {
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Scrolls so that the tab's left edge plus the swiped fraction of its width sits at
            // the left: left 200, width 100 and offset 0.5 give 250.
            int targetScrollX = selectedChild.getLeft() + Math.round(positionOffset * selectedChild.getWidth());
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mTabStrip.onViewPagerPageChanged(position, 0f);
            scrollToTab(position, 0);
            // Marks only the tab at position as selected and clears the rest.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
