/*
 * Binds continue-watching playlists to cards that show a cover image, a title, a favourite star, a
 * play-all button and a remove control. Each bind reads the playlist at its position, tints the
 * star and play icons with the adapter colour and loads the cover with Glide. It also adds
 * listeners that report the bound position to the play-all and favourite callbacks, together with
 * TYPE_CONTINUE_WATCHING. updateContent swaps the list reference and rebinds every row.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.playback.R;
import com.samsung.playback.callback.FavoriteCallBack;
import com.samsung.playback.callback.PlaylistsCallBack;
import com.samsung.playback.holder.ContinueHolder;
import com.samsung.playback.manager.Contextor;
import com.samsung.playback.model.Playlist;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Continue Laters playlist adapter
 */

public class ContinuesAdapter extends BasePlaylistAdapter {

    /**
     * May be null, and getItemCount reports null as zero rows.
     */
    private ArrayList<Playlist> continues;

    public ContinuesAdapter(Activity activity, ArrayList<Playlist> playlists, String colorFilter, PlaylistsCallBack playAllCallBack, FavoriteCallBack callBack)
    {
        super(activity,callBack,playAllCallBack);
        continues = playlists;
        // Runs after the base constructor, so it replaces the default white before any row is
        // bound.
        setColorFilter(colorFilter);
    }
    /**
     * Only the list reference is replaced. Observers are told the whole data set changed, as the
     * new list may be longer or shorter.
     */
    public void updateContent(ArrayList<Playlist> items) {
        continues = items;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_continue, parent, false);
        return new ContinueHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ContinueHolder viewHolder = (ContinueHolder) holder;
        final Playlist currentitem = continues.get(position);
        // A favourite row gets the pressed star and a ripple in the adapter colour. Any other row
        // gets the plain star and the un_favourite colour.
        if (continues.get(position).getFavorite() == FAVOURITE) {
            viewHolder.imgFavorite.setImageResource(R.mipmap.ic_star_press);
            viewHolder.rippleFav.setRippleColor(Color.parseColor(colorFilter));
        } else {
            viewHolder.imgFavorite.setImageResource(R.mipmap.ic_star_normal);
            viewHolder.rippleFav.setRippleColor(mActivity.getResources().getColor(R.color.un_favourite));
        }
        viewHolder.ripplePlayAll.setRippleColor(Color.parseColor(colorFilter));
        // Both icons are tinted after their image resource is set, so the star's tint applies to
        // whichever resource was just chosen.
        setColorFilter(viewHolder.imgFavorite);
        setColorFilter(viewHolder.imgPlayAll);


        viewHolder.txtTitle.setText(currentitem.getTitle());

            // override with one size limits the cover to a square whose side is the application's
            // device width, and fitCenter scales the image to fit inside it.
            Glide.with(Contextor.getInstance().getContext())
                    .load(currentitem.getImageCover())
                    .apply(new RequestOptions().override(app.getDeviceWidth()).fitCenter())
                    .into(viewHolder.imgCover);

        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener. The
        // cover dims to 0.7 alpha on press and returns to full alpha on release or cancel, but
        // only a release starts playback.
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewHolder.imgCover.animate().alpha(0.7f).setDuration(50);
                        return true;
                    case MotionEvent.ACTION_UP:
                        playAllCallBack.onButtonPlayAllClicked(viewHolder.imgCover, TYPE_CONTINUE_WATCHING, position);
                        viewHolder.imgCover.animate().alpha(1.0f).setDuration(250);
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        viewHolder.imgCover.animate().alpha(1.0f).setDuration(250);
                        return false;
                }
                return false;
            }
        });

        viewHolder.imgPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same callback and arguments as releasing a touch on the card, so the
                // button and the card start the same playlist.
                playAllCallBack.onButtonPlayAllClicked(viewHolder.imgCover, TYPE_CONTINUE_WATCHING, position);
            }
        });
        viewHolder.layoutRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The adapter does not change its own list here; only the bound position goes
                    // to the callback.
                    playAllCallBack.onButtonRemoveClicked(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.rippleFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int favoriteType = TYPE_CONTINUE_WATCHING;
                // The flag is read from the list at click time rather than at bind time, so the
                // choice between un-favourite and favourite follows the model's current value. The
                // star view is passed along with the playlist id and the position.
                if (continues.get(position).getFavorite() == FAVOURITE) {
                    try {
                        mFavCallback.OnUnFavorite(viewHolder.imgFavorite, currentitem.getId(), position, favoriteType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mFavCallback.OnFavorite(viewHolder.imgFavorite, currentitem.getId(), position, favoriteType);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        // Every card is made to fill its parent in both directions, which replaces any layout
        // params the inflated item had.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        viewHolder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return continues == null ? 0 : continues.size();
    }



}
