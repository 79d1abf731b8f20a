/*
 * Launches the home through the manifest's launcher entry and checks two things. Its list must
 * hold one row per gallery, titled from that gallery's _activity_title string, and tapping a row
 * must start that gallery's activity.
 */
package com.ixlerel.dev1046765.app1210196;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home, started as the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void theLauncherListsTheSevenGalleries() throws Exception {
        ListView list = Start.galleryList(Start.launch());
        assertEquals(Screens.GALLERIES.length, list.getCount());
        for (int i = 0; i < Screens.GALLERIES.length; i++) {
            // The title resource is looked up by the name gallery + "_activity_title", so row
            // order must match the order of Screens.GALLERIES.
            int title = Screens.context().getResources().getIdentifier(
                    Screens.GALLERIES[i] + "_activity_title", "string", Screens.PACKAGE);
            assertEquals(Screens.context().getString(title), list.getItemAtPosition(i));
        }
    }

    @Test
    public void tappingAGalleryOpensIt() throws Exception {
        Activity home = Start.launch();
        ListView list = Start.galleryList(home);
        for (int i = 0; i < Screens.GALLERIES.length; i++) {
            list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            // Each click is checked right after it is made, so the next started intent is the one
            // for row i.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(Screens.PACKAGE + "." + Screens.GALLERIES[i], opened.getComponent().getClassName());
        }
    }
}
