/*
 * Binds a ViewPager to an adapter built from a string array of titles and keeps the most recently
 * built controller in a static field. The constructor does all the setup, so constructing the
 * controller replaces the pager's adapter. Callers must run newInstance before getInstance.
 */
package com.samsung.playback.controller;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.samsung.playback.R;
import com.samsung.playback.adapter.MThaiViewPagerAdapter;

import java.util.Objects;

/**
 * Same setup as MainViewPagerController, but page titles come from pager_title_mthai and the
 * adapter is MThaiViewPagerAdapter.
 */
public class MThaiViewPagerController {
    private static MThaiViewPagerController INSTANCE;

    private FragmentManager fm;
    private ViewPager viewPager;
    private String[] categories;

    /**
     * Each call replaces the stored instance, so getInstance returns the controller for the last
     * pager set up.
     */
    public static MThaiViewPagerController newInstance(Activity activity, final FragmentManager fm, ViewPager viewPager) {
        INSTANCE = new MThaiViewPagerController(activity, fm, viewPager);
        return INSTANCE;
    }

    public static MThaiViewPagerController getInstance() {
        // Throws NullPointerException if newInstance has not run.
        return Objects.requireNonNull(INSTANCE, "MThaiViewPagerController instance must not be null");
    }

    public MThaiViewPagerController(Activity activity, final FragmentManager fm, ViewPager viewPager) {
        this.fm = fm;
        this.viewPager = viewPager;
        categories = activity.getResources().getStringArray(R.array.pager_title_mthai);
        setupViewPager();
    }

    private void setupViewPager() {
        // The offscreen limit equals the title count. With four titles, a limit of 4 exceeds the
        // largest page distance of 3, so no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(categories.length);
        viewPager.setAdapter(new MThaiViewPagerAdapter(fm, categories));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
