/*
 * Gives the wallpaper flow fixed answers: the set-as chooser is never forced and there is no
 * fallback screen, so callers go straight on. showFallback alone does work, starting the system's
 * ACTION_SET_WALLPAPER picker from the given activity.
 */
package com.ixlerel.dev1046765.app1210196;

import android.app.Activity;
import android.content.Intent;

/**
 * How the galleries and viewers hand a photo on to be set as the wallpaper.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * The set-as chooser would be forced only below API 9, which this app does not run on.
     */
    public static boolean isChooserRequired() {
        return false;
    }

    /**
     * The app has no fallback screen of its own, so when no app takes the chooser the callers set
     * the wallpaper directly.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system wallpaper picker.
     */
    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
