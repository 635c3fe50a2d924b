/*
 * Handles taps on the app's notification actions on a background worker. A dismiss intent cancels
 * the notification; a snooze intent cancels it, waits five seconds and posts it again. The repost
 * uses the builder kept in GlobalNotificationBuilder or, if none is kept, a new big-text builder
 * that is also stored there. Both paths use MainActivity.NOTIFICATION_ID.
 */
package com.qualazo.neoTime.Services;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.qualazo.neoTime.MainActivity;
import com.qualazo.neoTime.R;
import com.qualazo.neoTime.Utils.NotificationUtil;

import java.util.concurrent.TimeUnit;

public class BigTextIntentService extends IntentService {
    private static final String TAG = "BigTextService";
    /**
     * 5 seconds, or 5000 ms: the pause between cancelling and reposting on snooze.
     */
    private static final long SNOOZE_TIME = TimeUnit.SECONDS.toMillis(5);
    /**
     * Intent actions are matched exactly against these strings; the dismiss button built below
     * sends ACTION_DISMISS back to this service.
     */
    public static final String ACTION_DISMISS = "com.example.android.wearable.wear.wearnotifications.handlers.action.DISMISS";
    public static final String ACTION_SNOOZE = "com.example.android.wearable.wear.wearnotifications.handlers.action.SNOOZE";

    public BigTextIntentService() {
        super("BigTextIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent){
        Log.d(TAG,"onHandleIntent(): "+intent);

        // A null intent, or any action other than the two above, does nothing.
        if(intent != null){
            final String action = intent.getAction();
            if (ACTION_DISMISS.equals(action)) {
                handleActionDismiss();
            }else if(ACTION_SNOOZE.equals(action)){
                handleActionSnooze();
            }
        }
    }

    private void handleActionDismiss(){
        Log.d(TAG,"handleActionDismiss()");
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        // The id must match the one the notification was posted with, or nothing is cancelled.
        notificationManagerCompat.cancel(MainActivity.NOTIFICATION_ID);
    }

    private void handleActionSnooze(){
        Log.d(TAG, "handleActionSnooze()");

        // The stored builder is reused so the reposted notification matches the one last built; a
        // default one is made only when none has been stored.
        NotificationCompat.Builder notificationBuilder = GlobalNotificationBuilder.getNotificationCompatBuilderInstance();
        if(notificationBuilder == null){
            notificationBuilder = recreateBuilderWithBigTextStyle();
        }

        Notification notification = notificationBuilder.build();

        if(notification != null){
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
            notificationManagerCompat.cancel(MainActivity.NOTIFICATION_ID);

            try
            {
                // IntentService handles intents one at a time on a single worker thread, so this
                // pause also holds back any intent queued behind it by up to five seconds.
                Thread.sleep(SNOOZE_TIME);
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag after an early wake-up; the notification is then
                // reposted at once.
                Thread.currentThread().interrupt();
            }

            notificationManagerCompat.notify(MainActivity.NOTIFICATION_ID, notification);
        }
    }

    private NotificationCompat.Builder recreateBuilderWithBigTextStyle(){
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText("neoTime")
                .setBigContentTitle("Bắt đầu lái xe và hệ thống sẽ lấy vị trí của bạn, hãy nhớ kết nối mạng 3G/4G khi di chuyển...")
                .setSummaryText("Thông báo từ neoTime");

        Intent dismissIntent = new Intent(this, BigTextIntentService.class);
        dismissIntent.setAction(ACTION_DISMISS);
        // Request code 0 and the same explicit intent mean repeated calls refer to the same
        // PendingIntent.
        PendingIntent dismissPendingIntent= PendingIntent.getService(this, 0, dismissIntent, 0);

        final NotificationCompat.Action dismissAction = new NotificationCompat.Action.Builder(R.drawable.clock_outline, "Dismiss", dismissPendingIntent).build();

        // On Android 8.0 and later, this channel must already exist or the notification is not
        // shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NotificationUtil.CHANNEL_ID);
        // The builder is stored before it is configured; since it is the same object, the settings
        // applied next are also seen through the stored reference.
        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(builder);

        builder.setStyle(bigTextStyle)
                .setContentTitle("neoTime notification")
                .setContentText("neoTime notification chi tiết")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setCategory(Notification.CATEGORY_REMINDER)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .addAction(dismissAction);
        return builder;
    }
}
