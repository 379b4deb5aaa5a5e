/*
 * Shows a terms page in a WebView and records the user's agreement. bindView caches the WebView
 * and button, and init, run from initInstances, must come after it because it configures those
 * views. init loads the Thai or English page and wires the agree button. Agreeing sets a stored
 * flag, opens PrivacyAndPolicyBeIn and closes this screen.
 */
package com.samsung.playback.activities;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.samsung.playback.R;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.LanguageManager;
import com.samsung.playback.manager.SharedPrefManager;
import com.samsung.playback.util.TypeFaceUtil;

public class TermAndConditionBeIn extends BaseActivity{

    private WebView wv;
    private Button btn_agree;

    private View mDecorView;

    @Override
    protected void bindView() {
        mDecorView = getWindow().getDecorView();
        wv = findViewById(R.id.wv_term_condition);
        btn_agree = findViewById(R.id.btn_term_condition_agree);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch intent rather
        // than the one that first created this activity.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initInstances() {
        init();
    }

    @Override
    protected void onNewIntent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_term_and_condition_be_in;
    }

    private void init() {
        btn_agree.setText(TypeFaceUtil.getSpannableStyle(this, getString(R.string.text_agree_and_continue)));

        // JavaScript, DOM storage and script-opened windows are switched on so that pages needing
        // scripts, local storage or pop-up windows can run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the call is guarded; on
        // those versions page media may start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an external browser, and the WebChromeClient lets the page use features such as
        // JavaScript dialogs.
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient());
        // Thai UI language picks the Thai page; every other language falls back to the English
        // page.
        if (LanguageManager.getInstance(this).isThaiLanguage()) {
            wv.loadUrl(Constant.TERM_CONDITION_BEIN_URL_TH);
        } else {
            wv.loadUrl(Constant.TERM_CONDITION_BEIN_URL_EN);
        }

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPrefManager.getInstance(TermAndConditionBeIn.this).setTermAndConditionBeIn(true);

                Intent intent = new Intent(mActivity, PrivacyAndPolicyBeIn.class);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                // Finishing removes this screen from the back stack, so Back from the privacy
                // screen does not return to the terms.
                mActivity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void showToast(String message) {
        super.showToast(message);
    }


    private void hideSystemUi() {
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void showSystemUI() {
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
