/*
 * Checks reminder notification 888: it is posted from a fragment on the app's channel, and
 * BigTextIntentService handles its Dismiss and Snooze actions. fire takes the intent stored in an
 * action's PendingIntent and handle runs the service on it synchronously through Robolectric.
 * handle sets the thread's interrupt flag so the snooze's wait ends at once. The second test
 * clears the shared GlobalNotificationBuilder first, so snooze has to build a notification without
 * one.
 */
package com.qualazo.neoTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.qualazo.neoTime.Fragments.BaseFragment;
import com.qualazo.neoTime.Services.BigTextIntentService;
import com.qualazo.neoTime.Services.GlobalNotificationBuilder;
import com.qualazo.neoTime.Utils.NotificationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

/** Notification 888 from BaseFragment, dismissed or snoozed by BigTextIntentService. */
public class NotificationTest extends AppTestBase {

    private static ShadowNotificationManager notifications() {
        // The shadow over the real NotificationManager keeps the posted notifications by id.
        return shadowOf(app().getSystemService(NotificationManager.class));
    }

    /** Runs the service on the intent an action's PendingIntent carries, as Android would deliver it. */
    private static void fire(Notification.Action action) {
        // getSavedIntent gives the intent the PendingIntent was built from. The component check
        // proves the action targets the service.
        Intent intent = shadowOf(action.actionIntent).getSavedIntent();
        assertEquals(BigTextIntentService.class.getName(), intent.getComponent().getClassName());
        handle(intent);
    }

    private static void handle(Intent intent) {
        // The snooze waits 5 s before posting again; an interrupted wait posts at once.
        Thread.currentThread().interrupt();
        try {
            // create followed by handleIntent runs the service's intent handling on the test
            // thread, so its effects can be checked right after.
            Robolectric.buildIntentService(BigTextIntentService.class, intent).create().handleIntent();
        } finally {
            Thread.interrupted();
        }
    }

    private static Notification.Action action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            // contentEquals is used because action.title is a CharSequence. The first action with
            // a matching title is returned.
            if (title.contentEquals(action.title)) {
                return action;
            }
        }
        // A missing action fails the test and names the title.
        throw new AssertionError("no action " + title);
    }

    @Test
    public void postedNotificationIsDismissedAndSnoozedBack() {
        login();
        // MainActivity has to be started so that profileFragment exists.
        MainActivity main = start(MainActivity.class);
        ((BaseFragment) main.profileFragment).generateBigTextStyleNotification("Đã đến giờ chấm công", "neoTime", "Nhắc nhở");
        Notification posted = notifications().getNotification(888);
        assertNotNull(posted);
        assertEquals(NotificationUtil.CHANNEL_ID, posted.getChannelId());
        // The channel has to exist on the manager, not only be named on the notification.
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel(NotificationUtil.CHANNEL_ID));
        assertEquals("neoTime", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Exactly two actions: Dismiss and Snooze.
        assertEquals(2, posted.actions.length);

        fire(action(posted, "Dismiss"));
        // Dismiss cancels id 888.
        assertNull(notifications().getNotification(888));

        // Snooze posts the same notification again.
        fire(action(posted, "Snooze"));
        // Snooze posts id 888 again with the same title and channel.
        Notification snoozed = notifications().getNotification(888);
        assertNotNull(snoozed);
        assertEquals("neoTime", snoozed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(NotificationUtil.CHANNEL_ID, snoozed.getChannelId());
    }

    @Test
    public void snoozeInANewProcessRebuildsTheNotification() {
        // The shared builder is gone, as after a restart: snooze builds its own on the app's channel.
        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(null);
        // The snooze intent is built directly, with no PendingIntent in between.
        handle(new Intent(app(), BigTextIntentService.class).setAction(BigTextIntentService.ACTION_SNOOZE));
        Notification rebuilt = notifications().getNotification(888);
        assertNotNull(rebuilt);
        assertEquals(NotificationUtil.CHANNEL_ID, rebuilt.getChannelId());
        // The rebuilt title differs from the posted "neoTime", which shows that the notification
        // was built fresh.
        assertEquals("neoTime notification", rebuilt.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Its Dismiss action reaches the service and cancels it.
        fire(action(rebuilt, "Dismiss"));
        assertNull(notifications().getNotification(888));
    }
}
