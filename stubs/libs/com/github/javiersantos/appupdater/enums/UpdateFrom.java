// Stand-in for the AppUpdater library's update-source choice (no registry serves the library).
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
