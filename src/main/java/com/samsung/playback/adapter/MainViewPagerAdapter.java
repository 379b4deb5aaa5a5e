/*
 * Builds the five pages of the main ViewPager. Positions 0 to 3 are PlaylistFragment pages, each
 * pointed at the playlist endpoint of a different channel id, and position 4 is an AccountFragment
 * pointed at the user playlist list endpoint. Tab labels come from the array passed to the
 * constructor, while each fragment receives its title from the fixed pageTitle array and its own
 * position. Live fragments are tracked by position as pages are instantiated and destroyed, so
 * getRegisteredFragment can return the one currently attached.
 */
package com.samsung.playback.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.playback.fragment.AccountFragment;
import com.samsung.playback.fragment.PlaylistFragment;
import com.samsung.playback.manager.Constant;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabTitle;
    private SparseArray<Fragment> registeredFragments;

    /**
     * getItem indexes this with the page position, so it holds one entry for each of positions 0
     * to 4; every entry is the same constant.
     */
    private String[] pageTitle = {
            Constant.Title.FEATURE_CHANNELS,
            Constant.Title.FEATURE_CHANNELS,
            Constant.Title.FEATURE_CHANNELS,
            Constant.Title.FEATURE_CHANNELS,
            Constant.Title.FEATURE_CHANNELS
    };

    /**
     * The parameter sets the tab labels only; it does not replace the pageTitle field used by
     * getItem.
     */
    public MainViewPagerAdapter(FragmentManager manager, String[] pageTitle) {
        super(manager);
        registeredFragments = new SparseArray<Fragment>();
        this.tabTitle = pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PlaylistFragment.newInstance(
                        pageTitle[position],
                        "http://media-host.example/api/channel/getplaylist?channel_id=66",
                        position);
            case 1:
                return PlaylistFragment.newInstance(
                        pageTitle[position],
                        "http://media-host.example/api/channel/getplaylist?channel_id=68",
                        position);
            case 2:
                return PlaylistFragment.newInstance(
                        pageTitle[position],
                        "http://media-host.example/api/channel/getplaylist?channel_id=2",
                        position);
            case 3:
                return PlaylistFragment.newInstance(
                        pageTitle[position],
                        "http://media-host.example/api/channel/getplaylist?channel_id=1",
                        position);
            case 4:
                return AccountFragment.newInstance(
                        pageTitle[position],
                        "http://media-host.example/api/userplaylist/list",
                        position);
            default: return null;
        }
    }

    @Override
    public int getCount() {
        // Page count follows the tab label array; getItem covers positions 0 to 4.
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position % tabTitle.length].toUpperCase();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry before the fragment is destroyed keeps getRegisteredFragment from
        // returning a page that is being torn down.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);

    }

    /**
     * Returns null for positions whose fragment is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
