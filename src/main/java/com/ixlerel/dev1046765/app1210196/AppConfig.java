/*
 * Holds app-wide settings. The app number is a constant, and the context argument is not read.
 */
package com.ixlerel.dev1046765.app1210196;

import android.content.Context;

/**
 * Configuration of the app as a whole.
 */
public final class AppConfig {

    /** The number of this app, as its package name carries it. */
    private static final int APP_ID = 1210196;

    private AppConfig() {
    }

    public static int getAppId(Context context) {
        return APP_ID;
    }
}
