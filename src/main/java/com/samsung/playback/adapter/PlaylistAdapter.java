/*
 * Feeds a RecyclerView with a header row at position 0, an optional continue-watching row at
 * position 1, then one row per playlist. The continue row exists only while continues is non-null,
 * so adapter positions and playlist indexes differ by 1 or 2. onBindViewHolder turns each position
 * into a list index and binds either an ad row (non-empty vast) or a normal playlist row.
 * setListener then wires touch, favourite and play-all handlers that report list indexes to the
 * callbacks. Favourite changes made outside come back through favourite/unFavourite, which update
 * the model and refresh the matching rows.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.playback.R;
import com.samsung.playback.ads.AdsContentService;
import com.samsung.playback.callback.FavoriteCallBack;
import com.samsung.playback.callback.OnItemClickCallBack;
import com.samsung.playback.callback.PlaylistsCallBack;
import com.samsung.playback.holder.ContinueHeaderHolder;
import com.samsung.playback.holder.PlaylistsHolder;
import com.samsung.playback.manager.Contextor;
import com.samsung.playback.model.NewPlaylist;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.util.Logger;
import com.samsung.playback.util.TimeUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class PlaylistAdapter extends BasePlaylistAdapter {
    /**
     * View type codes returned by getItemViewType; the continue-watching code 1 also equals that
     * row's adapter position, which changeFavourite relies on.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTINUE_WATCHING = 1;
    private static final int TYPE_ITEM = 2;

    protected OnItemClickCallBack mItemCallback;
    private ArrayList<NewPlaylist> playlists;
    private ArrayList<Playlist> continues;

    /**
     * Set true when setAdView starts an ad load and reset only by onAdsFailed; while it is true
     * setAdView does nothing for any row, so one load runs at a time across the whole adapter.
     */
    private Boolean statusEnableAds = false;
    private int countAdPosition = 0;


    public PlaylistAdapter(Activity activity, FavoriteCallBack favCallback, OnItemClickCallBack itemClickCallBack, PlaylistsCallBack playAllCallBack) {
        super(activity, favCallback, playAllCallBack);
        mItemCallback = itemClickCallBack;
    }

    private ArrayList<NewPlaylist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(ArrayList<NewPlaylist> playlists) {
        this.playlists = playlists;
    }

    private ArrayList<Playlist> getContinues() {
        return continues;
    }

    public void setContinues(ArrayList<Playlist> continues) {
        this.continues = continues;
    }

    /**
     * A non-null list, even an empty one, makes the continue-watching row present and shifts every
     * playlist row down by one.
     */
    private boolean isContinues() {
        return this.continues != null;
    }

    /**
     * Only playlists is cleared and nulled. The list object given to setPlaylists is emptied as
     * well, since the setter keeps that reference. Because getItemCount returns 0 for null
     * playlists, the header and continue rows vanish too.
     */
    public void removeAllData() {
        if (playlists != null) {
            playlists.clear();
            playlists = null;
        }

        notifyDataSetChanged();
    }

    /**
     * 1 marks a favourite and 0 clears it; changeFavourite writes the value into the matching
     * models.
     */
    public void favourite(String playlistId) {
        changeFavourite(playlistId, 1);
    }

    public void unFavourite(String playlistId) {
        changeFavourite(playlistId, 0);
    }



    /**
     * Number of rows before the first playlist: 1 for the header, plus 1 when continues is set.
     * With continues, playlist index 3 sits at adapter position 3 + 2 = 5.
     */
    public int getHeaderLayer() {
        int s = isContinues() ?  1 : 0;
        s += 1;
        return s;
    }

    /**
     * Needs setPlaylists to have been given a non-null list. The first playlist whose id matches
     * case-insensitively gets the new status, and its row at index + getHeaderLayer is refreshed.
     * Then the same id is looked up in continues.
     */
    private void changeFavourite(String playlistId, int status) {
        ArrayList<NewPlaylist> models = getPlaylists();

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId().equalsIgnoreCase(playlistId)) {
                models.get(i).setFavorite(status);
                if (isContinues()) {
                    notifyItemChanged(i + getHeaderLayer());
                } else {
                    notifyItemChanged(i + getHeaderLayer());
                }

                break;
            }
        }

        if (isContinues()) {
            ArrayList<Playlist> c = getContinues();
            for (int i = 0; i < c.size(); i++) {
                if (c.get(i).getId().equalsIgnoreCase(playlistId)) {
                    c.get(i).setFavorite(status);
                    // Refreshes position 1, the whole continue-watching row; its rebind hands the
                    // updated list to the nested adapter.
                    notifyItemChanged(TYPE_CONTINUE_WATCHING);
                    break;
                }

            }
        }

    }

    /**
     * currentPosition is a playlist index, or -1 for an ad row; -1 sends taps to setAdView instead
     * of the item or play-all callbacks.
     */
    private void setListener(final PlaylistsHolder viewHolder, final int currentPosition, final String currentId, final  Playlist playlist) {
        if (viewHolder != null) {
            Logger.e("setListener", "currentPosition > " + currentPosition +", current" + currentPosition );

            viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // ACTION_DOWN returns true so this view keeps getting the gesture's UP or
                    // CANCEL; the cover dims to 0.7 and is restored to full alpha on UP or CANCEL.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            viewHolder.imgCover.animate().alpha(0.7f).setDuration(50);
                            return true;
                        case MotionEvent.ACTION_UP:
                            // On release of a normal row, any running ad is destroyed before the
                            // item callback gets the playlist index.
                            if (currentPosition != -1) {
                                AdsContentService.newInstance().adDestroy();
                                if (isContinues()) {
                                    mItemCallback.onItemClickListener(viewHolder.imgCover, currentPosition);
                                }else {
                                    mItemCallback.onItemClickListener(viewHolder.imgCover, currentPosition);
                                }
                                viewHolder.imgCover.animate().alpha(1.0f).setDuration(250);
                            }else {
                                setAdView(viewHolder, playlist);
                                viewHolder.imgCover.animate().alpha(1.0f).setDuration(250);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            viewHolder.imgCover.animate().alpha(1.0f).setDuration(250);
                    }
                    return false;
                }
            });



            viewHolder.rippleFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current favourite flag in playlists picks between the unfavourite and
                    // favourite callbacks; JSONException from either is printed and not rethrown.
                    if (playlists.get(currentPosition).getFavorite() == FAVOURITE) {
                        // un favourite

                        try {
                            mFavCallback.OnUnFavorite(viewHolder.imgFavourite, currentId, currentPosition, TYPE_PLAYLIST);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        // favourite
                        try {
                            mFavCallback.OnFavorite(viewHolder.imgFavourite, currentId, currentPosition, TYPE_PLAYLIST);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            viewHolder.imgPlayAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentPosition != -1) {
                        AdsContentService.newInstance().adDestroy();
                        // For an id equal to "9999", only index 0 goes to the item callback
                        // instead of play-all; every other index or id goes to play-all.
                        if (!currentId.equalsIgnoreCase("9999")) {
                            playAllCallBack.onButtonPlayAllClicked(viewHolder.imgCover, TYPE_PLAYLIST, currentPosition);
                        } else {
                            if (currentPosition != 0) {
                                playAllCallBack.onButtonPlayAllClicked(viewHolder.imgCover, TYPE_PLAYLIST, currentPosition);
                            }else {
                                mItemCallback.onItemClickListener(viewHolder.imgCover, currentPosition);
                            }
                        }
                    }else {
                        setAdView(viewHolder, playlist);
                    }


                }
            });
        }
    }

    /**
     * Empty input gives an empty string. When the hour part is "00" it is dropped: hours "00",
     * minutes "04", seconds "35" give "04:35 " followed by sMins, and hour "01" gives "01:04:35 "
     * followed by sMins.
     */
    private String getTotalTime(String time) {
        String strTime = "";
        if (!time.equalsIgnoreCase("")) {
            String h = TimeUtil.getHour(time);
            String m = TimeUtil.getMinute(time);
            String s = TimeUtil.getSecond(time);

            if (h.equalsIgnoreCase("00")) {
                strTime = m + ":" + s + " "+sMins;
            } else {
                strTime = h + ":" + m + ":" + s + " "+sMins;
            }

        }

        return strTime;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; position 1 is the continue row only when continues is
        // set; everything else is a playlist row.
        if (position == 0) {
            return TYPE_HEADER;
        }else if(isContinues() && position == 1) {
            return TYPE_CONTINUE_WATCHING;
        }

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Null playlists gives no rows at all, even when continues is set. Otherwise, for example,
        // 5 playlists with continues give 5 + 2 = 7 rows.
        if (playlists == null) {
            return 0;
        }

        int extraRows = isContinues() ? 2 : 1;

        return playlists.size() + extraRows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM ) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_playlist, parent, false);
            return new PlaylistsHolder(view);
        }else if(viewType == TYPE_HEADER) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.header_playlist, parent, false);
            return new ViewHolderHeader(view);
        }else if(viewType == TYPE_CONTINUE_WATCHING) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.header_continue_watching, parent, false);
            return new ContinueHeaderHolder(mActivity, view);
        }

        // Reached only for a view type other than the three codes above.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Covers are laid out and decoded at device width by half that width, for example 1080 by
        // 540.
        int width = app.getDeviceWidth();
        if (holder instanceof PlaylistsHolder) {
            final PlaylistsHolder viewHolder = (PlaylistsHolder) holder;
            final int currentPosition;
            // Same offset as getHeaderLayer: position 2 maps to index 0 with continues, and
            // position 1 maps to index 0 without them.
            if (isContinues()) {
                currentPosition = position - 2;
            } else {
                currentPosition = position - 1;
            }
            final NewPlaylist playlist = playlists.get(currentPosition);
            final  String currentId = playlist.getId();


            // A non-empty vast value marks an ad row. The favourite button is hidden, the ad frame
            // and logo are shown, no text or cover is bound, and taps go to the ad view.
            if (!playlist.getVast().isEmpty()) { // ads
                try {
                    // Any exception from destroying a previous ad is swallowed so the row still
                    // binds.
                    AdsContentService.newInstance().adDestroy();
                }catch (Exception e) {

                }
                viewHolder.rlItem.setVisibility(View.VISIBLE);
                viewHolder.llRipple.setVisibility(View.VISIBLE);
                viewHolder.rippleFav.setVisibility(View.GONE);
                viewHolder.adLogo.setVisibility(View.VISIBLE);
                viewHolder.flAdvertise.setVisibility(View.VISIBLE);
                // Passing -1 makes taps on this row load the ad; no title, cover or favourite
                // state is bound here.
                setListener(viewHolder, -1, currentId, playlist);

            }else {
                viewHolder.llRipple.setVisibility(View.VISIBLE);
                viewHolder.rippleFav.setVisibility(View.VISIBLE);
                viewHolder.rlItem.setVisibility(View.VISIBLE);
                viewHolder.adLogo.setVisibility(View.GONE);
                viewHolder.imgCover.setVisibility(View.VISIBLE);
                viewHolder.flAdvertise.setVisibility(View.GONE);

                viewHolder.txtTitle.setText(playlist.getTitle());
                viewHolder.txtSubTitle.setText(playlist.getChannel() + " • " + playlist.getNumberOfView() + " views");
                viewHolder.txtTotalVideo.setText(playlist.getNumberOfVideo() + " " + sVideos);
                viewHolder.txtDuration.setText(getTotalTime(playlist.getTotalTime()));

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width / 2);
                viewHolder.imgCover.setLayoutParams(layoutParams);
                // Both memory and disk caching are off, so the cover is fetched again on every
                // bind.
                Glide.with(Contextor.getInstance().getContext())
                        .load(playlist.getImageCover())
                        .apply(new RequestOptions().override(width, width / 2).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(viewHolder.imgCover);


                if (playlist.getFavorite() == FAVOURITE) {
                    viewHolder.imgFavourite.setImageResource(R.mipmap.ic_star_press);
                    viewHolder.rippleFav.setRippleColor(Color.parseColor(colorFilter));
                } else {
                    viewHolder.imgFavourite.setImageResource(R.mipmap.ic_star_normal);
                    viewHolder.rippleFav.setRippleColor(mActivity.getResources().getColor(R.color.un_favourite));
                }
                viewHolder.imgSticker.setVisibility(playlist.isNewVideo() ? View.VISIBLE : View.GONE);
                viewHolder.ripplePlayAll.setRippleColor(Color.parseColor(colorFilter));
                setColorFilter(viewHolder.imgFavourite);
                setColorFilter(viewHolder.imgPlayAll);

                // Holders are recycled, so both branches set visibility and height. An id of
                // "9999" hides the subtitle at 20 px height and makes the favourite button
                // invisible, which keeps its space; other rows restore WRAP_CONTENT.
                if (playlist.getId().equalsIgnoreCase("9999")) {
                    viewHolder.rlSubtitle.setVisibility(View.INVISIBLE);
                    viewHolder.rlSubtitle.getLayoutParams().height = 20;
                    viewHolder.rippleFav.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.rlSubtitle.setVisibility(View.VISIBLE);
                    viewHolder.rlSubtitle.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }


                setListener(viewHolder, currentPosition, currentId, playlist);
            }


        }else {
            // The first bind creates a ContinuesAdapter and attaches it to the row's RecyclerView;
            // later binds reuse it and only push the current continues list.
            if (holder instanceof ContinueHeaderHolder) {
                final ContinueHeaderHolder viewHolder = (ContinueHeaderHolder) holder;
                if (viewHolder.adapter != null) {
                    viewHolder.adapter.updateContent(getContinues());
                }else {
                    viewHolder.adapter = new ContinuesAdapter(
                            mActivity,
                            continues, colorFilter,
                            playAllCallBack, mFavCallback);
                    viewHolder.recyclerView.setAdapter(viewHolder.adapter);
                }

            }
        }

    }

    /**
     * Holder for the static header layout; onBindViewHolder binds nothing to it.
     */
    public static class ViewHolderHeader extends RecyclerView.ViewHolder {

        public ViewHolderHeader(View itemView) {
            super(itemView);

        }
    }

    /**
     * Hides the cover and loads the row's vast URL into its ad frame. Completion leaves the flag
     * set, so no other row can start an ad. Failure shows the cover again and clears the flag, so
     * a later tap can retry.
     */
    private void setAdView(final PlaylistsHolder holder, Playlist item) {
        if (statusEnableAds == false) {
            statusEnableAds = true;
            holder.imgCover.setVisibility(View.GONE);

            final String vastUrl = item.getVast();

            AdsContentService.newInstance().setAdsLoading(holder.flAdvertise, vastUrl,new AdsContentService.StateImaAdsListener() {
                @Override
                public void onAdsComplete(Boolean value) {
                    Logger.e("AdsContentService", "onAdsComplete > " + value);

                    statusEnableAds = true;
                }

                @Override
                public void onAdsFailed(Boolean value) {
                    Logger.e("AdsContentService", "onAdsFailed > " + value);
                    holder.imgCover.setVisibility(View.VISIBLE);
                    statusEnableAds = false;
                }
            });
        }
    }
}
