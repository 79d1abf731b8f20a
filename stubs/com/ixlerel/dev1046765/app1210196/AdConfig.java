/*
 * Stand-in for the ad service's settings, which this app does not rebuild: only the placement
 * that the viewers name.
 */
package com.ixlerel.dev1046765.app1210196;

public final class AdConfig {

    private AdConfig() {
    }

    public enum AdPlacement {
        CONTENT
    }
}
