/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification, and reports
 * each newly issued device token to the app server. onMessageReceived takes the text from the data
 * or notification payload, makes sure the shared channel exists, and posts a notification that
 * reopens MainActivity with the data message attached. onNewToken builds the register_device
 * request through APIRequests and runs it as a CustomJsonRequest, whose callback only logs the
 * outcome.
 */
package com.lorremex.tatakexcellence.pushnotif;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lorremex.tatakexcellence.MainActivity;
import com.lorremex.tatakexcellence.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorremex.tatakexcellence.utils.APIRequests;
import com.lorremex.tatakexcellence.utils.ApiRequestModel;
import com.lorremex.tatakexcellence.utils.CustomJsonCallBack;
import com.lorremex.tatakexcellence.utils.CustomJsonRequest;

import org.codehaus.jackson.JsonNode;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    // one channel for all messages, so settings show one switch for them
    private static final String CHANNEL_ID = "messages";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("sak", "From: " + remoteMessage.getFrom());

        // The current time truncated to an int is both the notification id and the PendingIntent
        // request code, so messages arriving in different milliseconds get separate notifications
        // and separate intents instead of replacing one another.
        int notificationId = (int) System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        String message = "";
        String title = "";

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // If MainActivity is already on top, these flags reuse it rather than stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("message",remoteMessage.getData().get("message"));
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

        if(remoteMessage.getData().size() > 0) {
            message = remoteMessage.getData().get("message");
            title = getString(R.string.app_name);
            Log.v("sak","REMOTE DATA  " + remoteMessage.getData().toString());
        }
        // Checked after the data payload, so when both are present the notification body wins; the
        // title is the app name either way, and with neither payload both stay empty.
        if(remoteMessage.getNotification() != null) {
            Log.v("sak","REMOTE NOTIFICATION  " + remoteMessage.getNotification().getBody());
            message = remoteMessage.getNotification().getBody();
            title = getString(R.string.app_name);
        }

        // Channels exist only from Android 8.0; creating one with an existing id adds no
        // duplicate, so repeating this for every message keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String appName = getResources().getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.app_icon);
        // Devices before 8.0 use this priority in place of the channel's importance.
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setContentText(message);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setChannelId(CHANNEL_ID);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        manager.notify(notificationId, builder.build());
    }

    @Override
    public void onNewToken(String token) {
        // Runs once per new token; the result is only logged, and a failure is not retried here.
        ApiRequestModel model = APIRequests.deviceRegistration(this, token);
        new CustomJsonRequest(this, model.getBaseUrl(), false, new CustomJsonCallBack() {
            @Override
            public void getResult(JsonNode result) {
                Log.v("sak", "DEVICE REGISTERED " + result);
            }

            @Override
            public void onError(String error) {
                Log.v("sak", "DEVICE REGISTRATION FAILED " + error);
            }
        }, model.getRequestType()).execute();
    }
}
