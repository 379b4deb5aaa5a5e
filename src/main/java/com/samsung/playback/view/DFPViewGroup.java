/*
 * Wraps an ad view: each constructor inflates the ad layout into this frame, then finds the ad
 * view and requests an ad straight away. Inflation must come first because findViewById only sees
 * the inflated children. A listener hides the ad view when the ad is closed or fails to load,
 * while the frame itself stays in the layout.
 */
package com.samsung.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.samsung.playback.R;

public class DFPViewGroup extends FrameLayout {
    private PublisherAdView mAdView;

    public DFPViewGroup(Context context) {
        super(context);
        initInflate();
        initInsatnce();
    }

    public DFPViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInsatnce();
    }

    public DFPViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInsatnce();
    }

    public DFPViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInsatnce();
    }

    private void initInflate() {
        // Passing this as root attaches the layout's views directly to the frame.
        inflate(getContext(), R.layout.dfp_layout, this);
    }

    private void initInsatnce() {
        mAdView = findViewById(R.id.ad_view);
        // One default request per view instance, and no new request is made after a failure.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mAdView.setVisibility(GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // GONE rather than INVISIBLE, so the failed ad takes no space.
                mAdView.setVisibility(GONE);
            }
        });
    }
}
