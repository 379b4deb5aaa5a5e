/*
 * Feeds a list view with one row per VideoList entry, followed by additionalItemSize extra rows;
 * when there are extra rows, the last one shows a progress-bar layout. setItems fills or appends
 * to the backing list, and updateItems redraws it. getCount and getItemViewType decide which
 * positions are video rows, and getView inflates and binds those rows through a ViewHolder kept as
 * the row tag. deletePlaylistById removes one entry and remembers it with its index, so
 * undoPlaylist can put it back until resetBackUpData clears that memory. Both report an emptied or
 * refilled list through the VideoListCallBack.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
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
import com.samsung.playback.model.VideoList;
import com.samsung.playback.util.LogicUtil;
import com.samsung.playback.util.TimeUtil;
import com.samsung.playback.view.ComfordTextView;

import java.util.ArrayList;

public class ListPlaylistAdapter extends BaseAdapter {

    /**
     * Application object, read in getView for the device width that sizes the cover images.
     */
    protected PlaybackApplication app;
    /**
     * Null until the first setItems call, which adopts the caller's list itself, so later adds,
     * removes and clears act on that same list.
     */
    private ArrayList<VideoList> mVideoListArrayList;
    private ArrayList<VideoList> mBackupPlaylistArrayList;
    private LayoutInflater layoutInflater;
    /**
     * Entry last removed by deletePlaylistById, paired with mBackUpPosition for undoPlaylist.
     */
    private VideoList mBackUpVideolist = null;

    private Activity activity;

    /**
     * Receives share clicks, plus the empty and non-empty notices from delete and undo.
     */
    private VideoListCallBack mCallBack;
    private boolean isIconPlay = false;
    /**
     * Caches a video row's child views so recycled rows skip findViewById; progress-bar rows get a
     * holder whose fields stay null.
     */
    public static class ViewHolder {
        private ComfordTextView txtTitle;
        private ComfordTextView txtSubTitle;
        private ComfordTextView txtDuration;
        private ImageView imgCover;
        private ImageView imgPlay;
        private RelativeLayout layoutShared;
        private ImageView imgShare;
        private LinearLayout layoutItem;
        private PublisherAdView adView;
    }

    /**
     * Index the removed entry came from, or -1 when there is nothing to undo; undoPlaylist checks
     * it together with mBackUpVideolist.
     */
    private int mBackUpPosition = -1;


    private static Boolean isAdShow = false;



    public ListPlaylistAdapter(Activity activity, VideoListCallBack callBack) {
        this.mCallBack = callBack;
        this.activity = activity;
        this.app = (PlaybackApplication) activity.getApplication();
        layoutInflater = LayoutInflater.from(activity);
    }

    public void setIconPlay(boolean isIconPlay) {
        this.isIconPlay = isIconPlay;
    }

    /**
     * Afterwards undoPlaylist does nothing until another delete, because its guard needs a
     * position other than -1.
     */
    public void resetBackUpData() {
        mBackupPlaylistArrayList = null;
        mBackUpPosition = -1;
    }

    /**
     * Compares video ids case-insensitively and removes only the first match. Example: with [A, B,
     * C] and B's id, the list becomes [A, C] and B is kept with position 1. When the list ends up
     * empty, the callback gets true.
     */
    public void deletePlaylistById(String playlistId) {
        for (int i = 0 ; i < mVideoListArrayList.size() ; i++) {
            VideoList video = mVideoListArrayList.get(i);
            if (video.getVideoId().equalsIgnoreCase(playlistId)) {
                mVideoListArrayList.remove(i);
                mBackUpVideolist = video;
                mBackUpPosition = i;
                break;
            }
        }

        if (mVideoListArrayList.size() == 0) {
            mCallBack.onNoDataInPlaylist(true);
        }
        if (mBackUpPosition != -1 && mBackUpVideolist != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Re-inserts the remembered entry at its old index, e.g. B back at 1, giving [A, B, C]. The
     * backup stays set after this; resetBackUpData is what ends the undo window.
     */
    public void undoPlaylist() {
        if (mBackUpPosition != -1 &&
                mBackUpVideolist != null) {
            mVideoListArrayList.add(mBackUpPosition, mBackUpVideolist);
            notifyDataSetChanged();
        }

        // Tells the callback the list has data again.
        if (mVideoListArrayList.size() != 0) {
            mCallBack.onNoDataInPlaylist(false);
        }
    }

    /**
     * Does not redraw anything; call updateItems afterwards.
     */
    public void setItems(ArrayList<VideoList> videoList) {
        if (mVideoListArrayList == null) {
            mVideoListArrayList = videoList;
        } else {
            mVideoListArrayList.addAll(videoList);
        }
    }

    /**
     * Number of rows added after the videos; the default of 1 is the loading row, and 0 removes
     * it.
     */
    int additionalItemSize = 1;
    public void setAdditionalItemSize(int size) {
        additionalItemSize = size;
    }


    /**
     * Clears in place, so the list first passed to setItems is emptied too, and the next setItems
     * call appends to it.
     */
    public void clearItemList() {
        if (mVideoListArrayList != null) {
            mVideoListArrayList.clear();
        }
    }

    public void updateItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 10 videos with additionalItemSize 1 give 11 rows; with no list yet, only the
        // extra rows are counted.
        if (mVideoListArrayList == null) {
            return additionalItemSize;
        }

        return mVideoListArrayList.size() + additionalItemSize;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Two types make the list keep separate recycle pools, so a convertView handed to getView
     * always matches the row's layout and its holder.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 11 rows and one extra, only position 10 is type 1 and every earlier position is a
        // video row.
        if(additionalItemSize == 0) {
            return 0;
        }

        // the last row is the loading indicator
        return position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View rowView = view;
        final int itemViewType = getItemViewType(position);

        // Inflates by type only when there is nothing to recycle; the holder is set as the tag so
        // the else branch can read it back.
        if (rowView == null) {
            holder = new ViewHolder();
            switch (itemViewType) {
                // default falls through to the video layout.
                default:
                case 0: rowView = layoutInflater.inflate(R.layout.item_list_playlist, parent, false);
                    holder.txtTitle = rowView.findViewById(R.id.txt_title);
                    holder.txtSubTitle = rowView.findViewById(R.id.txt_sub_title);
                    holder.txtDuration = rowView.findViewById(R.id.txt_duration);
                    holder.imgCover = rowView.findViewById(R.id.imvCover);
                    holder.imgPlay = rowView.findViewById(R.id.img_play);
                    holder.layoutShared = rowView.findViewById(R.id.layout_shared);
                    holder.imgShare = rowView.findViewById(R.id.img_share);
                    holder.layoutItem = rowView.findViewById(R.id.layout_item);
                    holder.adView = rowView.findViewById(R.id.adView_item_list_playlist);
                    break;

                case 1: rowView = layoutInflater.inflate(R.layout.item_progressbar, parent, false);
                    break;
            }
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Video rows whose title is exactly "adNativePlaylist" skip all binding here, and progress
        // rows are never bound.
        if (itemViewType == 0 && !mVideoListArrayList.get(position).getTitle().equals("adNativePlaylist")) {
            // A recycled row may carry any earlier state, so visibility is set explicitly on each
            // bind.
            holder.layoutItem.setVisibility(View.VISIBLE);
            holder.adView.setVisibility(View.GONE);

            holder.txtTitle.setText(mVideoListArrayList.get(position).getTitle());
            String timeSubTitle = "";
            // Integer.parseInt throws NumberFormatException on non-numeric text. Example: if the
            // helpers return 1, 5 and 9, the subtitle is 1:05:09; with hour 0, minute 5 and second
            // 9, it is 05:09.
            if (Integer.parseInt(TimeUtil.getHour(mVideoListArrayList.get(position).getDuration())) > 0) {
                timeSubTitle = String.format("%d:%02d:%02d",
                        Integer.parseInt(TimeUtil.getHour(mVideoListArrayList.get(position).getDuration())),
                        Integer.parseInt(TimeUtil.getMinute(mVideoListArrayList.get(position).getDuration())),
                        Integer.parseInt(TimeUtil.getSecond(mVideoListArrayList.get(position).getDuration())));
            } else {
                timeSubTitle = String.format("%02d:%02d",
                        Integer.parseInt(TimeUtil.getMinute(mVideoListArrayList.get(position).getDuration())),
                        Integer.parseInt(TimeUtil.getSecond(mVideoListArrayList.get(position).getDuration())));
            }
            holder.txtSubTitle.setText(timeSubTitle);

            // override with one value requests a square target half the device width wide, and
            // fitCenter scales the cover to fit inside it.
            Glide.with(activity)
                    .load(mVideoListArrayList.get(position).getImageCover())
                    .apply(new RequestOptions()
                            .override(app.getDeviceWidth() / 2)
                            .fitCenter())
                    .into(holder.imgCover);

            String durationStr = mVideoListArrayList.get(position).getDuration();
            String h = LogicUtil.getHour(durationStr);
            String m = LogicUtil.getMinute(durationStr);
            String s = LogicUtil.getSecond(durationStr);

            // This label keeps the raw duration string when there are hours, and drops the hour
            // part when LogicUtil reports "00".
            if (h.equalsIgnoreCase("00")) {
                holder.txtDuration.setText(m + ":" + s);
            } else {
                holder.txtDuration.setText(durationStr);
            }

            final ViewHolder viewHolder = holder;
            // The entry is read from the list at click time using the bound position, and imgShare
            // is passed as the anchor view.
            holder.layoutShared.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onMoreOptionCallBack(viewHolder.imgShare, mVideoListArrayList.get(position));
                }
            });
        }


        return rowView;
    }
}
