/*
 * Base for every screen, run in a fixed order. First it lays the detail style over the theme when
 * the subclass is a detail screen. Then the platform's onCreate runs, the subclass sets its layout
 * through the abstract setContentView(), and the action bar is shown or hidden. Subclasses steer
 * this by overriding the protected hooks, which return the defaults here. Up is handled by loading
 * the first class named in getParentClassNamesArray and starting it. With the default empty array
 * there is no parent, and the press falls through to AppCompatActivity.
 */
package com.ixlerel.dev1046765.app1210196;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of every screen: it sets up the theme, the layout and the action bar, and leads Up to
 * the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate and before any view is inflated, so the whole screen
            // uses the overridden attributes. Passing true lets the style replace attributes the
            // theme already sets.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // The subclass's layout is in place before the action bar is read and configured.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // The Up arrow is shown only when the subclass reports a reachable parent. The
                // default is false.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item (the Up arrow) looks for a parent. Any other item leaves parent null.
        Class<?> parent = item.getItemId() == android.R.id.home ? findParentClass(this) : null;
        if (parent != null) {
            Intent intent = new Intent(this, parent);
            // If the parent is already in the task, the screens above it are closed instead of
            // stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Navigator.startActivity(this, intent);
            return true;
        }
        // Other items, or Up with no loadable parent, go to AppCompatActivity's handling.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /** Sets the layout of the screen. */
    protected abstract void setContentView();

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected String getActivityTitleForAnalytics() {
        // String.valueOf turns a null title into the text "null" rather than failing.
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return "";
    }

    /** The fully qualified class names of the screens that Up may lead to, the first that loads wins. */
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    /** The style laid over the theme of a detail screen. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void onDelayedAdLoad() {
    }

    /**
     * Tries each name in order and returns the first class that Class.forName can load. An unknown
     * name is skipped. An empty array, or one holding only unknown names, gives null. For example,
     * {"x.Missing", "com.ixlerel.dev1046765.app1210196.Activity_000"} yields Activity_000.
     */
    private static Class<?> findParentClass(AndromoActivity activity) {
        for (String name : activity.getParentClassNamesArray()) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // try the next name
            }
        }
        return null;
    }

    /**
     * Tells whether the Up arrow has a screen to lead to.
     */
    public static class ActivityHelper {

        /**
         * The theme argument is not read. Reachability depends only on whether some parent class
         * name loads.
         */
        public boolean isParentReachable(AndromoActivity activity, String theme) {
            return findParentClass(activity) != null;
        }
    }
}
