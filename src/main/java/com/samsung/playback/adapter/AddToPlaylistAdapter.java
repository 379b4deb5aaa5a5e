/*
 * Shows a list of playlists as rows that carry only a title, and reports a tapped row to the
 * caller. The list reference and the callback are taken in the constructor. Each bind sets the row
 * title and adds a click listener that hands the bound playlist to the callback.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.adapter.holder.AddVideoToPlaylistHolder;
import com.samsung.playback.model.Playlist;

import java.util.ArrayList;

import org.json.JSONException;

public class AddToPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    /**
     * Held by reference, not copied, and may be null; getItemCount treats null as an empty list.
     */
    private ArrayList<Playlist> mAddVideoToPlaylistDatas;
    private AddToPlaylistCallBack mCallBack;

    public AddToPlaylistAdapter(Activity activity, ArrayList<Playlist> dataList, AddToPlaylistCallBack callBack) {
        mActivity = activity;
        mAddVideoToPlaylistDatas = dataList;
        mCallBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_basic_image_text_menu,
                parent, false);
        return new AddVideoToPlaylistHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only holders created by onCreateViewHolder have this type, and any other holder is left
        // unbound.
        if (holder instanceof AddVideoToPlaylistHolder) {
            AddVideoToPlaylistHolder viewHolder = (AddVideoToPlaylistHolder) holder;
            final Playlist element = mAddVideoToPlaylistDatas.get(position);
            viewHolder.txtTitle.setText(element.getTitle());
            // The playlist is captured at bind time, so a click reports the item shown when the
            // row was bound. A JSONException thrown by the callback is only printed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mCallBack.onItemClicked(view, element);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mAddVideoToPlaylistDatas == null ? 0 : mAddVideoToPlaylistDatas.size();
    }

    /**
     * Receives the tapped row's view and its playlist. The click handler catches the declared
     * JSONException and prints it.
     */
    public interface AddToPlaylistCallBack {
        void onItemClicked(View view, Playlist playlist) throws JSONException;
    }
}
