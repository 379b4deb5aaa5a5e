/*
 * Builds a playlist row in code: it inflates the playlist item layout into itself, hides the
 * duration field and exposes setters for the cover, title and update text. The cover is loaded
 * through Glide and sized from the device width that the application object reports.
 */
package com.samsung.playback.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.playback.R;
import com.samsung.playback.application.PlaybackApplication;

public class MThaiListitem extends FrameLayout {

    private PlaybackApplication app;
    private ImageView imvCover;
    private TextView tvHeader, tvDuration, tvUpdate;

    public MThaiListitem(Activity activity) {
        super(activity);
        // The cast needs the activity's Application to be PlaybackApplication; without an
        // AttributeSet constructor the row can only be created from code.
        app = (PlaybackApplication) activity.getApplication();
        initInstance();
    }

    void initInstance() {
        inflate(getContext(), R.layout.item_playlist, this);
        imvCover = findViewById(R.id.img_cover);
        tvHeader = findViewById(R.id.txt_header_title);
        // The duration view is hidden and not kept; the upload text goes into the total-video
        // field instead.
        findViewById(R.id.txt_duration).setVisibility(GONE);
        tvUpdate = findViewById(R.id.txt_total_video);
    }

    public void setThumbnail(String url) {
        // override with one size bounds both width and height to the device width, and fitCenter
        // scales the image inside that square keeping its aspect ratio.
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().override(app.getDeviceWidth()).fitCenter())
                .into(imvCover);
    }

    public void setTextHeader(String text) {
        tvHeader.setText(text);
    }

    public void setUploadTime(String text){
        tvUpdate.setText(text);
    }
}
