/*
 * Drives a RecyclerView over one list of AccountPlaylist rows, each marked by a type string as a
 * menu entry, separator, playlist or sort-order control. getItemViewType maps that string to a
 * view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the holder and routes clicks to MyPlaylistCallBack with the row position.
 * deletePlaylistById removes a playlist row and remembers it with its index so undoPlaylist can
 * reinsert it. Both report through onNoDataInPlaylist when the list empties or has rows again.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.playback.R;
import com.samsung.playback.adapter.holder.MenuHolder;
import com.samsung.playback.adapter.holder.MyPlaylistHolder;
import com.samsung.playback.adapter.holder.SeparatorHolder;
import com.samsung.playback.adapter.holder.SortOrderHolder;
import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.manager.Contextor;
import com.samsung.playback.model.AccountPlaylist;
import com.samsung.playback.model.Menu;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.model.SortOrder;

import java.util.ArrayList;

public class MyPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private PlaybackApplication app;
    private ArrayList<AccountPlaylist> mAccountPlaylists;
    private MyPlaylistCallBack mCallBack;
    private Activity mActivity;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_MENU = 0x0;
    private final int TYPE_SEPARATOR = 0x1;
    private final int TYPE_PLAYLIST = 0x2;
    private final int TYPE_SORT_ORDER = 0x3;

    /**
     * Index where the search for playlist rows begins; deletePlaylistById never looks at rows
     * before it.
     */
    private int start = 5;
    private AccountPlaylist mBackUpPlaylist = null;
    private int mBackUpPosition = -1;


    public MyPlaylistAdapter(Activity activity, MyPlaylistCallBack callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.app = (PlaybackApplication) activity.getApplication();
    }

    /**
     * Adopts the given list itself and redraws all rows, so later deletes and undos change that
     * same list.
     */
    public void updateItems(ArrayList<AccountPlaylist> accountPlaylists) {
        this.mAccountPlaylists = accountPlaylists;
        notifyDataSetChanged();
    }

    /**
     * Disables undoPlaylist, whose guard needs a position other than -1; the removed entry stays
     * in mBackUpPlaylist.
     */
    public void resetBackUpData() {
        mBackUpPosition = -1;
    }

    public void setStartPlaylistPosition(int startPlaylistPosition) {
        start = startPlaylistPosition;
    }

    /**
     * Matches the playlist id case-insensitively, starting at index start. Example: with start 5
     * and 8 rows, a match at index 6 is removed and saved with position 6, leaving 7 rows. The
     * callback gets true only when every row, menus included, is gone.
     */
    public void deletePlaylistById(String playlistId) {
        for (int i = start; i < mAccountPlaylists.size() ; i++) {
            if (mAccountPlaylists.get(i).getPlaylist().getId().equalsIgnoreCase(playlistId)) {
                mBackUpPlaylist = mAccountPlaylists.get(i);
                mBackUpPosition = i;
                mAccountPlaylists.remove(i);
                break;
            }
        }

        if (mAccountPlaylists.size() == 0) {
            mCallBack.onNoDataInPlaylist(true);
        }
        if (mBackUpPosition != -1 && mBackUpPlaylist != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the saved row back at its saved index, e.g. index 6, restoring 8 rows, then rebinds
     * everything. The backup stays set; resetBackUpData ends the undo window.
     */
    public void undoPlaylist() {
        if (mBackUpPosition != -1 && mBackUpPlaylist != null) {
            mAccountPlaylists.add(mBackUpPosition, mBackUpPlaylist);
            notifyDataSetChanged();
        }

        // Any remaining row, even a menu row, counts as data here.
        if (mAccountPlaylists.size() != 0) {
            mCallBack.onNoDataInPlaylist(false);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Type strings compare case-insensitively, and any other string yields -1.
        String type = mAccountPlaylists.get(position).getType();
        if (type.equalsIgnoreCase("menu")) {
            return TYPE_MENU;
        }
        if (type.equalsIgnoreCase("playlist")) {
            return TYPE_PLAYLIST;
        }
        if (type.equalsIgnoreCase("separator")) {
            return TYPE_SEPARATOR;
        }
        if (type.equalsIgnoreCase("sortOrder")) {
            return TYPE_SORT_ORDER;
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MENU:
                // Each type has its own layout and holder class, and onBindViewHolder tells them
                // apart with instanceof.
                View viewMenu = mActivity.getLayoutInflater().inflate(R.layout.item_menu, parent, false);
                return new MenuHolder(viewMenu);
            case TYPE_PLAYLIST:
                View viewPlaylist = mActivity.getLayoutInflater().inflate(R.layout.item_my_playlist, parent, false);
                return new MyPlaylistHolder(viewPlaylist);
            case TYPE_SEPARATOR:
                View viewSeparator = mActivity.getLayoutInflater().inflate(R.layout.item_menu_separator, parent, false);
                return new SeparatorHolder(viewSeparator);
            case TYPE_SORT_ORDER:
                View viewSortOrder = mActivity.getLayoutInflater().inflate(R.layout.view_drop_down_sort, parent, false);
                return new SortOrderHolder(viewSortOrder);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Listeners capture the position at bind time; delete and undo call notifyDataSetChanged,
        // so every row is rebound and its listeners get current positions.
        if (holder instanceof MyPlaylistHolder) {
            final MyPlaylistHolder viewHolder = ((MyPlaylistHolder) holder);
            Playlist playlist = mAccountPlaylists.get(position).getPlaylist();
            viewHolder.txtTitle.setText(playlist.getTitle());
            // Shows the count followed by the localized videos text, e.g. 12 and the word.
            viewHolder.txtTotalVideo.setText(playlist.getNumberOfVideo() + " " + mActivity.getString(R.string.text_videos));

            // Loads with the context from Contextor, not the activity, requests a square target as
            // wide as the device, and caches both the source and the resized image on disk.
            Glide.with(Contextor.getInstance().getContext())
                    .load(playlist.getImageCover())
                    .apply(new RequestOptions()
                            .override(app.getDeviceWidth())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(viewHolder.imgCover);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onItemClicked(viewHolder.imgCover, position);
                }
            });

            viewHolder.layoutMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onItemMoreOptionClicked(viewHolder.imgMoreOption, position);
                }
            });

        } else if (holder instanceof MenuHolder) {
            // Menu rows show a title and an image resource, and report only their position on
            // click.
            MenuHolder viewHolder = ((MenuHolder) holder);
            Menu menu = mAccountPlaylists.get(position).getMenu();

            viewHolder.txtMenuTitle.setText(menu.getTitle());
            viewHolder.imgMenu.setImageResource(menu.getImgResource());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onMenuItemClickListener(position);
                }
            });

        } else if (holder instanceof SeparatorHolder) {
            // Separator rows have nothing to bind.
            SeparatorHolder viewHolder = ((SeparatorHolder) holder);

        } else if (holder instanceof SortOrderHolder) {
            SortOrderHolder viewHolder = ((SortOrderHolder) holder);
            SortOrder sortOrder = mAccountPlaylists.get(position).getSortOrder();
            viewHolder.txtSortTitle.setText(sortOrder.getSortTitle());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked row view itself is passed as the anchor.
                    mCallBack.onSortOrderClickListener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With no list yet, the RecyclerView shows no rows.
        return mAccountPlaylists == null ? 0 : mAccountPlaylists.size();
    }

    /**
     * Positions passed here are adapter indexes into the whole mixed list, so menu, separator and
     * sort rows are counted too.
     */
    public interface MyPlaylistCallBack {
        void onItemClicked(View imageUrl, int playlistPosition);
        void onItemMoreOptionClicked(View anchorView, int playlistPosition);
        void onMenuItemClickListener(final int menuPosition);
        void onSortOrderClickListener(View anchorView, int sortOrderPosition);
        void onNoDataInPlaylist(boolean isEmptyData);
    }
}
