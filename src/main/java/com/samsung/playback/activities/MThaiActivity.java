package com.samsung.playback.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.samsung.playback.R;
import com.samsung.playback.controller.MThaiViewPagerController;
import com.samsung.playback.view.SlidingTabLayout;

/**
 * The Gossip Star lists: three tabs (gossip, series, men), each a feed.
 */
public class MThaiActivity extends AppCompatActivity {

    public SlidingTabLayout slidingTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mthai);
        slidingTabLayout = findViewById(R.id.sliding_tabs);
        ViewPager pager = findViewById(R.id.pager);
        MThaiViewPagerController.newInstance(this, getSupportFragmentManager(), pager);
        slidingTabLayout.setViewPager(pager);
    }
}
