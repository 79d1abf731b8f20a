/*
 * Checks rules that cut across screens, on one gallery and its viewer. It covers how a wide screen
 * sets the column count and thumbnail width, how repeated wallpaper copies are named, and which
 * detail style and action bar overlay the viewer's theme gets.
 */
package com.ixlerel.dev1046765.app1210196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules that the galleries and viewers rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static final String GALLERY = "Photogallery_1614485560_16eeaea68b";

    private static Activity openGallery() throws Exception {
        // The same open-and-wait steps as the gallery tests, waiting until every laid-out
        // thumbnail has its drawable.
        Activity gallery = Robolectric.buildActivity(Screens.screen(GALLERY)).setup().get();
        RecyclerView grid = Screens.grid(gallery);
        Screens.idleUntil(() -> Screens.thumbnailsShown(grid));
        return gallery;
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void aWideScreenRoundsTheColumnsUpAndWidensTheThumbnailsToFillIt() throws Exception {
        RecyclerView grid = Screens.grid(openGallery());
        // a third of 1080 is 360, 1920 / 360 = 5.33, so 6 columns of 320
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // At mdpi one dp is one pixel, so the stored width 320 is the 1920 of the screen split
        // over the 6 columns.
        assertEquals(320, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void aSecondWallpaperCopyTakesTheNextFreeName() throws Exception {
        shadowOf((Application) Screens.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity gallery = openGallery();
        RecyclerView grid = Screens.grid(gallery);
        // Two wallpaper requests in one test: the first copy takes wallpaper.jpg, the second finds
        // it taken and takes wallpaper1.jpg, and no third name appears.
        gallery.onContextItemSelected(Screens.contextItem(grid.getChildAt(0), 1));
        gallery.onContextItemSelected(Screens.contextItem(grid.getChildAt(1), 1));
        assertTrue(Screens.wallpaperCopy("wallpaper.jpg").exists());
        assertTrue(Screens.wallpaperCopy("wallpaper1.jpg").exists());
        assertFalse(Screens.wallpaperCopy("wallpaper2.jpg").exists());
    }

    @Test
    public void aViewerSwapsTheUnpinnedDetailStyleForThePinnedOne() throws Exception {
        AndromoActivity viewer = (AndromoActivity) Robolectric.buildActivity(
                Screens.screen(GALLERY + "_Content")).setup().get();
        // The viewer must report the pinned, no-image detail style as its overrides.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getDetailOverridesResId());
        TypedArray theme = viewer.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.windowActionBarOverlay});
        // The default of true makes a theme lacking the attribute fail too, so only an explicit
        // false passes.
        assertFalse("content below the action bar", theme.getBoolean(0, true));
        theme.recycle();
    }
}
