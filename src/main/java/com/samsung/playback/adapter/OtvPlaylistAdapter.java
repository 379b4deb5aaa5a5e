/*
 * Feeds a ListView of playlist videos followed by additionalItemSize footer rows, which default to
 * one progress row. setItems stores the first batch and appends later ones, dropping VAST items
 * each time, but neither it nor clearItemList refreshes the list; updateItems does that.
 * deletePlaylistById removes a video and remembers it with its index so undoPlaylist can put it
 * back, and both report through VideoListCallBack whether the playlist is empty. getView fills
 * playlist rows with title, duration and a Glide-loaded cover, and wires the share area to the
 * callback.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.samsung.playback.R;
import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.callback.VideoListCallBack;
import com.samsung.playback.model.MediaCode;
import com.samsung.playback.model.VideoList;
import com.samsung.playback.util.LogicUtil;
import com.samsung.playback.view.ComfordTextView;

import java.util.ArrayList;

public class OtvPlaylistAdapter extends BaseAdapter {
  private ArrayList<VideoList> mVideoListArrayList;
  private ArrayList<VideoList> mBackupPlaylistArrayList;
  private LayoutInflater layoutInflater;
  /**
   * Last removed video; paired with mBackUpPosition, where -1 means there is nothing to undo.
   */
  private VideoList mBackUpVideolist = null;
  private boolean isIconPlay = false;
  private int mBackUpPosition = -1;
  private VideoListCallBack mCallBack;
  private Activity activity;


  int additionalItemSize = 1;
  protected PlaybackApplication app;

  public OtvPlaylistAdapter(Activity activity, VideoListCallBack callBack) {
    this.mCallBack = callBack;
    this.activity = activity;
    app = (PlaybackApplication) activity.getApplication();
    layoutInflater = LayoutInflater.from(activity);
  }

  public void setIconPlay(boolean iconPlay) {
    this.isIconPlay = iconPlay;
  }

  /**
   * Setting the position to -1 makes undoPlaylist skip reinsertion until another deletion records
   * a new position.
   */
  public void resetBackUpData() {
    mBackupPlaylistArrayList = null;
    mBackUpPosition = -1;
  }

  public void deletePlaylistById(String videoId) {
    // Linear search with a case-insensitive id match; only the first match is removed, then the
    // loop stops.
    for (int i = 0; i < mVideoListArrayList.size(); i++) {
      VideoList videoList = mVideoListArrayList.get(i);
      if (videoList.getVideoId().equalsIgnoreCase(videoId)) {
        mVideoListArrayList.remove(i);
        mBackUpVideolist = videoList;
        mBackUpPosition = i;
        break;
      }
    }
    // Also runs when nothing matched, so an already empty list reports no data again.
    if (mVideoListArrayList.size() == 0) {
      mCallBack.onNoDataInPlaylist(true);
    }
    if (mBackUpPosition != -1 && mBackUpVideolist != null) {
      notifyDataSetChanged();
    }
  }

  public void undoPlaylist() {
    // Reinserts the saved video at the index it was removed from, then refreshes the list.
    if (mBackUpPosition != -1 && mBackUpVideolist != null) {
      mVideoListArrayList.add(mBackUpPosition, mBackUpVideolist);
      notifyDataSetChanged();
    }
    if (mVideoListArrayList.size() != 0) {
      mCallBack.onNoDataInPlaylist(false);
    }
  }

  /**
   * The first call keeps the filtered list itself and later calls append to it; nothing is redrawn
   * until updateItems is called.
   */
  public void setItems(ArrayList<VideoList> streams) {
    if (mVideoListArrayList == null) {
      mVideoListArrayList = filterDataVast(streams);
    } else {
      mVideoListArrayList.addAll(filterDataVast(streams));
    }
  }

  /**
   * Builds a new list holding only non-VAST entries in their original order; the input list is
   * left unchanged.
   */
  public ArrayList<VideoList> filterDataVast(ArrayList<VideoList> contentArrayList) {
    ArrayList<VideoList> newContentArray = new ArrayList<>();
    for (VideoList content : contentArrayList) {
      if (content.getMediaCode() != MediaCode.VAST) {
        newContentArray.add(content);
      }
    }

    return newContentArray;
  }

  public void setAdditionalItemSize(int additionalSize) {
    this.additionalItemSize = additionalSize;
  }

  public void clearItemList() {
    if (mVideoListArrayList != null) {
      mVideoListArrayList.clear();
    }
  }

  public void updateItems() {
    notifyDataSetChanged();
  }

  // 0 = playlist item, 1 = progress footer (last row when an additional item is shown)
  @Override
  public int getItemViewType(int position) {
    // With no footer every row is a playlist row; otherwise only the last position is the footer,
    // e.g. 5 videos with one footer give getCount 6 and type 1 at position 5.
    if (additionalItemSize == 0) return 0;
    return (position == getCount() - 1) ? 1 : 0;
  }

  @Override
  public int getViewTypeCount() {
    // Matches the two types from getItemViewType, so the ListView hands getView recycled views of
    // the same type it is about to fill.
    return 2;
  }

  @Override
  public int getCount() {
    if (mVideoListArrayList == null) {
      // With no list yet only the footer rows are counted, so a progress row shows before the
      // first setItems.
      return additionalItemSize;
    } else {
      return mVideoListArrayList.size() + additionalItemSize;
    }
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    ViewHolder viewHolder;
    final int itemViewType = getItemViewType(position);
    if (view == null) {
      viewHolder = new ViewHolder();
      switch (itemViewType) {
        case 0:
          view = layoutInflater.inflate(R.layout.item_list_playlist, parent, false);
          viewHolder.txtTitle = view.findViewById(R.id.txt_title);
          viewHolder.txtSubTitle = view.findViewById(R.id.txt_sub_title);
          viewHolder.txtDuration = view.findViewById(R.id.txt_duration);
          viewHolder.imgCover = view.findViewById(R.id.imvCover);
          viewHolder.imgPlay = view.findViewById(R.id.img_play);
          viewHolder.layoutShared = view.findViewById(R.id.layout_shared);
          viewHolder.imgShare = view.findViewById(R.id.img_share);
          viewHolder.layoutItem = view.findViewById(R.id.layout_item);
          viewHolder.adView = view.findViewById(R.id.adView_item_list_playlist);
          break;
        case 1:
          view = layoutInflater.inflate(R.layout.item_progressbar, parent, false);
          break;

        default:
          view = layoutInflater.inflate(R.layout.item_list_playlist, parent, false);
          break;
      }
      // Footer rows also get a tag, an empty holder, so the recycled-view branch always finds a
      // ViewHolder to cast.
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    if (itemViewType == 0) {
      final MediaCode mediaCode = mVideoListArrayList.get(position).getMediaCode();
      String title = mVideoListArrayList.get(position).getTitle();
      // A row titled adNativePlaylist is only logged, and its views are left as they are.
      if (title.equals("adNativePlaylist")) {
        Log.e("ListPlaylistAdapter",
            "position > " + position + ", " + title);
      } else if (itemViewType == 0 &&
          mediaCode != MediaCode.VAST) {
        viewHolder.layoutItem.setVisibility(View.VISIBLE);
        viewHolder.adView.setVisibility(View.GONE);

        viewHolder.txtTitle.setText(mVideoListArrayList.get(position).getTitle());
        String durationString = "";
        // The sub-title shows the raw duration string, or nothing when it is empty.
        if (!mVideoListArrayList.get(position).getDuration().equalsIgnoreCase("")) {
          durationString = mVideoListArrayList.get(position).getDuration();
        }
        viewHolder.txtSubTitle.setText(durationString);

        // override with a single size requests a square target of half the device width, e.g. 540
        // by 540 on a 1080-pixel-wide device, and fitCenter scales the cover to fit inside it.
        Glide.with(activity)
            .load(mVideoListArrayList.get(position).getImageCover())
            .apply(new RequestOptions()
                .override(app.getDeviceWidth() / 2)
                .fitCenter())
            .into(viewHolder.imgCover);
        String duration = mVideoListArrayList.get(position).getDuration();
        if (!duration.equalsIgnoreCase("")) {
          String hour = LogicUtil.getHour(duration);
          String minute = LogicUtil.getMinute(duration);
          String second = LogicUtil.getSecond(duration);
          // An hour part of "00" is dropped and minutes:seconds are shown; otherwise the full
          // duration string is shown as given.
          if (hour.equalsIgnoreCase("00")) {
            viewHolder.txtDuration.setText(minute + ":" + second);
          } else {
          viewHolder.txtDuration.setText(duration);
          }
        } else {
          viewHolder.txtDuration.setText("");
        }

        // The listener captures this row's position and reads the video only when clicked, passing
        // imgShare together with it.
        viewHolder.layoutShared.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mCallBack.onMoreOptionCallBack(viewHolder.imgShare, mVideoListArrayList.get(position));
          }
        });

      } else {
        // VAST rows collapse the item layout instead of showing it.
        viewHolder.layoutItem.setVisibility(View.GONE);
      }
    }

    return view;
  }

  public static class ViewHolder {
    private ComfordTextView txtTitle, txtSubTitle, txtDuration;
    private ImageView imgCover, imgPlay, imgShare;
    private RelativeLayout layoutShared;
    private LinearLayout layoutItem;
    private PublisherAdView adView;

  }

}
