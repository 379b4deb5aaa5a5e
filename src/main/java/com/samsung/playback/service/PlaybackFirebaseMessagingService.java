/*
 * Turns each incoming FCM data message into a system notification that opens SplashActivity.
 * onMessageReceived copies the "title", "image", "message" and "id" data entries into instance
 * fields, and createNotification then reads those fields. When an image URL is present, it
 * downloads the image on the calling thread before sendNotification builds and posts the
 * notification. The fields are shared across calls, so each message overwrites what the previous
 * one left.
 */
package com.samsung.playback.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.playback.R;
import com.samsung.playback.activities.SplashActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlaybackFirebaseMessagingService extends FirebaseMessagingService{
    /**
     * These defaults apply only until the first message arrives; after that, each field holds that
     * message's value, or null where its key was absent, because Map.get returns null for a
     * missing key.
     */
    private String Title="Playback";
    private String Message="";
    private String Photo="";
    private String ID="0";
    private static final String TAG = "Playback FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // If reading the data throws, the exception is printed and a notification is still posted
        // with whatever the fields already hold.
        try {
            this.Title=remoteMessage.getData().get("title");
            this.Photo=remoteMessage.getData().get("image");
            this.Message=remoteMessage.getData().get("message");
            this.ID=remoteMessage.getData().get("id");

        }catch (Exception e){
            e.printStackTrace();
        }

        createNotification();

    }

    private void createNotification(){
        // An absent or empty "image" entry gives a text-only notification without any network
        // call.
        if(Photo == null || Photo.equalsIgnoreCase("")) {
            sendNotification(Title, Message, null);
        } else {
            // getBitmapFromUrl returns null on any failure, which makes sendNotification fall back
            // to the big-text style.
            Bitmap bitmap = getBitmapFromUrl(Photo);
            sendNotification(Title, Message, bitmap);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(String title, String message, Bitmap bitmap) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every notification, and FLAG_ONE_SHOT lets the pending
        // intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // Without a picture, the full message is shown expanded; with one, the downloaded image
        // fills the expanded view.
        if(bitmap == null){
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            notificationBuilder.setStyle(bigTextStyle);
        }else{
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            notificationBuilder.setStyle(bigPictureStyle);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // An "id" field that is missing or no int posts under 0. Posting again with an id already
        // shown replaces that notification instead of adding one.
        int id = 0;
        try {
            id = Integer.parseInt(ID);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Opens an HTTP connection to the URL and decodes the response body as a bitmap. It returns
     * null for a malformed URL or an I/O error, and decodeStream also returns null when the body
     * is not an image.
     */
    public Bitmap getBitmapFromUrl(String imageUrl) {

        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // The connection stays null when new URL or openConnection throws, so disconnect runs
            // only for a connection that was actually opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
