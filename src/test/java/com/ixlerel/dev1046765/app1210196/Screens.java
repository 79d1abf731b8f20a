/*
 * Holds the helpers that the gallery, viewer, home and rules tests share. Screens and string
 * arrays are found by name through reflection and resource lookups, and the main looper is idled
 * until a condition holds. The grid, pager, context menus, started choosers and wallpaper copies
 * are read so tests can assert on them, always within the Robolectric application of the current
 * test.
 */
package com.ixlerel.dev1046765.app1210196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: the screens by name, and ways to wait for and read them. */
final class Screens {

    static final String PACKAGE = "com.ixlerel.dev1046765.app1210196";

    /**
     * The gallery activity names in the order the home lists them. GalleryTest and ViewerTest take
     * one run per entry, and an entry's index here is its asset folder number.
     */
    static final String[] GALLERIES = {
            "Photogallery_1614485560_16eeaea68b", "Photogallery_1614485561_70e83456e0",
            "Photogallery_1614485563_a903894b3f", "Photogallery_1614485565_6f4f8e039f",
            "Photogallery_1614485567_ca4b81e7dd", "Photogallery_1614485568_125812cc53",
            "Photogallery_1614485570_c4c078bd35"};

    private Screens() {
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        // The cast is unchecked; a name with no class under PACKAGE throws ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName(PACKAGE + "." + name);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static String[] array(String gallery, String kind) {
        Context context = context();
        // getIdentifier gives 0 when no array named gallery_kind exists, and getStringArray then
        // throws Resources.NotFoundException.
        return context.getResources().getStringArray(
                context.getResources().getIdentifier(gallery + "_" + kind, "array", PACKAGE));
    }

    /** The asset path of a gallery's photo, as the galleries' folders name it. */
    static String assetPath(String gallery, int position) {
        // The folder number is the gallery's index in GALLERIES. Position 1 of the third gallery
        // therefore reads <gallery>/gallery_2/ followed by entry 1 of its photo_files array.
        int folder = java.util.Arrays.asList(GALLERIES).indexOf(gallery);
        return gallery + "/gallery_" + folder + "/" + array(gallery, "photo_files")[position];
    }

    static byte[] read(InputStream in) throws IOException {
        // The stream is closed here whatever happens, so callers hand it over and must not use it
        // again.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws IOException {
        return read(context().getAssets().open(path));
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds; the sleep gives
        // background threads time to post their results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a timeout fails with a message instead of returning
        // quietly.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Robolectric gives each test a new files dir, while FileProvider keeps the roots that it
     * first read for the whole process: let it read them again.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a static map, read with a null receiver; clearing it makes the next
        // FileProvider lookup read its roots again for the current files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static RecyclerView grid(Activity gallery) {
        return (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    static boolean thumbnailsShown(RecyclerView grid) {
        // An empty grid counts as not shown, so a wait cannot pass before the first layout.
        if (grid.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every laid-out row must have a drawable in its thumbnail view; one empty row keeps
            // the wait going.
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /** The page that the viewer's pager shows. */
    static View shownPage(AppCompatActivity viewer) {
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            // The shown page is the first fragment that has both a user-visible hint and a created
            // view.
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Builds the context menu of a view as a long-press does, and finds the item of a group. */
    static MenuItem contextItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Matches on group id, not item id, and returns the first item of that group.
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no context menu item of group " + group);
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each call reads the next
        // started activity in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static File wallpaperCopy(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Travel boat"), name);
    }

    /** Checks that a wallpaper request copied the photo and offered it to be set as. */
    static void assertWallpaperOffered(Activity activity, String assetPath) throws IOException {
        Intent attach = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Always compares against wallpaper.jpg, the name of the first copy in a test.
        assertTrue(java.util.Arrays.equals(asset(assetPath),
                Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath())));
    }
}
