package com.qualazo.neoTime.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The app's notification channel. BigTextIntentService rebuilds its notification on the same id.
 */
public class NotificationUtil {
    public static final String CHANNEL_ID = "channel_reminder_1";
    public static final String CHANNEL_NAME = "neoTime";
    public static final String CHANNEL_DESCRIPTION = "Thông báo từ neoTime";

    /**
     * Creates the channel on Android 8.0 and later (creating it again is a no-op) and returns its
     * id. Before 8.0 there are no channels and the id is returned all the same, so the result is
     * never null and can go straight to NotificationCompat.Builder.
     */
    public static String createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESCRIPTION);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        return CHANNEL_ID;
    }
}
