/*
 * Shows the bundled photo assets in a swipeable pager, one PhotoViewerFragment per entry of the
 * photo_files string array, and lets the user toggle captions, share the current photo or set it
 * as wallpaper. ContentPagerAdapter builds each page from the files, titles and captions arrays
 * and keeps weak references to live pages, so the shared captionsVisible flag can reach them from
 * page-change callbacks and the captions menu item. Sharing copies the asset into internal storage
 * and exposes it through FileProvider. Wallpaper goes through the storage permission check, then
 * either a copy into Pictures plus an ATTACH_DATA chooser, or WallpaperManager directly.
 * wallpaperPending links a direct wallpaper set to the WallpaperSetReceiver toast, and
 * captionsVisible survives recreation under "CaptionState".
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

public class Photogallery_1614485567_ca4b81e7dd_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both must
     * use this same value.
     */
    private static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    /**
     * One helper shared by all instances; here it only answers isParentReachable.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();
    /**
     * A single instance, registered in onCreate and unregistered in onDestroy, so the unregister
     * call matches the registered object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    int lastPosition = -1;
    ContentPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Set by setWallpaperWithPermission before the rationale dialog appears, because the dialog
     * listener reads it later when it requests the permission.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate opens the pager at the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Gates the wallpaper menu and context menu entries and both wallpaper methods.
     * attachWallpaper also passes it as asWallpaper, so wallpaper copies are named "wallpaper".
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
     * broadcast, which shows one toast and clears it. An IOException clears it too.
     */
    private boolean wallpaperPending = false;
    /**
     * The caption state shared by every page. getItem hands it to each new fragment, and the
     * callbacks below push it to fragments that already exist.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Filled in onCreate before the adapter is set, because getItem passes it to every fragment.
     */
    private ImageCache imageCache = null;

    /**
     * Copies the photo asset at position into a "Travel boat" folder under the public Pictures
     * directory and returns its file URI. The file is named "wallpaper" when asWallpaper is true
     * and keeps the asset's own name otherwise, with a counter added on name clashes. An empty
     * asset path gives null, and so does a copy that throws IOException, which is printed.
     */
    private Uri copyAssetToPictures(int position, boolean asWallpaper) {
        // getAssetPath gives "" for an out-of-range position or an empty array entry.
        String assetPath = getAssetPath(position);
        if (!assetPath.equals("")) {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension keeps the dot. For example, "boat.png" gives ".png", and a name
                // with no dot gives ".jpg".
                String extension = lastPathSegment == null || lastPathSegment.lastIndexOf(".") < 0 ? ".jpg" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                // For a wallpaper copy only the extension is kept. For example, "boat.png" becomes
                // "wallpaper.png", or "wallpaper1.png" if that file already exists.
                if (asWallpaper) {
                    if (lastPathSegment == null || lastPathSegment.lastIndexOf(".") < 0) {
                        extension = ".jpg";
                        lastPathSegment = "wallpaper";
                    } else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    extension = ".jpg";
                    lastPathSegment = "image";
                }
                File file;
                // FROYO and later ask the platform for the public Pictures directory. Older builds
                // build the same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Travel boat");
                }
                // If the folder cannot be created, the FileOutputStream in copyAsset throws, and
                // the method returns null.
                if (!file.exists()) {
                    file.mkdirs();
                }
                String absolutePath = file.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFilePath(absolutePath, lastPathSegment, extension);
                }
                Uri fileUri = absolutePath != null ? Uri.parse(absolutePath) : null;
                File destFile = fileUri != null ? new File(fileUri.getPath()) : null;
                if (destFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(assetPath), destFile);
                        // Sent only after a successful copy, so the media scanner indexes a
                        // complete file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        fileUri = null;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * builds a content URI from its _ID. With no row, a missing file gives null, and an existing
     * file gets a new row holding only DATA; the insert's result is returned. Every branch closes
     * the cursor before returning.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
            cursor.close();
            return uri;
        } else if (!file.exists()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    // Appends an increasing counter to the name until no file with that name exists.
    private static String uniqueFilePath(String dirPath, String name, String extension) {
        String fileName = name + extension;
        File file = new File(dirPath, fileName);
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = name + i + extension;
            file = new File(dirPath, fileName);
        }
        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Has three outcomes. With the permission already held, the current page is applied at once.
     * When a rationale is due, a dialog asks first and only its OK button requests the permission.
     * Otherwise the permission is requested directly, and onRequestPermissionsResult applies the
     * page that is current when the answer arrives.
     */
    private void setWallpaperWithPermission() {
        this.permissionRequestCode = PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            applyWallpaper(this.viewPager.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // Only the positive button leads to the permission request.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ActivityCompat.requestPermissions(Photogallery_1614485567_ca4b81e7dd_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1614485567_ca4b81e7dd_Content.this.permissionRequestCode);
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Positions outside 0..count-1 are ignored. For example, while scrolling on the last page,
     * position + 1 equals the count and nothing happens. instantiateItem returns the live fragment
     * for a position or creates it.
     */
    private void updateFragment(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
            // instantiateItem also records the fragment in fragmentRefs as a side effect.
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(visible, animate);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag both pages on screen are updated, without animation. For example, dragging
        // from page 2 toward page 3 updates 2 and 3.
        updateFragment(position, this.captionsVisible, false);
        updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.viewPager.activeView = null;
        // Selection sets the caption state without animation; only the captions menu toggle
        // animates.
        updateFragment(position, this.captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1614485567_ca4b81e7dd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps the two unpinned detail styles for their pinned twins and passes any other id
        // through. For example, DetailOverrides_UnpinnedNoImage becomes
        // DetailOverrides_PinnedNoImage.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.viewPager.getCurrentItem();
        if (currentItem != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
            // Group 2 is consumed with no action, and any other group goes to the superclass.
            switch (menuItem.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        setWallpaperWithPermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent shareChooser = createShareChooser(currentItem);
                        if (shareChooser != null) {
                            // A null chooser means the copy or URI step failed, and the tap does
                            // nothing.
                            startActivity(shareChooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Photogallery_1614485567_ca4b81e7dd_activity_title);
        // The caption state defaults to captionsEnabled. After recreation it comes from
        // "CaptionState", or true when the key is absent.
        boolean visible = this.captionsEnabled;
        if (bundle != null) {
            visible = bundle.getBoolean("CaptionState", true);
        }
        this.captionsVisible = visible;
        this.imageCache = ImageCache.getInstance(this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        // captionsVisible and imageCache are already set here, because getItem reads both when the
        // adapter builds the first pages.
        this.pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        this.viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // For example, 16dp becomes 32px at density 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // A missing extra leaves -1, and the pager stays on page 0. A present index jumps there
        // without animation.
        if (this.useIntentIndex) {
            int position = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                this.viewPager.setCurrentItem(position, false);
            }
        }
        // onDelayedAdLoad makes the same call into the same layout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextInfo) {
        super.onCreateContextMenu(contextMenu, view, contextInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // Group id 1 is what onContextItemSelected checks for wallpaper, and group 3 below is
            // share.
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The captions item exists only when captionsEnabled is true, and the wallpaper item
            // only when wallpaperEnabled is true. onOptionsItemSelected assumes the same
            // conditions.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // The share item is added in code under R.id.share, which onOptionsItemSelected
            // handles.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                // Share always stays in the toolbar.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The captions item toggles state below; every other id goes through the switch.
        if (itemId != R.id.captions) {
            switch (itemId) {
                case R.id.set_as_wallpaper:
                    setWallpaperWithPermission();
                    return true;
                case R.id.share:
                    Intent shareChooser = createShareChooser(this.viewPager.getCurrentItem());
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(menuItem);
            }
        } else {
            // The current page animates its caption change, and every other live page switches at
            // once.
            this.captionsVisible = !this.captionsVisible;
            int currentItem = this.viewPager.getCurrentItem();
            updateFragment(currentItem, this.captionsVisible, true);
            // Positions with no entry or with a reference cleared by destroyItem give a null
            // fragment and are skipped.
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                // Only already created fragments are updated; no new ones are instantiated.
                Fragment fragment = null;
                WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentRefs.get(i);
                if (weakReference != null) {
                    fragment = weakReference.get();
                }
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                if (i != currentItem && photoViewerFragment != null) {
                    photoViewerFragment.setCaptionVisible(this.captionsVisible, false);
                }
            }
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code goes to the superclass. A denied or empty result does nothing.
        if (requestCode != PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            applyWallpaper(this.viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Fragments created after this point pick up the restored value through getItem.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Read back in onCreate and onRestoreInstanceState.
            bundle.putBoolean("CaptionState", this.captionsVisible);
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

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. The finally block closes the input
     * first, then the output. Each IOException is printed and rethrown, so copyAssetToPictures
     * sees the failure and returns null.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
        // Both buttons share one listener, which tells them apart by the which argument.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Builds one PhotoViewerFragment per photo. fragmentRefs maps each position to a weak
     * reference to the fragment last instantiated there. destroyItem clears that reference, so the
     * captions toggle reaches only live pages and never keeps a fragment alive.
     */
    public final class ContentPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public ContentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays after this, but its reference is cleared, so get() returns null.
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // Read from resources on every call, so the page count always equals the number of
            // photo_files entries.
            return Photogallery_1614485567_ca4b81e7dd_Content.this.getResources().getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1614485567_ca4b81e7dd_Content.this.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_captions);
                if (!(files == null || titles == null || captions == null)) {
                    // Uses the same asset prefix as getAssetPath. Titles and captions are read at
                    // the same index, so those arrays need at least as many entries as
                    // photo_files.
                    return PhotoViewerFragment.newInstance("Photogallery_1614485567_ca4b81e7dd/gallery_4/" + files[position], titles[position], captions[position], Photogallery_1614485567_ca4b81e7dd_Content.this.captionsVisible, Photogallery_1614485567_ca4b81e7dd_Content.this.imageCache);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already attached for this position, or calls
            // getItem to make one.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                // The newest fragment for a position replaces the old reference, and the old one
                // is cleared first.
                this.fragmentRefs.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }
    }

    /**
     * Fires on every wallpaper-changed broadcast. The toast shows only while wallpaperPending is
     * set, and clearing the flag means later changes from elsewhere show nothing.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1614485567_ca4b81e7dd_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1614485567_ca4b81e7dd_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Builds a SEND share intent. It copies the asset into internal storage under
     * "<current millis><ext>" and exposes it through the FileProvider authority
     * "<package>.provider". Any exception, including a failed copy, gives null.
     */
    private Intent createShareIntent(int position) {
        if (this.shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getAssetPath(position);
            if (!assetPath.equals("")) {
                // The extension comes from the whole asset path, so ".../boat.png" gives a file
                // named "<millis>.png". A path with no dot gives no extension.
                String extension = assetPath.lastIndexOf(".") < 0 ? "" : assetPath.substring(assetPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);
                try (InputStream in = getAssets().open(assetPath);
                        FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // Any read result of zero or less ends the copy.
                        int read = in.read(buffer, 0, 1024);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // getUriForFile throws if no provider path covers getFilesDir; the catch below
                    // turns that into null.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // The receiving app needs the read grant to open the provider URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception unused) {
                    return null;
                }
            }
        }
        return null;
    }

    private Intent createShareChooser(int position) {
        if (this.shareEnabled) {
            // Returns null when sharing is disabled or the share intent could not be built, and a
            // chooser titled share_using otherwise.
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getAssetPath(int position) {
        // The array is re-read on each call. For example, position 0 with entry "a.jpg" gives
        // "Photogallery_1614485567_ca4b81e7dd/gallery_4/a.jpg".
        String[] files = getResources().getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_files);
        // An out-of-range position gives "", which every caller treats as no photo.
        if (position < 0 || position >= files.length || files[position].equals("")) {
            return "";
        }
        return "Photogallery_1614485567_ca4b81e7dd/gallery_4/" + files[position];
    }

    private void applyWallpaper(int position) {
        if (this.wallpaperEnabled) {
            // GINGERBREAD and later, or any build where a chooser is required, go through
            // attachWallpaper. Only older builds without that need set the stream directly here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserRequired()) {
                attachWallpaper(position);
            } else {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Set before setStream, so the wallpaper-changed broadcast that follows
                        // shows the success toast.
                        this.wallpaperPending = true;
                        try (InputStream in = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException unused) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void attachWallpaper(int position) {
        if (this.wallpaperEnabled) {
            String assetPath = getAssetPath(position);
            if (!assetPath.equals("")) {
                // wallpaperEnabled is true on this path, so the copy is named "wallpaper" with the
                // asset's extension.
                Uri fileUri = copyAssetToPictures(position, this.wallpaperEnabled);
                if (fileUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                // Turns the file path into a MediaStore content URI for the receiving app. A null
                // result skips the chooser with no toast.
                Uri mediaUri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the app picked in the chooser read and write the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started with NEW_TASK.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // With no app to handle the chooser, a WallpaperSupport fallback is tried
                        // first. Only without one is the stream set directly.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                            return;
                        }
                        // No app handles the chooser: set the wallpaper directly.
                        try {
                            if (assetPath != "") {
                                this.wallpaperPending = true;
                                try (InputStream in = getResources().getAssets().open(assetPath)) {
                                    WallpaperManager.getInstance(this).setStream(in);
                                }
                                getActivityTitleForAnalytics();
                            }
                        } catch (IOException unused) {
                            this.wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        } catch (NullPointerException unused2) {
                        }
                    }
                }
            }
        }
    }
}
