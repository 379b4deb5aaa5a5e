package com.samsung.playback.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.playback.R;
import com.samsung.playback.object.FeedBack;

import java.io.IOException;

/**
 * Leave feedback: shows the app's version; Send writes the log file and opens the e-mail chooser.
 */
public class FeedBackActivity extends BaseActivity {

    private TextView txtAppVersion;
    private Button btnSend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void bindView() {
        txtAppVersion = findViewById(R.id.txt_app_version);
        btnSend = findViewById(R.id.btn_send);
    }

    @Override
    protected void initInstances() {
        final FeedBack feedBack = new FeedBack(this);
        txtAppVersion.setText(feedBack.getAppVersion());
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    feedBack.exportEmailInCSV();
                } catch (IOException e) {
                    showToast(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onNewIntent() {
    }
}
