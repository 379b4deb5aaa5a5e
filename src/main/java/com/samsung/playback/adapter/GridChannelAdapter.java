/*
 * Shows up to nine featured channels as a grid of round icons, each with a localized name and a
 * badge for new videos. Each icon pops in with a scale animation after a delay that depends on its
 * position and, through maxDuration, on how many channels there are. Touches on an icon go through
 * an OnItemTouchListener that calls back into this adapter. OnItemTouch opens MThaiActivity for
 * one channel name and otherwise forwards the position to the click callback, and OnAnimateScale
 * scales a view. The item field is scratch state that both binding and touch handling overwrite.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.playback.R;
import com.samsung.playback.activities.MThaiActivity;
import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.callback.OnItemClickCallBack;
import com.samsung.playback.callback.OnItemMThaiClickCallBack;
import com.samsung.playback.holder.IconDescriptionHolder;
import com.samsung.playback.listener.OnItemTouchListener;
import com.samsung.playback.manager.LanguageManager;
import com.samsung.playback.model.FeatureChannel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GridChannelAdapter extends RecyclerView.Adapter<IconDescriptionHolder> implements OnItemTouchListener.ItemTouchListener {
    private ArrayList<FeatureChannel> channels;
    private Activity activity;
    private OnItemClickCallBack mCallBack;
    private OnItemMThaiClickCallBack mMThaiCallBack;
    private PlaybackApplication app;
    private FeatureChannel item;

    /**
     * The given list is kept by reference, and entries whose channel id equals "21", ignoring
     * case, are removed from that same list, so the caller's list changes too.
     */
    public GridChannelAdapter(Activity activity, OnItemClickCallBack callBack, ArrayList<FeatureChannel> channels) {
        this.activity = activity;
        mCallBack = callBack;
        this.channels = channels;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChannel_id().equalsIgnoreCase("21")) {
                this.channels.remove(i);
            }
        }
        app = (PlaybackApplication) activity.getApplication();
    }


    @NonNull
    @Override
    public IconDescriptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_channel, null, false);
        return new IconDescriptionHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull IconDescriptionHolder holder, final int position) {
        item = channels.get(position);

        String title = "";
        // The Thai name is shown when the language manager reports Thai, and the English name
        // otherwise.
        if (LanguageManager.getInstance(activity).isThaiLanguage()) {
            title = item.getChannel_name();
        } else {
            title = item.getChannel_name_en();
        }
        holder.txtTitle.setText(title);

        Glide.with(activity)
                .load(item.getChannel_image())
                .apply(new RequestOptions().override(app.getDeviceWidth()).centerInside())
                .into(holder.imgChannel);

        int newVideoCount = item.getNewVideoCount();
        // A count of zero or less hides the badge and clears its text, so a recycled holder never
        // shows the previous channel's number.
        if (newVideoCount > 0) {
            holder.txtBadge.setText(String.valueOf(newVideoCount));
            holder.txtBadge.setVisibility(View.VISIBLE);
        } else {
            holder.txtBadge.setText("");
            holder.txtBadge.setVisibility(View.GONE);
        }
        setAnimation(holder.itemView, holder.imgChannel, position);
        setListener(holder, position);
    }

    private void setListener(IconDescriptionHolder holder, int position) {
        // The listener gets the icon's container, the bound position and this adapter, which
        // receives its OnItemTouch and OnAnimateScale calls.
        holder.imgChannel.setOnTouchListener(new OnItemTouchListener(activity, holder.layoutImgChannel, position, this));
    }

    private void setAnimation(View viewToAnimate, final CircleImageView image, int position) {
        // A Handler built without a looper argument posts to the current thread's looper. The icon
        // is made visible only when the delayed runnable runs, and it is then scaled in with
        // scale_item_channel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                image.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_item_channel);
                image.startAnimation(animation);

            }
        }, getDuration(position));
    }

    /**
     * A case that returns nothing falls through to the next case, so a position whose thresholds
     * all miss takes the following position's delay. For example, case 7 reaches case 8 and gets
     * 200 when maxDuration is below 250. Four channels give a maxDuration of 150 and delays of
     * 300, 250, 200 and 250 ms for positions 0 to 3. Nine or more channels give 400, 350, 300,
     * 350, 300, 250, 300, 250 and 200.
     */
    private int getDuration(int position) {
        switch (position) {
            case 0:
                if (maxDuration() >= 250) {
                    return 400;
                } else if (maxDuration() >= 200) {
                    return 350;
                } else if (maxDuration() >= 150) {
                    return 300;
                } else if (maxDuration() >= 100) {
                    return 250;
                } else if (maxDuration() >= 50) {
                    return 200;
                }
            case 1:
                if (maxDuration() >= 250) {
                    return 350;
                } else if (maxDuration() >= 200) {
                    return 300;
                } else if (maxDuration() >= 150) {
                    return 250;
                } else if (maxDuration() >= 100) {
                    return 200;
                }
            case 2:
                if (maxDuration() >= 250) {
                    return 300;
                } else if (maxDuration() >= 200) {
                    return 250;
                } else if (maxDuration() >= 150) {
                    return 200;
                }
            case 3:
                if (maxDuration() >= 250) {
                    return 350;
                } else if (maxDuration() >= 200) {
                    return 300;
                } else if (maxDuration() >= 150) {
                    return 250;
                } else if (maxDuration() >= 100) {
                    return 200;
                }
            case 4:
                if (maxDuration() >= 250) {
                    return 300;
                } else if (maxDuration() >= 200) {
                    return 250;
                } else if (maxDuration() >= 150) {
                    return 200;
                }
            case 5:
                if (maxDuration() >= 250) {
                    return 250;
                } else if (maxDuration() >= 200) {
                    return 200;
                }
            case 6:
                if (maxDuration() >= 250) {
                    return 300;
                } else if (maxDuration() >= 200) {
                    return 250;
                } else if (maxDuration() >= 150) {
                    return 200;
                }
            case 7:
                if (maxDuration() >= 250) {
                    return 250;
                } else if (maxDuration() >= 200) {
                }
            case 8:
                return 200;
        }
        return 0;
    }

    /**
     * Maps the channel count to a tier: 9 or more gives 250, 6 to 8 gives 200, 3 to 5 gives 150, 2
     * gives 100, 1 gives 50, and an empty or null list gives 0. getDuration only compares against
     * these values.
     */
    private int maxDuration() {
        if (channels != null) {
            if (channels.size() >= 9) {
                return 250;
            } else if (channels.size() >= 6) {
                return 200;
            } else if (channels.size() >= 3) {
                return 150;
            } else if (channels.size() >= 2) {
                return 100;
            } else if (channels.size() >= 1) {
                return 50;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells even when more channels remain, and returns zero for a null
        // list.
        return channels == null ? 0 : channels.size() > 9 ? 9 : channels.size();
    }

    @Override
    public void OnItemTouch(View view, MotionEvent event, int position) {

        item = channels.get(position);
        // An exact, case-sensitive match on the name field that is shown in Thai. That channel
        // starts MThaiActivity instead of calling the click callback.
        if (item. getChannel_name().equals("Gossip Star")) {

            activity.startActivity(new Intent(activity,MThaiActivity.class));


        }else{
            mCallBack.onItemClickListener(view,position);
        }



    }

    /**
     * Plain touches do nothing here; only OnItemTouch and OnAnimateScale act.
     */
    @Override
    public void OnTouch(View view, MotionEvent event) {

    }

    @Override
    public void OnAnimateScale(View view, float scaleX, float scaleY, int duration) {
        // Animates the given view from its current scale to the requested one over duration
        // milliseconds.
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration);
    }


}
