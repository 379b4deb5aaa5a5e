/*
 * Lists Service objects for a ListView or GridView, showing each one's name in an item_connection
 * row. setitem supplies the list, which may be null, and both getCount and getItemSize report null
 * as zero.
 */
package com.samsung.playback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.samsung.multiscreen.Service;
import com.samsung.playback.R;

import java.util.List;

public class GridConnectionAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private List<Service> devicesList;

    public GridConnectionAdapter(FragmentActivity activity) {
        super();
        layoutInflater = LayoutInflater.from(activity);

    }

    /**
     * Stored in each row's tag, so a recycled row reuses its TextView without another
     * findViewById.
     */
    public static class ViewHolder {
        private TextView txtNameTv;
    }

    /**
     * Keeps the caller's list by reference and sends no change notification, so the view refreshes
     * only when the adapter is notified elsewhere.
     */
    public void setitem(List<Service> devices) {
        devicesList = devices;
        return;
    }

    /**
     * Empties the held list object itself, which is the same list the caller passed in, and sends
     * no change notification.
     */
    public void clearItemList() {
        if (devicesList != null) {
            devicesList.clear();
        }
    }

    public int getItemSize() {
        return (devicesList == null) ? 0 : devicesList.size();
    }

    @Override
    public int getCount() {
        return (devicesList == null) ? 0 : devicesList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated only when there is no view to recycle. Otherwise the row's holder
        // comes from the tag set when it was created.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_connection, parent, false);
            holder = new ViewHolder();
            holder.txtNameTv = convertView.findViewById(R.id.txt_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtNameTv.setText(devicesList.get(position).getName());

        return convertView;
    }

}
