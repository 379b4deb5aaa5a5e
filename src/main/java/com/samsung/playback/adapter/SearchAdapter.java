/*
 * Shows search results as Playlist rows, each with title, last update, video count and a cover
 * sized to device width. Every bind stores the row index as a string tag on the row and its
 * more-option button. Their click handlers parse that tag back and pass the list item at that
 * index to SearchCallBack.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.playback.R;
import com.samsung.playback.adapter.holder.SearchHolder;
import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.model.Playlist;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private ArrayList<Playlist> mPlaylistArrayList;
    private SearchCallBack mCallBack;
    private PlaybackApplication app;
    public SearchAdapter(Activity activity, ArrayList<Playlist> playlists, SearchCallBack searchCallBack) {
        mActivity = activity;
        mPlaylistArrayList = playlists;
        mCallBack = searchCallBack;
        app = (PlaybackApplication) mActivity.getApplication();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SearchHolder(mActivity.getLayoutInflater().inflate(R.layout.item_playlist_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final SearchHolder viewHolder = (SearchHolder) holder;
        Playlist item = mPlaylistArrayList.get(i);

        viewHolder.txtTotalVideo.setText(item.getNumberOfVideo());
        viewHolder.txtTitle.setText(item.getTitle());
        viewHolder.txtSubTitle.setText(item.getLastUpdate());
        // The literal text "null" from getLastUpdate hides the subtitle; it is still set first, so
        // a recycled row never shows stale text.
        if (item.getLastUpdate().equalsIgnoreCase("null")) {
            viewHolder.txtSubTitle.setVisibility(View.GONE);
        } else {
            viewHolder.txtSubTitle.setVisibility(View.VISIBLE);
        }
        viewHolder.txtTotalVideoDesc.setText(item.getNumberOfVideo() + " Videos");

        Glide.with(mActivity)
                .load(item.getImageCover())
                .apply(new RequestOptions().override(app.getDeviceWidth()).fitCenter())
                .into(viewHolder.imgCover);

        // The index travels as a string tag and is parsed on click, so the handler reads whatever
        // the list holds at that index when tapped.
        viewHolder.itemView.setTag(String.valueOf(i));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mCallBack.onItemSearchClickListener(v, mPlaylistArrayList.get(Integer.parseInt(v.getTag().toString())), viewHolder.imgCover);
            }
        });

        viewHolder.imgMoreOption.setTag(String.valueOf(i));
        viewHolder.imgMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onMoreOptionClickListener(v, mPlaylistArrayList.get(Integer.parseInt(v.getTag().toString())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mPlaylistArrayList == null ? 0 : mPlaylistArrayList.size();
    }

    /**
     * Receives the tapped row's view and Playlist item; row taps also pass the cover ImageView.
     */
    public interface SearchCallBack {
        void onItemSearchClickListener(View view, Playlist item, ImageView imageView);
        void onMoreOptionClickListener(View view, Playlist item);
    }
}
