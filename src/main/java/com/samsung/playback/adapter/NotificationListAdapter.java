/*
 * Backs a RecyclerView of notification rows, one per NotificationCustomItem, whose type string
 * picks either its SystemUpdate or its SubScribed payload for the title and for click handling.
 * onCreateViewHolder inflates the same row for every position, and onBindViewHolder fills that row
 * and attaches a click listener. A click reports the popup window to the callback first and then
 * the matching payload, and clicks do nothing until setNotificationListener supplies a callback.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.adapter.holder.NotificationListHolder;
import com.samsung.playback.model.NotificationCustomItem;
import com.samsung.playback.model.SubScribed;
import com.samsung.playback.model.SystemUpdate;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Activity mActivity;
  private ArrayList<NotificationCustomItem> mNotificationCustomItemArrayList;
  /**
   * Null until setNotificationListener runs; the click handler reads this field at click time, so
   * a callback set after rows were bound still takes effect.
   */
  private NotificationListCallBack mCallBack;
  private PopupWindow mPopupWindow;

  public NotificationListAdapter(Activity activity, PopupWindow popupWindow,
      ArrayList<NotificationCustomItem> systemUpdates) {
    this.mActivity = activity;
    this.mPopupWindow = popupWindow;
    // Kept by reference, not copied; a null list counts as empty in getItemCount.
    this.mNotificationCustomItemArrayList = systemUpdates;
  }

  public void setNotificationListener(NotificationListCallBack mCallBack) {
    this.mCallBack = mCallBack;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return new NotificationListHolder(
        mActivity.getLayoutInflater()
            .inflate(R.layout.item_notification_list, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder instanceof NotificationListHolder) {
      NotificationListHolder notificationListHolder = (NotificationListHolder) viewHolder;
      NotificationCustomItem notificationCustomItem = mNotificationCustomItemArrayList.get(
          position);
      // An isClick of 1 colours the title with the sub-title colour, and any other value uses the
      // title colour; setting a colour in both branches stops a recycled row from keeping the
      // previous item's colour.
      if (notificationCustomItem.getIsClick() == 1) {
        notificationListHolder.txtTitle.setTextColor(
            mActivity.getResources().getColor(R.color.text_sub_title));
      } else {
        notificationListHolder.txtTitle.setTextColor(
            mActivity.getResources().getColor(R.color.text_title));
      }
      // Types are matched ignoring case; an item whose type is neither string gets no new title
      // text.
      if (notificationCustomItem.getType().equalsIgnoreCase("systemUpdate")) {
        notificationListHolder.txtTitle.setText(
            notificationCustomItem.getSystemUpdate().getSystemTitle());
      } else if (notificationCustomItem.getType().equalsIgnoreCase("subScribed")) {
        notificationListHolder.txtTitle.setText(
            notificationCustomItem.getSubScribed().getSystemTitle());
      }
      // Each bind installs a fresh listener that captures this item, replacing the listener left
      // by the row's previous item.
      notificationListHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mCallBack != null) {
            // Runs on every click, before and regardless of the type-specific call below.
            mCallBack.onPopUpClickedListener(mPopupWindow);
            if (notificationCustomItem.getType().equalsIgnoreCase("systemUpdate")) {
              mCallBack.onSystemUpdateClickListener(notificationCustomItem.getSystemUpdate());
            } else if (notificationCustomItem.getType().equalsIgnoreCase("subScribed")) {
              mCallBack.onSystemSubScribedClickListener(notificationCustomItem.getSubScribed());
            }
          }
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return mNotificationCustomItemArrayList == null ? 0 : mNotificationCustomItemArrayList.size();
  }

  public interface NotificationListCallBack {
    public void onSystemUpdateClickListener(SystemUpdate systemUpdate);

    public void onSystemSubScribedClickListener(SubScribed subScribed);

    public void onPopUpClickedListener(PopupWindow popupWindow);
  }
}
