/*
 * Shows a material dialog listing the user's playlists so a given video can be added to one, or a
 * new playlist created instead. The dialog only relays choices: row clicks and taps on the create
 * area are forwarded to AddVideoCallBack together with the dialog itself, leaving the callback to
 * act and to dismiss it. The whole view is built in the constructor, so show() only displays it.
 */
package com.samsung.playback.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.samsung.playback.R;
import com.samsung.playback.adapter.AddToPlaylistAdapter;
import com.samsung.playback.global.TempMyPlaylist;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.model.VideoList;

import org.json.JSONException;

public class AddVideoDialog implements AddToPlaylistAdapter.AddToPlaylistCallBack {
    private Activity mActivity;
    private MaterialDialog mDialog;
    private RecyclerView mRecyclerView;
    private LinearLayout mLayoutCreate;
    private VideoList mVideo;
    private AddVideoCallBack mCallBack;

    public interface AddVideoCallBack {
        void onCreateNewPlaylist(MaterialDialog dialog);

        void onItemAddToPlaylist(MaterialDialog dialog, Playlist playlist, VideoList video) throws JSONException;
    }

    public AddVideoDialog(Activity activity, VideoList video, AddVideoCallBack callBack) {
        this.mActivity = activity;
        this.mVideo = video;
        this.mCallBack = callBack;
        init();
    }

    /**
     * Order matters: the dialog must be built before its custom view's children are looked up, and
     * those views must exist before the list and the listener are set up.
     */
    private void init() {
        initialDialog();
        bindView();
        setUpItemLists();
        setListener();
    }

    private void bindView() {
        mRecyclerView = mDialog.getCustomView().findViewById(R.id.recycler);
        mLayoutCreate = mDialog.getCustomView().findViewById(R.id.layout_create_playlist);
    }

    private void initialDialog() {
        mDialog = new MaterialDialog.Builder(mActivity).title(R.string.text_add_video_to).customView(R.layout.dialog_add_to_playlist, false).build();
    }

    private void setUpItemLists() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the playlists TempMyPlaylist holds when this dialog is constructed.
        mRecyclerView.setAdapter(new AddToPlaylistAdapter(mActivity, TempMyPlaylist.getInstance().getPlaylists(), this));
    }

    private void setListener() {
        mLayoutCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed on undismissed; closing it is left to the callback.
                mCallBack.onCreateNewPlaylist(mDialog);
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void onItemClicked(View view, Playlist playlist) throws JSONException {
        mCallBack.onItemAddToPlaylist(mDialog, playlist, mVideo);
    }
}
