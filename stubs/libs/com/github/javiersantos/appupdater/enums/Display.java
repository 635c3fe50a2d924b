// Stand-in for the AppUpdater library's display choice (no registry serves the library).
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
