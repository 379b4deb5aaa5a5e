/*
 * Builds one analytics log record and sends it to a backend. sendAdmpData looks for a last known
 * location, and setAdmpDefaultValue fills in the time, app name, language, device model, member id
 * and any location. It then asks for the advertising ID, falling back to the FCM token, and
 * writeLog prints the record as JSON and posts it. The steps chain through callbacks, so
 * sendAdmpData can return before anything is sent. Failures are printed, never thrown to the
 * caller.
 */
package com.samsung.playback.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.garnolio.admprestclient.entity.AdmpLogData;
import com.garnolio.admprestclient.entity.AdmpLogService;
import com.garnolio.admprestclient.entity.AdmpResponseCallback;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.samsung.playback.R;
import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.manager.MyLoginManager;

import java.util.GregorianCalendar;

public class ADMPUtility {

    public static void sendAdmpData(final Context context, final AdmpLogData admpLogData){

        try {
            // The application context must be a PlaybackApplication; otherwise the cast throws,
            // the exception is caught below, and no log is sent.
            final PlaybackApplication playbackApplication =((PlaybackApplication)context.getApplicationContext());
            if(playbackApplication.getLocationManager()!=null) {

                // With a location manager present but neither location permission granted, the
                // log is sent without a location.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    setAdmpDefaultValue(context, admpLogData, null);
                    return ;
                }
                // getLastLocation completes asynchronously, and each outcome continues into
                // setAdmpDefaultValue, with or without a location.
                playbackApplication.getLocationManager().getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // Got last known location. In some rare situations this can be null.
                                setAdmpDefaultValue(context, admpLogData, location);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // No last location: the log is still sent, without one.
                                setAdmpDefaultValue(context, admpLogData, null);
                            }
                        });
            }else {
                // With no location manager, the log is sent without a location.
                setAdmpDefaultValue(context, admpLogData, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Precondition: context must be an Activity because of the cast for MyLoginManager; any other
     * context throws here, which is caught, and nothing is sent.
     */
    private static void setAdmpDefaultValue(final Context context, final AdmpLogData admpLogData, Location location){
        try {
        // The access time is the current instant in epoch milliseconds.
        admpLogData.setAccessTime(GregorianCalendar.getInstance().getTimeInMillis());
        // The app name is read through the Facebook SDK's application context and lowercased.
        admpLogData.setAppName(FacebookSdk.getApplicationContext().getResources().getString(R.string.app_name).toLowerCase());
        admpLogData.setContentLanguage("th");
        admpLogData.setDeviceModel(getDeviceName());
        admpLogData.setMemberId(String.valueOf(MyLoginManager.getInstance((Activity) context).getUserId()));
        // The location is attached only when one was found; otherwise the record has no location
        // set.
        if(location!=null) {
            AdmpLogData.LocationAdmp admpLocation = admpLogData.new LocationAdmp();
            admpLocation.setLatitude(String.valueOf(location.getLatitude()));
            admpLocation.setLongitude(String.valueOf(location.getLongitude()));
            admpLogData.setLocation(admpLocation);
        }

            // getID answers through exactly one of these two callbacks, and each one ends in
            // writeLog, so the record is sent only after an audience code has been set.
            new AndroidAdvertisingIDUtil() {
                @Override
                public void onRetrievedID(String id, boolean isLimitAdTrackingEnabled) {
                    admpLogData.setAudienceCode(id);
                    writeLog(admpLogData);

                }
                @Override
                public void onFailedToRetrieveID() {
                    // When no advertising ID is available, the FCM instance token is used as the
                    // audience code.
                    admpLogData.setAudienceCode(FirebaseInstanceId.getInstance().getToken());
                    writeLog(admpLogData);
                }
            }.getID(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the record as JSON, then posts it to a fixed base URL. The success or failure
     * response is only logged, and nothing is retried.
     */
    private static void writeLog(AdmpLogData admpLogData){
        printData(admpLogData);
        AdmpLogService service = new AdmpLogService();
        service.setNewBaseUrl("https://analytics.example/admp_backend/api/v1/logservice/");
        service.sendLog("",admpLogData, new AdmpResponseCallback() {
            @Override
            public void onResponseSuccess(Object data) {
                Logger.e("ADMPLog onSuccess", data.toString());
            }

            @Override
            public void onResponseFailed(Object error) {
                Logger.e("ADMPLog onFailure", error.toString());
            }
        });
    }
    private static void printData(AdmpLogData admpLogData){
        Gson gson = new Gson();
        String jsonInString = gson.toJson(admpLogData);
        Logger.e("ADMPLog", "jsonInString: " + jsonInString);
    }
    /**
     * For example, manufacturer "samsung" and model "SM-G960F" give "Samsung SM-G960F", while
     * "motorola" with "motorola one" gives "Motorola One". The prefix check is case-sensitive.
     */
    static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
    /**
     * Uppercases the first letter after the start or after each whitespace character and keeps
     * every other character as it is. For example, "lg g6" becomes "Lg G6": 'l' becomes 'L', the
     * space re-arms the flag, 'g' becomes 'G', and '6' is copied. A null or empty string is
     * returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                // continue skips the append below, so the uppercase letter replaces the original
                // instead of being added next to it.
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

}
