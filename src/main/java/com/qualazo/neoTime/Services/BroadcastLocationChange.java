/*
 * Declares a package-private intent service whose handler does nothing with the intents it
 * receives.
 */
package com.qualazo.neoTime.Services;

import android.app.IntentService;
import android.content.Intent;

class BroadcastLocationChange extends IntentService {

    public BroadcastLocationChange(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
