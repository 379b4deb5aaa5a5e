/*
 * Shows a list of MThaiPlaylist entries, each row being an MThaiListitem view. setItemAdapter must
 * supply the activity and the list before rows are requested; until then getCount reports 0.
 * getView reuses a recycled row when given one and fills its thumbnail, title and upload time from
 * the entry at that position.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.samsung.playback.model.MThaiPlaylist;
import com.samsung.playback.util.Logger;
import com.samsung.playback.view.MThaiListitem;

import java.util.List;

public class MThaiAdapter extends BaseAdapter {

    private List<MThaiPlaylist> mThaiPlaylist;
    private Activity activity;

    @Override
    public int getCount() {
        return (mThaiPlaylist != null && mThaiPlaylist.size() > 0) ? mThaiPlaylist.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mThaiPlaylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setItemAdapter(Activity activity, List<MThaiPlaylist> mThaiPlaylist) {
        this.mThaiPlaylist = mThaiPlaylist;
        this.activity = activity;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        MThaiListitem listItem = null;

        // Every row is an MThaiListitem, so any convertView can be cast back and refilled.
        if (convertView != null) {

            listItem = (MThaiListitem) convertView;

        } else {

            listItem = new MThaiListitem(activity);
        }

        // Debug output of the thumbnail and title being bound.
        Logger.d("TAG", "setItemAdapter: ----------------------------> " + mThaiPlaylist.get(i).getThumbnail());
        Logger.d("TAG", "setItemAdapter: ----------------------------> " +mThaiPlaylist.get(i).getTitle());

        listItem.setThumbnail(mThaiPlaylist.get(i).getThumbnail());
        listItem.setTextHeader(mThaiPlaylist.get(i).getTitle());
        listItem.setUploadTime(mThaiPlaylist.get(i).getUploadTime());

        return listItem;
    }
}
