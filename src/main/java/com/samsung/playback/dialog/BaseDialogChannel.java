/*
 * Base fragment that reads a position and a list of feature channels from its arguments, lays them
 * out in a three-column grid and leaves the adapter to subclasses. Channel images are fetched one
 * at a time: each finished download appends its bitmap and starts the next. Once every channel has
 * a bitmap, the progress bar is hidden and setAdapter runs again. Subclasses also get helpers to
 * close the enclosing DialogMain and to announce a channel change on the event bus.
 */
package com.samsung.playback.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventChangeChannel;
import com.samsung.playback.callback.ConvertImageURLTOBitmapCallbacks;
import com.samsung.playback.decoration.SpacesItemDecoration;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.model.FeatureChannel;
import com.samsung.playback.network.ConvertArrayImageURLToBitmapTask;

import java.util.ArrayList;

abstract class BaseDialogChannel extends Fragment implements ConvertImageURLTOBitmapCallbacks {
    protected RecyclerView recyclerView;
    protected ProgressBar progress;
    protected int typePosition;
    protected ArrayList<FeatureChannel> featureChannels;
    protected ArrayList<Bitmap> bitmaps;
    protected RecyclerView.LayoutManager lm;
    private int marginSmall;

    abstract int getLayoutId();
    abstract void setAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initValues must run first because setUpLayoutManager uses the margin and setAdapter uses
        // the channel list; getActivity() and getArguments() must be non-null here.
        initValues();
        bindView(view);
        setUpLayoutManager();
        setAdapter();
    }

    public void downloadImages(int index) {
        // Starts one task for a single channel's image; OnFinishDownload calls this again with the
        // next index.
        new ConvertArrayImageURLToBitmapTask(this).execute(featureChannels.get(index).getChannel_image());
    }

    private void initValues() {
        marginSmall = (int) (getActivity().getResources().getDimension(R.dimen.margin_small));
        typePosition = getArguments().getInt(Constant.BundleKey.POSITION);
        featureChannels = getArguments().getParcelableArrayList(Constant.BundleKey.PARCELABLE);
        bitmaps = new ArrayList<>();
    }

    private void bindView(View view) {
        recyclerView = view.findViewById(R.id.grid_feature_channel);
        progress = view.findViewById(R.id.progress);
    }

    private void setUpLayoutManager() {
        lm = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new SpacesItemDecoration(marginSmall, marginSmall, 0, 0));
    }

    protected void dismiss() {
        // Looks for DialogMain in the parent fragment's manager, using its simple class name as
        // the tag; a parent fragment is required, and nothing happens if no such dialog is found.
        Fragment fragment = getParentFragment().getFragmentManager().findFragmentByTag(DialogMain.class.getSimpleName());
        if (fragment != null) {
            ((DialogMain) fragment).closeDialog();
        }
    }

    protected void changeChannel(int channelID, String channelTitle, String urlThumb) {
        // The event is posted 700 ms later through a main-looper Handler that is not tied to this
        // fragment's lifecycle.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().postQueue(new EventChangeChannel(channelID, channelTitle, urlThumb));
            }
        }, 700);
    }
    @Override
    public void onStartDownload() {
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void OnFinishDownload(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // Bitmaps arrive in download order, so the list size is the next index: with 3 channels,
        // finishing at sizes 1 and 2 starts downloads 1 and 2, and size 3 ends the chain. This
        // keeps bitmaps.get(i) paired with featureChannels.get(i).
        if (bitmaps.size() < featureChannels.size()) {
            downloadImages(bitmaps.size());
        } else {
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
            setAdapter();
        }
    }
}
