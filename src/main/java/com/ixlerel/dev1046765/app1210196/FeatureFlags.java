/*
 * A central switch that the gallery screens read to decide whether wallpaper actions appear.
 */
package com.ixlerel.dev1046765.app1210196;

/**
 * Switches for the photo actions of the galleries and viewers.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * Nothing in this app turns the wallpaper actions off.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
