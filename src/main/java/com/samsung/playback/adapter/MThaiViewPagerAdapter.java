/*
 * Supplies the fragments of a ViewPager, with tab titles taken from the array given to the
 * constructor. The page count is that array's length, while getItem has fragments only for
 * positions 0 to 2. instantiateItem and destroyItem keep a map from position to live fragment, so
 * getRegisteredFragment can reach the page currently attached at a position.
 */
package com.samsung.playback.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.playback.fragment.mthai.GossipStarFragment;
import com.samsung.playback.fragment.mthai.MenFragment;
import com.samsung.playback.fragment.mthai.SeriesFragment;
import com.samsung.playback.manager.Constant;

public class MThaiViewPagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabTitle;
    /**
     * Holds only pages whose fragment is instantiated; getRegisteredFragment returns null for the
     * others.
     */
    private SparseArray<Fragment> registeredFragments;

    private String[] pageTitle = {
            Constant.Title.FEATURE_CHANNELS,
            Constant.Title.FEATURE_CHANNELS,
            Constant.Title.FEATURE_CHANNELS
    };

    public MThaiViewPagerAdapter(FragmentManager manager, String[] pageTitle) {
        super(manager);
        registeredFragments = new SparseArray<Fragment>();
        this.tabTitle = pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return GossipStarFragment.newInstance();
            case 1:
                return SeriesFragment.newInstance();
            case 2:
                return MenFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased, and the modulo keeps the index inside the title array.
        return tabTitle[position % tabTitle.length].toUpperCase();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the restored or newly created fragment, and recording it here keeps the
        // map in step with the pager.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before super destroys the fragment stops getRegisteredFragment from
        // handing out a destroyed page.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
