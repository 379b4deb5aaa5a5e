package com.garnolio.admprestclient;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garnolio.admprestclient.entity.AdmpAction;
import com.garnolio.admprestclient.entity.AdmpLogData;
import com.garnolio.admprestclient.entity.AdmpLogService;
import com.garnolio.admprestclient.entity.AdmpResponseCallback;
import com.google.gson.Gson;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // onCreate runs again on each recreation, such as rotation, so this log entry is built and
        // sent every time.
        AdmpLogData data1 = new AdmpLogData();
        // The action is stored as the enum's string form, not the enum itself.
        data1.setAction(AdmpAction.ADS_VIEW.toString());
        data1.setArtist("Test5555");

        // Both callbacks receive an untyped Object, so Gson turns it into JSON for the log line.
        new AdmpLogService().sendLog("", data1, new AdmpResponseCallback() {
            @Override
            public void onResponseSuccess(Object data) {
                Log.e("AdmpLogService", "data > " + new Gson().toJson(data));
            }

            @Override
            public void onResponseFailed(Object data) {
                Log.e("AdmpLogService", "fail > " + new Gson().toJson(data));
            }
        });
    }
}
