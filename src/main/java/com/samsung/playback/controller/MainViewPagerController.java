/*
 * Binds a ViewPager to a MainViewPagerAdapter built from the pager_title array and keeps the last
 * constructed controller in a static field. MainSlidingTabLayoutController reads this pager
 * through getInstance on every page selection, so newInstance must run first.
 */
package com.samsung.playback.controller;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.samsung.playback.R;
import com.samsung.playback.adapter.MainViewPagerAdapter;

import java.util.Objects;

public class MainViewPagerController {
    private static MainViewPagerController INSTANCE;

    private FragmentManager fm;
    private ViewPager viewPager;
    private String[] categories;

    public static MainViewPagerController newInstance(Activity activity, final FragmentManager fm, ViewPager viewPager) {
        INSTANCE = new MainViewPagerController(activity, fm, viewPager);
        return INSTANCE;
    }

    public static MainViewPagerController getInstance() {
        // Throws NullPointerException with this message if newInstance has not run.
        return Objects.requireNonNull(INSTANCE, "MainViewPagerController instance must not be null");
    }

    public MainViewPagerController(Activity activity, final FragmentManager fm, ViewPager viewPager) {
        this.fm = fm;
        this.viewPager = viewPager;
        categories = activity.getResources().getStringArray(R.array.pager_title);

        setupViewPager();
    }

    private void setupViewPager() {
        // The limit equals the number of titles, so every page stays attached once created instead
        // of being recreated as the user swipes.
        viewPager.setOffscreenPageLimit(categories.length);
        viewPager.setAdapter(new MainViewPagerAdapter(fm, categories));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
