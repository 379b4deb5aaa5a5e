package com.samsung.playback.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.playback.R;
import com.samsung.playback.util.IntentUtil;

/**
 * The launcher: shows the app's name and goes on to UserIdActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        IntentUtil.startActivity(this, UserIdActivity.class, IntentUtil.FADE, true);
    }
}
