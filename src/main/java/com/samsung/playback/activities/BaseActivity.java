/*
 * Provides a template for screens: onCreate sets the layout from getLayoutId, then calls bindView
 * and initInstances in that order, so subclasses find their views first and use them after.
 * onNewIntent gets the analytics instance before handing off to the subclass hook. Key presses go
 * to TvVolumeManager first and reach the default handling only when it returns false.
 */
package com.samsung.playback.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsung.playback.manager.TvVolumeManager;

abstract class BaseActivity extends AppCompatActivity {

    public FirebaseAnalytics mFirebaseAnalytics;

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // mActivity is set before bindView and initInstances run, so subclasses can use it as a
        // Context in both.
        mActivity = BaseActivity.this;
        bindView();
        initInstances();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        super.onNewIntent(intent);
        onNewIntent();
    }

    abstract protected int getLayoutId();

    abstract protected void bindView();

    abstract protected void initInstances();


    // called from onNewIntent(Intent)
    abstract protected void onNewIntent();

    @Override
    protected void onStart() {
        super.onStart();
        fabricAnalytic("openActivity");
    }

    @Override
    protected void onStop() {
        fabricAnalytic("closeActivity");
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (TvVolumeManager.onKeyDown(this, keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // analytics hook, currently does nothing
    private void fabricAnalytic(String event){
    }

    protected void showToast(String s) {
        Toast.makeText(mActivity, s, Toast.LENGTH_SHORT).show();
    }

}
