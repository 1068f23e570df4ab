/*
 * Feeds messages and tokens into AppFirebaseMessagingService and checks what follows: a posted
 * notification, the dialog MainActivity shows, and the device record on the local ApiServer. A
 * data message's "message" becomes the notification text; opening the notification starts
 * MainActivity with an intent that makes it show that text. A new token registers the device, and
 * a newer one replaces the earlier record instead of adding another.
 */
package com.lorremex.tatakexcellence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorremex.tatakexcellence.pushnotif.AppFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PushTest extends Screens {

    /**
     * The service is set up through Robolectric, so it has a context and can post notifications.
     */
    private final AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification posted() {
        // Takes the first notification posted in this test; it fails if none was posted.
        return shadowOf(manager()).getAllNotifications().get(0);
    }

    @Test
    public void dataMessageOpensTheAppShowingIt() throws Exception {
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example").addData("message", "Bagong produkto!").build());
        Notification notification = posted();
        assertEquals("Tatak Excellence", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bagong produkto!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the content intent starts an activity; the intent it used is read back and used
        // to build MainActivity.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bagong produkto!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void messageReachesAnOpenMenuToo() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // An already open menu gets the message through onNewIntent and shows it in a dialog too.
        menu.onNewIntent(new Intent(menu, MainActivity.class).putExtra("message", "Paalala"));
        assertEquals("Paalala", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void notificationMessageUsesItsBodyAndOneChannel() {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Libreng konsulta");
        // For this bundle, the text shown is the value under "gcm.n.body".
        service.onMessageReceived(new RemoteMessage(bundle));
        assertEquals("Libreng konsulta", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        service.onMessageReceived(new RemoteMessage(bundle));
        // A second message must reuse the notification channel instead of creating another one.
        assertEquals(1, manager().getNotificationChannels().size());
    }

    @Test
    public void newTokenRegistersTheDeviceAndANewerOneReplacesIt() throws Exception {
        // A token that is new on each run, so it cannot match a record left by an earlier run.
        String first = "token-" + System.nanoTime();
        server();
        service.onNewToken(first);
        // Registration goes through a request, so the test waits for the answer before reading the
        // server's devices.
        settle();
        assertEquals(1, server().devices.size());
        assertEquals(first, server().devices.values().iterator().next().get("registrationid"));
        service.onNewToken("token-2");
        settle();
        // Still a single device, now holding the newer token.
        assertEquals(1, server().devices.size());
        assertEquals("token-2", server().devices.values().iterator().next().get("registrationid"));
    }
}
