/*
 * Stand-in for the ad service, which this app does not rebuild: it loads no ad and leaves the
 * ad slot empty.
 */
package com.ixlerel.dev1046765.app1210196;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        loadAd(activity, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig.AdPlacement placement) {
        // no ad service here: the slot stays empty
    }
}
