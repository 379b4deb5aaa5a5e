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
public class MainViewPagerController2 {
    private static MainViewPagerController2 INSTANCE;

    private FragmentManager fm;
    private ViewPager viewPager;
    private String[] categories;

    public static MainViewPagerController2 newInstance(Activity activity, final FragmentManager fm, ViewPager viewPager) {
        INSTANCE = new MainViewPagerController2(activity, fm, viewPager);
        return INSTANCE;
    }

    public static MainViewPagerController2 getInstance() {
        // Throws NullPointerException if newInstance has not run. The message names
        // MainViewPagerController, not this class.
        return Objects.requireNonNull(INSTANCE, "MainViewPagerController instance must not be null");
    }

    public MainViewPagerController2(Activity activity, final FragmentManager fm, ViewPager viewPager) {
        this.fm = fm;
        this.viewPager = viewPager;
        categories = activity.getResources().getStringArray(R.array.pager_title_mthai);
        setupViewPager();
    }

    private void setupViewPager() {
        // Keeps every page alive once it is created; an empty title array gives limit 0, which
        // ViewPager raises to 1.
        viewPager.setOffscreenPageLimit(categories.length);
        viewPager.setAdapter(new MThaiViewPagerAdapter(fm, categories));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
