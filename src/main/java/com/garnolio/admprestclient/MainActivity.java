/*
 * On creation, the activity shows its layout, fills a log record with the ad-view action and a
 * fixed artist value, and passes it to AdmpLogService.sendLog. The callback converts whichever
 * payload arrives to JSON and writes it to the error log.
 */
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

        AdmpLogData logData = new AdmpLogData();
        // The action is stored as the enum constant's string form, not as the enum itself.
        logData.setAction(AdmpAction.ADS_VIEW.toString());
        logData.setArtist("Test5555");

        new AdmpLogService().sendLog("", logData, new AdmpResponseCallback() {
            @Override
            public void onResponseSuccess(Object data) {
                // Both outcomes log at error level under the same tag and differ only by their
                // prefix.
                Log.e("AdmpLogService", "data > " + new Gson().toJson(data));
            }

            @Override
            public void onResponseFailed(Object data) {
                Log.e("AdmpLogService", "fail > " + new Gson().toJson(data));
            }
        });
    }
}
