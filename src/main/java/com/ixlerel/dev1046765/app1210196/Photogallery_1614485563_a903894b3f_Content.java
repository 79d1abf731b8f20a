/*
 * Shows the photos bundled in the app's assets as a swipeable gallery, one fragment per page, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. The photo list
 * comes from a string array resource: getPhotoPath and the adapter's getItem both prefix each
 * entry with the same asset folder, and getCount is that array's length. Wallpaper actions go
 * through checkStoragePermission and then setWallpaper, which either copies the asset into the
 * public Pictures folder and offers its media store Uri to a "set as" chooser, or streams the
 * asset straight to WallpaperManager. Caption visibility lives in captionsVisible, is saved under
 * "CaptionState" across recreation, and is pushed to the page fragments on scrolls, page selection
 * and toggles.
 */
package com.ixlerel.dev1046765.app1210196;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own ViewPager.OnPageChangeListener, so scrolls and page selections can refresh
 * caption state on the fragments involved in a swipe.
 */
public class Photogallery_1614485563_a903894b3f_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares one helper; in the code shown it is used
     * only by isParentReachable.
     */
    private static AndromoActivity.ActivityHelper navigationHelper = new AndromoActivity.ActivityHelper();
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    int currentPosition = -1;
    /**
     * When true, onCreate reads "index_position" from the launch extras to choose the first page
     * shown.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once when the activity is constructed; it gates the wallpaper menu entries and both
     * wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true; // true for sharing via "Chooser" dialog
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set to true just before a direct WallpaperManager write, and reset either on IOException or
     * by WallpaperReceiver after it shows the success toast. This way the receiver only announces
     * wallpaper changes that this activity started itself.
     */
    private boolean wallpaperPending = false;
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate and handed to every fragment built by getItem, so it must be set before
     * the adapter creates any page.
     */
    private ImageCache imageLoader = null;

    /**
     * Exports the photo from assets to the Picture folder of the device.
     *
     * @param position         index of the selected file
     * @param asWallpaper      whether the exported file is named as a wallpaper
     * @return the Uri of the exported file, otherwise null
     */
    private Uri exportPhotoToPictures(int position, boolean asWallpaper) {
        Uri assetsUri = null;
        Uri fileUri = null;
        File file = null;
        // getPhotoPath returns "" for an index out of range or a blank entry; in that case nothing
        // is written and null is returned.
        String filePath = getPhotoPath(position);
        AssetFileDescriptor fd = null;
        String fileName = "image";
        String fileExtension = ".jpg";
        if (filePath != "") {
            assetsUri = Uri.parse(filePath);
            if (assetsUri != null) {
                // Takes the last segment of the asset path, so ".../gallery_2/sea.png" gives
                // "sea.png".
                fileName = assetsUri.getLastPathSegment();
                // The extension runs from the last dot, so "dir/sea.png" gives ".png". An asset
                // name with no dot keeps ".jpg".
                fileExtension = fileName == null || fileName.lastIndexOf(".") < 0 ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));
                // A wallpaper export keeps the extension but swaps the base name, so "sea.png" is
                // saved as "wallpaper.png", or as "wallpaper1.png" and so on once
                // buildUniqueFileName finds that name taken.
                if (asWallpaper) {
                    if (fileName != null && fileName.lastIndexOf(".") >= 0) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }
                File picFolder = null;
                // From API 8 the system's public Pictures directory is used; older builds assemble
                // the same path by hand under the external storage root. Both end in an
                // app-specific subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
                } else {
                    picFolder = new File(Environment.getExternalStorageDirectory() + File.separator +
                            Environment.DIRECTORY_PICTURES + File.separator + "Travel boat");
                }
                // check if our internal folder exists in pictures folder
                if (!picFolder.exists()) {
                    // If the folder can't be created, opening the output file in copyAssetToFile
                    // fails with an IOException, and the method then returns null.
                    picFolder.mkdirs();
                }
                String picFolderPath = picFolder.getAbsolutePath();
                String uniquePath = null;
                if (picFolderPath != null) {
                    uniquePath = buildUniqueFileName(picFolderPath, fileName, fileExtension);
                }
                if (uniquePath != null) {
                    fileUri = Uri.parse(uniquePath);
                    if (fileUri != null)
                        file = new File(fileUri.getPath());
                }
                if (file != null) {
                    try {
                        // openFd only works on assets stored uncompressed. A compressed asset
                        // throws IOException here, which is caught below, and null is returned.
                        fd = getResources().getAssets().openFd(filePath);
                        // Copy file from assets folder to the pictures folder.
                        copyAssetToFile(fd, file);
                        // Asks the media scanner to index the new file. Scanning runs
                        // asynchronously, and findMediaStoreUri covers a row that doesn't exist
                        // yet by inserting it itself.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        fileUri = null;
                    }
                }
            }
        }
        // A failed copy returns null.
        return fileUri;
    }

    /**
     * Looks up the media store Uri of a file, inserting the file into the media store if it is missing.
     *
     * @param context    the context
     * @param imageFile  the file
     * @return the Uri from media store, otherwise null
     */
    private static Uri findMediaStoreUri(final Context context, final File imageFile) {
        final String filePath = imageFile.getAbsolutePath();
        // Looks up the image row whose DATA column equals the file's absolute path, fetching only
        // its _ID.
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        // If a row is found, the result is the images content Uri with the id appended, for
        // example ".../images/media/42" for id 42.
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            if (cursor != null) cursor.close();
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            // If there is neither a row nor a file, null is returned, and attachAsWallpaper then
            // does nothing.
            if (cursor != null) cursor.close();
            return null;
        }
    }

    private static String buildUniqueFileName(String directory, String baseName, String ext) {
        String name = baseName + ext;
        File file = new File(directory, name);
        int i = 0;
        while (file.exists()) {
            i++;
            name = baseName + i + ext;
            file = new File(directory, name);
        }
        return "file://" + directory + File.separator + name;
    }

    /**
     * Always 2 when a request is made, matching the case 2 handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    /**
     * Entry point for every wallpaper action, since the export writes to shared external storage.
     * With permission already granted, the current page is set at once. Otherwise the request's
     * answer comes back through onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission, so prompt the user
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showMessageDialog(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // showMessageDialog gives the same listener to OK and Cancel, so
                                // only the positive button leads to a permission request.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1614485563_a903894b3f_Content.this,
                                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, // Activity
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, // Permissions
                        2); // Request Code
            }
        } else {
            setWallpaper(viewPager.getCurrentItem()); // we already have permissions
        }
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for that page, or builds one
     * through getItem. The bounds check rejects the position+1 sent by onPageScrolled on the last
     * page.
     */
    private void updateFragmentCaptions(final int position, final boolean visible, final boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            final PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (f != null) {
                f.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Any IOException is logged and rethrown, so
     * exportPhotoToPictures can turn it into a null result.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destinationFile)
            throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        int size;
        byte[] buffer;
        try {
            buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
            while ((size = inputStream.read(buffer)) != -1) outputStream.write(buffer, 0, size);
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its remaining bytes to the file. An error while
            // closing is logged and rethrown just like a copy error.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Both buttons report to the same listener, and callers tell them apart by the which argument.
     */
    private void showMessageDialog(final String message, final DialogInterface.OnClickListener l) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, l)
                .setNegativeButton(android.R.string.cancel, l)
                .create()
                .show();
    }

    /**
     * Copies the asset into the app's private files directory under the current time in
     * milliseconds plus the asset's extension. For example, "sea.png" shared at time 12345 becomes
     * files/12345.png. The copy is then exposed through FileProvider using the authority package
     * name + ".provider". Any failure returns null, including a copy error or a provider that
     * isn't configured for that authority.
     */
    private Intent createShareIntent(final int position) {
        if (shareEnabled) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            final String filePath = getPhotoPath(position);
            if (filePath != "") {
                // The extension runs from the last dot of the whole asset path; a path with no dot
                // gives an unsuffixed name.
                final String ext = filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf("."));
                final String fileName = System.currentTimeMillis() + ext;
                final File file = new File(getFilesDir(), fileName);
                try (final InputStream is = getAssets().open(filePath);
                        final FileOutputStream fos = new FileOutputStream(file)) {
                    final byte[] buffer = new byte[1024];
                    int length;
                    while ((length = is.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                    final String authStr = getPackageName() + ".provider";
                    final Uri contentUri =
                        FileProvider.getUriForFile(getApplicationContext(), authStr, file);
                    // The read grant lets the receiving app open the content Uri without any
                    // storage permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return intent;
                } catch (final Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using. It returns null when sharing is off
     * or the copy failed, and callers then start nothing.
     */
    private Intent createShareChooser(final int position) {
        if (shareEnabled) {
            final Intent intent = createShareIntent(position);
            if (intent != null) {
                // You may include a short string describing the chooser dialog:
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path, re-reading the array on each call. Callers test for the
     * "" result before touching assets.
     */
    private String getPhotoPath(final int position) {
        final Resources r = getResources();
        final String[] files =  r.getStringArray(R.array.Photogallery_1614485563_a903894b3f_photo_files);
        if (position >= 0 && position < files.length && !files[position].equals(""))
            return "Photogallery_1614485563_a903894b3f/gallery_2" + "/" + files[position];
        else
            return "";
    }

    /**
     * On API 9 and later, or when WallpaperSupport requires a chooser, the export-and-chooser path
     * is used. Otherwise the asset stream is written straight to WallpaperManager.
     */
    private void setWallpaper(final int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserRequired()) {
                attachAsWallpaper(position);
            } else {
                final String filePath = getPhotoPath(position);
                if (filePath != "") {
                    try {
                        // Set before setStream so that the WALLPAPER_CHANGED broadcast this write
                        // triggers finds it true and shows the success toast.
                        wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(filePath)) {
                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                            wpm.setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (final IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo, resolves it to a media store Uri and offers it through an
     * ACTION_ATTACH_DATA chooser with read and write grants. A failed export shows the failure
     * toast, and a missing media store Uri does nothing.
     */
    private void attachAsWallpaper(final int position) {
        if (wallpaperEnabled) {
            final String filePath = getPhotoPath(position);
            if (filePath != "") {
                final Uri uri = this.exportPhotoToPictures(position, wallpaperEnabled);
                if (uri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File f = new File(uri.getPath());
                Uri photoUri = findMediaStoreUri(this, f);
                if (photoUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent i = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(i);
                    } catch (final ActivityNotFoundException e) {
                        // When no app can handle the chooser, WallpaperSupport's fallback is
                        // preferred. Without one, the asset is written directly, the same way as
                        // setWallpaper's older-API branch.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                            return;
                        }
                        try {
                            if (filePath != "") {
                                try {
                                    wallpaperPending = true;
                                    try (InputStream is = getResources().getAssets().open(filePath)) {
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(is);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (final IOException ioe) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (final NullPointerException e2) {
                            // nothing to set
                        }
                    }
                }
            }
        }
    }

    @Override protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1614485563_a903894b3f_activity_title);
    }

    @Override protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps the unpinned detail styles for their pinned counterparts, for example UnpinnedNoImage
     * becomes PinnedNoImage. Any other style id passes through unchanged.
     */
    @Override protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Parent activity class names come from a string array resource.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override protected boolean isDetailActivity() {
        return true;
    }

    @Override protected boolean isParentReachable() {
        // Delegates to the shared static helper, passing the "material" key.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids set in onCreateContextMenu: group 1 starts the wallpaper flow
     * and group 3 shares. Group 2 is consumed without any action, and every other group goes to
     * the superclass.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch(item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) checkStoragePermission();
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        final Intent shareChooser = createShareChooser(position);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Caption state is restored and imageLoader obtained before the adapter exists, because
     * getItem reads both when it builds each page. The wallpaper receiver registered here is
     * released in onDestroy.
     */
    @Override
    public void onCreate(final Bundle b) {
        super.onCreate(b);
        setToolbarTitle(R.string.Photogallery_1614485563_a903894b3f_activity_title);
        if (b != null) {
            captionsVisible = b.getBoolean("CaptionState", true); // app restored or recreated (e.g. rotation)
        } else {
            captionsVisible = captionsEnabled;
        }
        imageLoader = ImageCache.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter); // listener for wallpaper change
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16dp to pixels for the current screen; at density 2.0 this is 32px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Open the current photo if an intent value exists.
        if (useIntentIndex) {
            final Bundle bundle = getIntent().getExtras();
            // Checking if an intent is available to open the right photo.
            int i = -1;
            if (bundle != null) {
                i = bundle.getInt("index_position", -1);
            }
            // -1 means no index was supplied. setCurrentItem with false jumps to the requested
            // photo without a slide animation.
            if (i != -1) {
                viewPager.setCurrentItem(i, false); // Open the requested photo
            }
        }

        // The ad goes into the contentAdLayout container of the photo_main layout.
        AdLoader.loadAd(
            this,
            (LinearLayout) findViewById(R.id.contentAdLayout),
            AdConfig.AdPlacement.CONTENT
        );
    }

    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * The inflated menu's caption and wallpaper items are removed when those features are off. The
     * share item is added in code and always shown in the toolbar with its icon.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater i = getMenuInflater();
        i.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            final MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the content ad again into the same container when the base activity signals a delayed
     * ad load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(
            this,
            (LinearLayout) findViewById(R.id.contentAdLayout),
            AdConfig.AdPlacement.CONTENT
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Toggles captions on the current page with animation, then updates every other live
            // fragment without animation. Pages whose weak reference was cleared or collected are
            // skipped, and pages created later pick up captionsVisible through getItem.
            case R.id.captions:
                captionsVisible = !captionsVisible;
                final int posCurrent = viewPager.getCurrentItem();
                updateFragmentCaptions(posCurrent, captionsVisible, true); // animate change
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    final WeakReference<Fragment> reference = pagerAdapter.fragmentReferences.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    final PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                    if (i != posCurrent && f != null) {
                        f.setCaptionVisible(captionsVisible, false); // change without animation
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                return true;
            case R.id.share:
                final Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only code 2 is handled here. An empty grantResults means the request was cancelled, and a
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
            final int[] grantResults)
    {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setWallpaper(viewPager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing "CaptionState" key defaults to visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true); // app restored or recreated (e.g. rotation)
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState
            // read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs for every system wallpaper change, but shows the success toast only when this activity
     * marked a write as pending.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * During a swipe both position and position+1 can be on screen, so both are refreshed without
     * animation.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(final int position) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Clears the pager's activeView before the newly selected page's captions are synced.
        viewPager.activeView = null;
        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    protected void setContentView() {
        // The photo_main layout must provide the pager and contentAdLayout ids that onCreate looks
        // up.
        setContentView(R.layout.photo_main);
    }

    /**
     * A state-saving adapter that also keeps weak references to its live fragments, keyed by
     * position, so caption toggles can reach them without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentReferences = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // The map entry stays, but its referent is cleared, and onOptionsItemSelected treats
            // that entry as having no fragment.
            super.destroyItem(container, position, object);
            final WeakReference<Fragment> fragmentWeakReference = fragmentReferences.get(position);
            if (fragmentWeakReference != null) {
                fragmentWeakReference.clear(); // Mark for garbage collection.
            }
        }

        @Override
        public int getCount() {
            // Re-reads the files array each time, so the page count always equals its length.
            return getResources().getStringArray(R.array.Photogallery_1614485563_a903894b3f_photo_files).length;
        }

        /**
         * Builds the same asset path as getPhotoPath but without the blank-entry check. Titles and
         * captions are read at the same index, so all three arrays need at least getCount entries.
         * Each new fragment starts with the current captionsVisible.
         */
        @Override
        public Fragment getItem(final int position) {
            final Resources r = getResources(); // may be null
            if (r == null) return null;
            final String[] files = r.getStringArray(R.array.Photogallery_1614485563_a903894b3f_photo_files);
            final String[] titles = r.getStringArray(R.array.Photogallery_1614485563_a903894b3f_photo_titles);
            final String[] captions = r.getStringArray(R.array.Photogallery_1614485563_a903894b3f_photo_captions);
            if (files == null || titles == null || captions == null) return null;
            final String imageUrl = "Photogallery_1614485563_a903894b3f/gallery_2"
                    + "/" + files[position];

            return PhotoViewerFragment.newInstance(imageUrl, titles[position], captions[position],
                    captionsVisible, imageLoader);
        }

        /**
         * Records the fragment for this position, replacing and clearing any earlier reference
         * stored there.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                final PhotoViewerFragment fragment2 = (PhotoViewerFragment) fragment;
                final WeakReference<Fragment> fragmentWeakReference = fragmentReferences.get(position);
                if (fragmentWeakReference != null) {
                    fragmentWeakReference.clear(); // Mark for garbage collection.
                }
                fragmentReferences.put(position, new WeakReference<Fragment>(fragment2));
            }
            return fragment;
        }
    }
}
