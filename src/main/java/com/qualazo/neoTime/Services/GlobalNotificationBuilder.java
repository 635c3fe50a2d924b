/*
 * Keeps one notification builder in a static field shared across the process, null until set;
 * BigTextIntentService reads it and stores any builder it creates.
 */
package com.qualazo.neoTime.Services;

import androidx.core.app.NotificationCompat;

public final class GlobalNotificationBuilder {
    private static NotificationCompat.Builder sGlobalNotificationCompatBuilder = null;

    private GlobalNotificationBuilder() {

    }

    public static void setNotificationCompatBuilderInstance(NotificationCompat.Builder builder){
        sGlobalNotificationCompatBuilder = builder;
    }

    public static NotificationCompat.Builder getNotificationCompatBuilderInstance(){
        return sGlobalNotificationCompatBuilder;
    }
}
