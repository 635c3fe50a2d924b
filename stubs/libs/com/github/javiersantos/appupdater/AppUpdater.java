// Stand-in for the AppUpdater library (no registry serves it). The app store can't be asked, so
// start() finds no update and shows nothing; the settings have nothing to act on.
package com.github.javiersantos.appupdater;

import android.app.Activity;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    public AppUpdater(Activity activity) {
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater setCancelable(boolean cancelable) {
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        return this;
    }

    /** No update is found, so nothing is shown. */
    public void start() {
    }
}
