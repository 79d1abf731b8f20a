/*
 * Drives each gallery under Robolectric, one test instance per name in Screens.GALLERIES. Every
 * test opens the gallery and waits until each laid-out thumbnail has a drawable. It then checks
 * the grid, the wallpaper and share items of the long-press menu, the permission request
 * (including a grant that reaches a recreated gallery) and the up button. Screens supplies the
 * lookups by name, the context menus and the chooser reads.
 */
package com.ixlerel.dev1046765.app1210196;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collection;

/** Each gallery has its own copy of the grid code, so each is tried. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // Wraps each gallery name in its own one-element array, so the runner builds one
        // GalleryTest per gallery and names each run after it.
        return Arrays.asList(Arrays.stream(Screens.GALLERIES).map(g -> new Object[]{g}).toArray(Object[][]::new));
    }

    private final String gallery;

    public GalleryTest(String gallery) {
        this.gallery = gallery;
    }

    private ActivityController<? extends Activity> openController() throws Exception {
        // setup() takes the activity through create, start, resume and a visible layout before the
        // grid is looked up.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Screens.screen(gallery)).setup();
        RecyclerView grid = Screens.grid(controller.get());
        // The thumbnails load while the main looper is idled, so the checks below wait for every
        // row to show its drawable.
        Screens.idleUntil(() -> Screens.thumbnailsShown(grid));
        return controller;
    }

    private Activity open() throws Exception {
        return openController().get();
    }

    @Test
    public void showsItsThumbnails() throws Exception {
        Activity activity = open();
        // All rows of this gallery are expected to be laid out at the default screen size, one per
        // entry of its photo_index_files array.
        assertEquals(Screens.array(gallery, "photo_index_files").length, Screens.grid(activity).getChildCount());
        assertEquals(Screens.context().getString(Screens.context().getResources().getIdentifier(
                gallery + "_activity_title", "string", Screens.PACKAGE)), activity.getTitle().toString());
    }

    @Test
    public void longPressWallpaperWithPermissionOffersTheCopiedPhoto() throws Exception {
        // Granting before the gallery opens means the wallpaper item copies straight away, with no
        // permission request.
        shadowOf((Application) Screens.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = open();
        // Group 1 of the long-press menu on the second thumbnail is the item that must lead to the
        // wallpaper offer for photo 1.
        activity.onContextItemSelected(Screens.contextItem(Screens.grid(activity).getChildAt(1), 1));
        Screens.assertWallpaperOffered(activity, Screens.assetPath(gallery, 1));
    }

    @Test
    public void longPressWallpaperWithoutPermissionAsksAndGoesOnWhenGranted() throws Exception {
        Activity activity = open();
        activity.onContextItemSelected(Screens.contextItem(Screens.grid(activity).getChildAt(2), 1));
        // Reading the started activity also takes the permission prompt off the queue, so the
        // chooser that assertWallpaperOffered reads later is the next one.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf((Application) Screens.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering the grant with the recorded request code lets the pending copy of photo 2 go
        // on.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Screens.assertWallpaperOffered(activity, Screens.assetPath(gallery, 2));
    }

    @Test
    public void aGrantThatReachesTheRecreatedGalleryOffersThePressedPhoto() throws Exception {
        ActivityController<? extends Activity> controller = openController();
        controller.get().onContextItemSelected(Screens.contextItem(Screens.grid(controller.get()).getChildAt(2), 1));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(controller.get()).getLastRequestedPermission();

        Activity recreated = controller.recreate().get(); // the screen turns while the prompt is up
        shadowOf((Application) Screens.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant goes to the new instance, so the pressed position must have survived
        // recreation for photo 2 to be offered.
        recreated.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Screens.assertWallpaperOffered(recreated, Screens.assetPath(gallery, 2));
    }

    @Test
    public void upLeadsBackToTheHome() throws Exception {
        AppCompatActivity screen = (AppCompatActivity) open();
        // The action bar must show the up affordance, and pressing home must start Activity_000
        // with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_000.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void longPressShareSendsAUriThatOpensThePhoto() throws Exception {
        Activity activity = open();
        // Group 3 is the share item. Its chooser wraps an ACTION_SEND whose stream URI must
        // resolve through the content resolver to image/jpeg and to the exact bytes of the asset.
        activity.onContextItemSelected(Screens.contextItem(Screens.grid(activity).getChildAt(1), 3));
        Intent send = Screens.chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/jpeg", activity.getContentResolver().getType(uri));
        assertArrayEquals(Screens.asset(Screens.assetPath(gallery, 1)),
                Screens.read(activity.getContentResolver().openInputStream(uri)));
    }
}
