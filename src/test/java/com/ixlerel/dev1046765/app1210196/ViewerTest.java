/*
 * Opens each gallery's viewer the way a user does, by tapping a thumbnail and starting the intent
 * the gallery produced. It then checks the pager's titles and captions, the captions toggle across
 * recreation, sharing through the app's FileProvider, a share that cannot copy, and the up button.
 * It also covers the wallpaper item with and without the storage permission. The controller field
 * keeps the viewer's ActivityController so tests can recreate it.
 */
package com.ixlerel.dev1046765.app1210196;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

/** Each viewer has its own copy of the pager code, so each is tried, opened from its gallery. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ViewerTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> viewers() {
        // One run per gallery name, the same list GalleryTest uses.
        return Arrays.asList(Arrays.stream(Screens.GALLERIES).map(g -> new Object[]{g}).toArray(Object[][]::new));
    }

    private final String gallery;
    /**
     * Set by openViewerAt, so it refers to the viewer most recently opened in this test.
     */
    private ActivityController<? extends Activity> controller;

    public ViewerTest(String gallery) {
        this.gallery = gallery;
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a new files dir, so FileProvider's cached roots are cleared before any
        // share resolves a path.
        Screens.forgetFileProviderRoots();
    }

    /** Taps a thumbnail in the gallery and opens the viewer that the tap asks for. */
    private AppCompatActivity openViewerAt(int position) throws Exception {
        Activity activity = Robolectric.buildActivity(Screens.screen(gallery)).setup().get();
        RecyclerView grid = Screens.grid(activity);
        // Waits only until the row at position is laid out, not for its thumbnail, since only the
        // click is needed.
        Screens.idleUntil(() -> grid.getChildCount() > position);
        grid.getChildAt(position).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The tap must target the viewer class named gallery + "_Content".
        assertEquals(Screens.PACKAGE + "." + gallery + "_Content", intent.getComponent().getClassName());
        // The viewer is built from the tap's intent, so it gets whatever extras choose its
        // starting photo.
        controller = Robolectric.buildActivity(Screens.screen(gallery + "_Content"), intent).setup();
        return (AppCompatActivity) controller.get();
    }

    private void assertShows(AppCompatActivity viewer, int position) {
        View page = Screens.shownPage(viewer);
        // Title and caption of the shown page must equal the entries at position in the gallery's
        // photo_titles and photo_captions arrays.
        assertEquals(Screens.array(gallery, "photo_titles")[position], Screens.text(page, R.id.photo_title));
        assertEquals(Screens.array(gallery, "photo_captions")[position], Screens.text(page, R.id.photo_caption));
    }

    private static boolean captionShown(AppCompatActivity viewer) {
        return Screens.shownPage(viewer).findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aTapOpensTheViewerAtThatPhoto() throws Exception {
        AppCompatActivity viewer = openViewerAt(1);
        assertShows(viewer, 1);
        ImageView photo = (ImageView) Screens.shownPage(viewer).findViewById(R.id.photo);
        // The photo loads while the looper is idled, so the test passes once its drawable arrives
        // within the wait.
        Screens.idleUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void pagingShowsTheNextTitleAndCaption() throws Exception {
        AppCompatActivity viewer = openViewerAt(0);
        ((PhotoViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 is read through the fragment whose user-visible hint the pager moved to it.
        Screens.idleUntil(() -> Screens.shownPage(viewer) != null);
        assertShows(viewer, 1);
        assertTrue(captionShown(viewer));
    }

    @Test
    public void theCaptionsItemTogglesThemAndTheStateSurvivesRecreation() throws Exception {
        AppCompatActivity viewer = openViewerAt(0);
        assertTrue(captionShown(viewer));
        // The captions item hides the panel; after recreation the hidden state must persist, and a
        // second click shows it again.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(false, captionShown(viewer));

        AppCompatActivity recreated = (AppCompatActivity) controller.recreate().get();
        assertEquals(false, captionShown(recreated));
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertTrue(captionShown(recreated));
    }

    @Test
    public void shareGivesAChooserWithAFileProviderUriOfThePhoto() throws Exception {
        AppCompatActivity viewer = openViewerAt(2);
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent send = Screens.chosen(viewer);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must come from the app's FileProvider authority, PACKAGE + ".provider", with
        // read permission granted to the receiver. It must also stream the same bytes as the asset
        // of photo 2.
        assertEquals(Screens.PACKAGE + ".provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(Screens.asset(Screens.assetPath(gallery, 2)),
                Screens.read(viewer.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void shareThatCannotCopyThePhotoStartsNothing() throws Exception {
        AppCompatActivity viewer = openViewerAt(1);
        // internal storage that takes no copy: a plain file stands where the files folder was
        File files = viewer.getFilesDir();
        // Both steps must succeed, moving the folder aside and creating a plain file at its path;
        // if either fails the test stops here.
        assertTrue(files.renameTo(new File(files.getParentFile(), "files.moved")) && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        // With the copy failing, the share must start no chooser at all.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void aLongPressOnThePhotoReachesTheViewersContextMenu() throws Exception {
        AppCompatActivity viewer = openViewerAt(1);
        View photo = Screens.shownPage(viewer).findViewById(R.id.photo);
        // The first call only asserts that the photo's menu has a group 1 item; the share item of
        // group 3 is then selected.
        Screens.contextItem(photo, 1);
        viewer.onContextItemSelected(Screens.contextItem(photo, 3));
        assertEquals(Intent.ACTION_SEND, Screens.chosen(viewer).getAction());
    }

    @Test
    public void wallpaperWithThePermissionCopiesThePhotoAndOffersIt() throws Exception {
        shadowOf((Application) Screens.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity viewer = openViewerAt(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        Screens.assertWallpaperOffered(viewer, Screens.assetPath(gallery, 1));
    }

    @Test
    public void wallpaperWithoutThePermissionExplainsAsksAndGoesOnWhenGranted() throws Exception {
        AppCompatActivity viewer = openViewerAt(2);
        // With a rationale requested, the wallpaper click must show an explaining dialog instead
        // of asking at once.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button click, which sends the permission request.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Taking the prompt off the queue leaves the chooser as the next started activity for
        // assertWallpaperOffered.
        shadowOf(viewer).getNextStartedActivity(); // the system's permission prompt

        shadowOf((Application) Screens.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result carries the recorded request code, and the viewer then copies photo 2 and
        // offers it.
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.assertWallpaperOffered(viewer, Screens.assetPath(gallery, 2));
    }

    @Test
    public void upLeadsBackToTheHome() throws Exception {
        AppCompatActivity screen = openViewerAt(0);
        // Same up-navigation rule as the galleries: the up affordance is on, and home starts
        // Activity_000 with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_000.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
