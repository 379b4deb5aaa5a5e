package com.samsung.playback.activities;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.playback.R;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.receiver.TerminateConcurrentReceiver;

/**
 * beIN SPORTS CONNECT for the signed-in user ("USER", an e-mail). Leaving it releases the user's
 * streaming session through TerminateConcurrentReceiver.
 */
public class BeINWebviewActivity extends BaseActivity {

    private WebView wv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bein_webview;
    }

    @Override
    protected void bindView() {
        wv = findViewById(R.id.wv_bein);
    }

    @Override
    protected void initInstances() {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient());
        wv.loadUrl(Constant.BEIN_CONNECT_URL + Uri.encode(getIntent().getStringExtra("USER")));
    }

    @Override
    protected void onDestroy() {
        Intent terminate = new Intent(this, TerminateConcurrentReceiver.class);
        terminate.putExtra("USER", getIntent().getStringExtra("USER"));
        terminate.putExtra("IMIE", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        sendBroadcast(terminate);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent() {
    }
}
