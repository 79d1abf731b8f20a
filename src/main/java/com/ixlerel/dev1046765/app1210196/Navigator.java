/*
 * One place through which the app's screens start other screens. It currently just calls
 * startActivity.
 */
package com.ixlerel.dev1046765.app1210196;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the screens of the app.
 */
public final class Navigator {

    private Navigator() {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
