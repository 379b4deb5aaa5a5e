package com.samsung.playback.activities;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.samsung.playback.R;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.LanguageManager;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.manager.SharedPrefManager;

/**
 * beIN SPORTS CONNECT's privacy policy, after its terms: agreeing saves the flag and goes on to
 * beIN SPORTS CONNECT when signed in with Facebook or Google, else to sign-in.
 */
public class PrivacyAndPolicyBeIn extends BaseActivity {

    private WebView wv;
    private Button btnAgree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_term_and_condition_be_in;
    }

    @Override
    protected void bindView() {
        wv = findViewById(R.id.wv_term_condition);
        btnAgree = findViewById(R.id.btn_term_condition_agree);
    }

    @Override
    protected void initInstances() {
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(LanguageManager.getInstance(this).isThaiLanguage()
                ? Constant.PRIVACY_POLICY_BEIN_URL_TH : Constant.PRIVACY_POLICY_BEIN_URL_EN);
        btnAgree.setText(R.string.text_agree_and_continue);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefManager.getInstance(mActivity).setPrivacyPolicyBeIn(true);
                MyLoginManager loginManager = MyLoginManager.getInstance(mActivity);
                Intent intent;
                if (loginManager.isFacebookSignIned() || loginManager.isGoogleSignIned()) {
                    intent = new Intent(mActivity, BeINWebviewActivity.class);
                    intent.putExtra("USER", loginManager.getUserEmail());
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("isBeIN", true);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent() {
    }
}
