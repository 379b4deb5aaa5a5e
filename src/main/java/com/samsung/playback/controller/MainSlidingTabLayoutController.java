/*
 * Colours a SlidingTabLayout per page and reacts when the main pager changes page. Construction
 * fills per-page colour slots with white, snapshots them into status, action bar, menu and title
 * arrays, loads fixed tab and indicator colours, then registers itself as colorizer and page
 * listener. updateActionBarColor replaces one page's colours and rebuilds the snapshots that the
 * colorizer getters read by position. On selection it slides the tab strip back to zero offset and
 * posts the main pager's current item on the bus.
 */
package com.samsung.playback.controller;

import android.app.Activity;
import android.graphics.Color;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.samsung.playback.R;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventOnPagerSelected;
import com.samsung.playback.view.SlidingTabLayout;
import com.wnafee.vector.MorphButton;

import java.util.Objects;

public class MainSlidingTabLayoutController implements SlidingTabLayout.TabColorizer, ViewPager.OnPageChangeListener {
    /**
     * Holds the last controller built by newInstance; getInstance throws NullPointerException
     * before newInstance has run.
     */
    private static MainSlidingTabLayoutController INSTANCE;

    private Activity mActivity;
    private SlidingTabLayout stl;
    private MorphButton btnFab;

    /**
     * Indexed straight by page position: the tab array has six entries and the others have five,
     * so a larger position throws ArrayIndexOutOfBoundsException.
     */
    private int[] statusBarColors;
    private int[] actionBarColors;
    private int[] indicatorColors;
    private int[] menuColors;
    private int[] titleColors;
    private int[] tabColors;

    /**
     * The s, a, m and t slots feed the status, action bar, menu and title arrays. The arrays are
     * copies, so a changed slot shows only after they are rebuilt.
     */
    private int sColor1;
    private int sColor2;
    private int sColor3;
    private int sColor4;
    private int sColor5;

    private int aColor1;
    private int aColor2;
    private int aColor3;
    private int aColor4;
    private int aColor5;
    private int mColor1;
    private int mColor2;
    private int mColor3;
    private int mColor4;
    private int mColor5;
    private int tColor1;
    private int tColor2;
    private int tColor3;
    private int tColor4;
    private int tColor5;

    public static MainSlidingTabLayoutController newInstance(Activity activity, SlidingTabLayout stl, MorphButton btn) {
        INSTANCE = new MainSlidingTabLayoutController(activity, stl, btn);
        return INSTANCE;
    }

    public static MainSlidingTabLayoutController getInstance() {
        return Objects.requireNonNull(INSTANCE, "MainSlidingTabLayoutController instance must not be null");
    }

    public MainSlidingTabLayoutController(Activity activity, SlidingTabLayout stl, MorphButton btn) {
        mActivity = activity;
        this.stl = stl;
        this.btnFab = btn;

        initInstances();
    }

    /**
     * assign must run before setUpSlidingTabValue, because the arrays copy the slot values when
     * they are built. Listeners are attached last, after every array exists.
     */
    private void initInstances() {
        assign();
        setUpSlidingTabValue();
        setListener();
    }

    /**
     * Every slot starts as the same white resource colour, so all pages look alike until
     * updateActionBarColor supplies page-specific values.
     */
    private void assign() {
        sColor1 = getDefaultColor();
        sColor2 = getDefaultColor();
        sColor3 = getDefaultColor();
        sColor4 = getDefaultColor();
        sColor5 = getDefaultColor();

        aColor1 = getDefaultColor();
        aColor2 = getDefaultColor();
        aColor3 = getDefaultColor();
        aColor4 = getDefaultColor();
        aColor5 = getDefaultColor();

        mColor1 = getDefaultColor();
        mColor2 = getDefaultColor();
        mColor3 = getDefaultColor();
        mColor4 = getDefaultColor();
        mColor5 = getDefaultColor();

        tColor1 = getDefaultColor();
        tColor2 = getDefaultColor();
        tColor3 = getDefaultColor();
        tColor4 = getDefaultColor();
        tColor5 = getDefaultColor();
    }

    private void setUpSlidingTabValue() {
        statusBarColors = getStatusColors();
        actionBarColors = getActionColors();
        menuColors = getMenuColors();
        titleColors = getTitleColors();
        tabColors = getCategoryTabColors();
        indicatorColors = getIndicatorColors();
    }

    private void setListener() {
        stl.setCustomTabColorizer(this);
        stl.setOnPageChangeListener(this);
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return stl;
    }

    /**
     * Positions 0 to 4 map to slots 1 to 5; any other position changes nothing but still rebuilds.
     * For example, position 2 with aColor "#FF0000" makes getActionBarColor(2) return opaque red.
     * An unparseable string makes Color.parseColor throw IllegalArgumentException, which skips the
     * rebuild.
     */
    public void updateActionBarColor(int position, String aColor, String sColor, String mColor, String tColor) {
        switch (position) {
            case 0:
                aColor1 = Color.parseColor(aColor);
                sColor1 = Color.parseColor(sColor);
                mColor1 = Color.parseColor(mColor);
                tColor1 = Color.parseColor(tColor);
                break;

            case 1:
                aColor2 = Color.parseColor(aColor);
                sColor2 = Color.parseColor(sColor);
                mColor2 = Color.parseColor(mColor);
                tColor2 = Color.parseColor(tColor);
                break;

            case 2:
                aColor3 = Color.parseColor(aColor);
                sColor3 = Color.parseColor(sColor);
                mColor3 = Color.parseColor(mColor);
                tColor3 = Color.parseColor(tColor);
                break;

            case 3:
                aColor4 = Color.parseColor(aColor);
                sColor4 = Color.parseColor(sColor);
                mColor4 = Color.parseColor(mColor);
                tColor4 = Color.parseColor(tColor);
                break;

            case 4:
                aColor5 = Color.parseColor(aColor);
                sColor5 = Color.parseColor(sColor);
                mColor5 = Color.parseColor(mColor);
                tColor5 = Color.parseColor(tColor);
                break;
        }

        updateColors();
    }

    /**
     * Tab and indicator arrays are left alone because they come only from resources.
     */
    private void updateColors() {
        statusBarColors = getStatusColors();
        actionBarColors = getActionColors();
        menuColors = getMenuColors();
        titleColors = getTitleColors();
    }

    private int getDefaultColor() {
        return mActivity.getResources().getColor(R.color.white);
    }

    private int[] getStatusColors() {
        return new int[]{sColor1, sColor2, sColor3, sColor4, sColor5};
    }

    private int[] getActionColors() {
        return new int[]{aColor1, aColor2, aColor3, aColor4, aColor5};
    }

    private int[] getMenuColors() {
        return new int[]{mColor1, mColor2, mColor3, mColor4, mColor5};
    }

    private int[] getTitleColors() {
        return new int[]{tColor1, tColor2, tColor3, tColor4, tColor5};
    }

    private int[] getIndicatorColors() {
        return new int[]{mActivity.getResources().getColor(R.color.stl_indicator),
                mActivity.getResources().getColor(R.color.stl_indicator),
                mActivity.getResources().getColor(R.color.stl_indicator),
                mActivity.getResources().getColor(R.color.stl_indicator),
                mActivity.getResources().getColor(R.color.stl_indicator)};
    }

    /**
     * Six entries, with the music colour at both index 2 and index 5.
     */
    private int[] getCategoryTabColors() {
        return new int[]{mActivity.getResources().getColor(R.color.tab_cate_zense_entertainment),
                mActivity.getResources().getColor(R.color.tab_cate_zense_football),
                mActivity.getResources().getColor(R.color.tab_cate_music),
                mActivity.getResources().getColor(R.color.tab_cate_sports),
                mActivity.getResources().getColor(R.color.tab_cate_tv),
                mActivity.getResources().getColor(R.color.tab_cate_music)
        };
    }

    @Override
    public int getStatusColor(int position) {
        return statusBarColors[position];
    }

    @Override
    public int getIndicatorColor(int position) {
        return indicatorColors[position];
    }

    @Override
    public int getTabColor(int position) {
        return tabColors[position];
    }

    @Override
    public int getMenuColor(int position) {
        return menuColors[position];
    }

    @Override
    public int getActionBarColor(int position) {
        return actionBarColors[position];
    }

    @Override
    public int getTitleColor(int position) {
        return titleColors[position];
    }

    /**
     * Scroll progress and scroll-state changes are ignored; only selection acts.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // bring the tab strip and FAB back into view on every page except page 1
        if (position != 1) {
            animateShowOrHideView();
        }
        // The posted position comes from MainViewPagerController's pager, not from the argument,
        // so that controller must already exist.
        broadcastEvent();
    }

    private void broadcastEvent() {
        BusProvider.getInstance().postQueue(new EventOnPagerSelected(MainViewPagerController.getInstance().getViewPager().getCurrentItem()));
    }

    @Override
    public void onPageScrollStateChanged(int positionTab) {
    }

    private void animateShowOrHideView() {
        if (btnFab != null ) {
            // The FAB animator is not started explicitly; a ViewPropertyAnimator starts on its own
            // on the next frame.
            btnFab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            stl.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        }else{
            stl.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();

        }

    }

}
