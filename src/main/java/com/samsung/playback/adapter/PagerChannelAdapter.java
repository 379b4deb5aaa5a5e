/*
 * Splits a channel list into pager pages of nine, each shown by a ChannelFragment built from that
 * page's slice and the position given to the constructor. getCount derives the page count from the
 * list size, and getItem copies each page's slice using getBeginPosition for its first index and
 * getEndPosition for its length. The list is read by reference on every call, so its size at that
 * moment decides the pages.
 */
package com.samsung.playback.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.playback.R;
import com.samsung.playback.dialog.ChannelFragment;
import com.samsung.playback.model.FeatureChannel;

import java.util.ArrayList;

public class PagerChannelAdapter extends FragmentStatePagerAdapter {
  private Activity mActivity;
  private ArrayList<FeatureChannel> featureChannels;
  /**
   * Passed unchanged to every ChannelFragment the pager creates.
   */
  private int mPosition;


  public PagerChannelAdapter(FragmentManager fm, Activity activity,
      ArrayList<FeatureChannel> featureChannels, int position) {
    super(fm);
    this.mActivity = activity;
    this.mPosition = position;
    this.featureChannels = featureChannels;
  }

  // Number of pages: 9 channels per page, plus an extra page when playing on TV
  private int getSize() {
    // Pages are the list size divided by 9, rounded up: 20 channels give 2 full pages plus 1 for
    // the remainder of 2, so 3 pages; 18 give exactly 2, and an empty list gives none.
    int size = featureChannels.size();
    int mod = size / 9;

    int remainder = size % 9;
    if (remainder > 0) {
      remainder = 1;
    }
    if (isPlayOnTv()) {
      return mod + remainder + 1;
    } else {
      return mod + remainder;
    }

  }

  private ArrayList<FeatureChannel> getChannels(int position) {
    ArrayList<FeatureChannel> featureChannels = new ArrayList<>();
    int fromPosition = getBeginPosition(position);
    // Copies count entries from the page's first index: page 2 of 20 channels starts at 18 and
    // takes 2, indices 18 and 19.
    for (int i = fromPosition; i < fromPosition + getEndPosition(position); i++) {
      featureChannels.add(this.featureChannels.get(i));
    }
    return featureChannels;
  }

  private int getBeginPosition(int position) {
    if (isPlayOnTv()) {
      position -= 1;
    }
    return position * 9;
  }

  // Number of channels on the given page
  private int getEndPosition(int position) {
    position = position + 1;
    if (isPlayOnTv()) {
      position -= 1;
    }
    int size = featureChannels.size();
    int mod = size / 9;
    int count = 9;
    // Only a page past the full ones gets the remainder: with 20 channels, page index 2 becomes 3,
    // which exceeds 2 full pages, so count is 20 % 9 = 2.
    if (mod < position) {
      count = size % 9;
    }
    return count;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return ChannelFragment.newInstance(getChannels(position), mPosition);

      default:
        return ChannelFragment.newInstance(getChannels(position), mPosition);
    }
  }

  public int getIconResId(int position) {
    // The play icon is returned only for the first page while playing on TV; every other case uses
    // the circle icon.
    return position != 0 || !isPlayOnTv() ? R.drawable.ic_indicator_cicle :
        R.drawable.ic_indicator_play;
  }

  @Override
  public int getCount() {
    return getSize();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return "";
  }

  private boolean isPlayOnTv() {
    // Always false, so the extra leading page and the one-page shift in the position helpers never
    // apply.
    return false;
  }


}
