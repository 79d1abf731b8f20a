package com.ixlerel.dev1046765.app1210196;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

    private static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    private static AndromoActivity.ActivityHelper permissionRequestCode = new AndromoActivity.ActivityHelper();
    private final BroadcastReceiver wallpaperPending = new WallpaperSetReceiver();
    int cachedAppId = -1;
    ContentPagerAdapter adapter;
    PhotoViewPager recyclerView;
    private int layoutMode;
    private boolean layoutManager = true;
    private boolean lastIndex = !FeatureFlags.isWallpaperDisabled();
    private boolean wallpaperEnabled = true;
    private boolean shareEnabled = true;
    private boolean wallpaperReceiver = false;
    private boolean thumbSize = shareEnabled;
    private ImageCache columnCount = null;

    /**
     * Copies the photo asset at index i into a "Travel boat" folder under the public Pictures
     * directory and returns its file URI. The file is named "wallpaper" when z is true and keeps
     * the asset's own name otherwise, with a counter added on name clashes. An empty asset path
     * gives null, and so does a copy that throws IOException, which is printed.
     */
    private Uri copyAssetToPictures(int i, boolean z) {
        String assetPath = getAssetPath(i);
        if (!assetPath.equals("")) {
            Uri parse = Uri.parse(assetPath);
            if (parse != null) {
                String lastPathSegment = parse.getLastPathSegment();
                // The extension keeps the dot. For example, "boat.png" gives ".png", and a name
                // with no dot gives ".jpg".
                String extension = lastPathSegment == null || lastPathSegment.lastIndexOf(".") < 0 ? ".jpg" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (z) {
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
                // getExternalStoragePublicDirectory exists only from API 8, so older builds
                // assemble the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= 8) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Travel boat");
                }
                // mkdirs also creates missing parents. Its result is not checked, so a failure
                // shows up later when the copy opens the file.
                if (!file.exists()) {
                    file.mkdirs();
                }
                String absolutePath = file.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFilePath(absolutePath, lastPathSegment, extension);
                }
                Uri parse2 = absolutePath != null ? Uri.parse(absolutePath) : null;
                File file2 = parse2 != null ? new File(parse2.getPath()) : null;
                if (file2 != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(assetPath), file2);
                        // Asks the media scanner to index the new file so it appears in MediaStore
                        // and in gallery apps.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", parse2));
                    } catch (IOException e) {
                        e.printStackTrace();
                        parse2 = null;
                    }
                }
                return parse2;
            }
        }
        return null;
    }

    /**
     * Returns the MediaStore content URI for the file's absolute path by matching the "_data"
     * column. If no row matches, it returns null when the file is absent, or inserts a row holding
     * only "_data" when the file exists.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (query != null && query.moveToFirst()) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
            query.close();
            return uri;
        } else if (!file.exists()) {
            if (query != null) {
                query.close();
            }
            return null;
        } else {
            if (query != null) {
                query.close();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    // Appends an increasing counter to the name until no file with that name exists.
    private static String uniqueFilePath(String str, String str2, String str3) {
        // The extension already carries its leading dot, so name "image" and ".jpg" give
        // "image.jpg".
        String str4 = str2 + str3;
        File file = new File(str, str4);
        int i = 0;
        while (file.exists()) {
            i++;
            str4 = str2 + i + str3;
            file = new File(str, str4);
        }
        return "file://" + str + File.separator + str4;
    }

    private void setWallpaperWithPermission() {
        // The request code is kept in a field so the rationale dialog's callback requests with the
        // same code that onRequestPermissionsResult checks.
        this.layoutMode = PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE;
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            applyWallpaper(this.recyclerView.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive button leads to
                    // the permission request.
                    if (i == -1) {
                        ActivityCompat.requestPermissions(Photogallery_1614485567_ca4b81e7dd_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1614485567_ca4b81e7dd_Content.this.layoutMode);
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Indexes outside 0..count-1 are ignored. For example, while scrolling on the last page, i + 1
     * equals the count and nothing happens. instantiateItem returns the live fragment for a
     * position or creates it.
     */
    private void updateFragment(int i, boolean z, boolean z2) {
        if (i >= 0 && i < this.adapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.recyclerView, i);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(z, z2);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int positionOffsetPixels) {
        // The page being left and the page coming in are both updated, so captions match the
        // current toggle during the swipe.
        updateFragment(i, this.thumbSize, false);
        updateFragment(i + 1, this.thumbSize, false);
    }

    @Override
    public final void onPageSelected(int i) {
        this.recyclerView.activeView = null;
        updateFragment(i, this.thumbSize, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1614485567_ca4b81e7dd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Maps the unpinned detail styles to their pinned counterparts and returns any other style
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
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
        return permissionRequestCode.isParentReachable(this, "material");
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
        int currentItem = this.recyclerView.getCurrentItem();
        if (currentItem != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
            // Group 2 is consumed with no action.
            switch (menuItem.getGroupId()) {
                case 1:
                    if (this.lastIndex) {
                        setWallpaperWithPermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.wallpaperEnabled) {
                        Intent setAsWallpaperViaChooser = setAsWallpaperViaChooser(currentItem);
                        if (setAsWallpaperViaChooser != null) {
                            startActivity(setAsWallpaperViaChooser);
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
        // The caption state defaults to shareEnabled. After recreation it comes from
        // "CaptionState", or true when the key is absent.
        boolean z = this.shareEnabled;
        if (bundle != null) {
            z = bundle.getBoolean("CaptionState", true);
        }
        this.thumbSize = z;
        this.columnCount = ImageCache.getInstance(this);
        // This registration is paired with unregisterReceiver in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException, so both must move
        // together.
        registerReceiver(this.wallpaperPending, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        this.adapter = new ContentPagerAdapter(getSupportFragmentManager());
        this.recyclerView = (PhotoViewPager) findViewById(R.id.pager);
        // Unit 1 is COMPLEX_UNIT_DIP. For example, 16dp becomes 32px at density 2.0.
        this.recyclerView.setPageMargin((int) TypedValue.applyDimension(1, 16.0f, getResources().getDisplayMetrics()));
        this.recyclerView.setAdapter(this.adapter);
        // The listener is attached before setCurrentItem, so the initial jump to the requested
        // page is reported to it.
        this.recyclerView.setOnPageChangeListener(this);
        if (this.layoutManager) {
            int i = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // -1 means no starting index, and the pager stays on page 0. Passing false jumps
                // without the scroll animation.
                i = extras.getInt("index_position", -1);
            }
            if (i != -1) {
                this.recyclerView.setCurrentItem(i, false);
            }
        }
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextInfo) {
        super.onCreateContextMenu(contextMenu, view, contextInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.lastIndex) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.wallpaperEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The captions item exists only when shareEnabled is true, and the wallpaper item only
            // when lastIndex is true. onOptionsItemSelected assumes the same conditions.
            if (!this.shareEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.lastIndex) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.wallpaperEnabled) {
            MenuItem add = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (add != null) {
                // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps share in the toolbar.
                add.setShowAsAction(2);
                if (add != null) {
                    add.setShowAsAction(2);
                    add.setIcon(R.drawable.ic_share_black_24dp);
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
        unregisterReceiver(this.wallpaperPending);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != R.id.captions) {
            switch (itemId) {
                case R.id.set_as_wallpaper:
                    setWallpaperWithPermission();
                    return true;
                case R.id.share:
                    Intent setAsWallpaperViaChooser = setAsWallpaperViaChooser(this.recyclerView.getCurrentItem());
                    if (setAsWallpaperViaChooser != null) {
                        startActivity(setAsWallpaperViaChooser);
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(menuItem);
            }
        } else {
            // The current page is updated with the second argument true, and every other live page
            // is updated with false.
            this.thumbSize = !this.thumbSize;
            int currentItem = this.recyclerView.getCurrentItem();
            updateFragment(currentItem, this.thumbSize, true);
            for (int i = 0; i < this.adapter.getCount(); i++) {
                // Only already created fragments are updated; no new ones are instantiated.
                Fragment fragment = null;
                WeakReference<Fragment> weakReference = this.adapter.fragmentRefs.get(i);
                if (weakReference != null) {
                    fragment = weakReference.get();
                }
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                if (i != currentItem && photoViewerFragment != null) {
                    photoViewerFragment.setCaptionVisible(this.thumbSize, false);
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
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        int i2 = i;
        if (i2 != PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else if (iArr.length > 0 && iArr[0] == 0) {
            applyWallpaper(this.recyclerView.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            this.thumbSize = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The key "CaptionState" must match the reads in onCreate and onRestoreInstanceState.
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.thumbSize);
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
     * Copies in 8 KiB chunks and closes both streams in finally. Every IOException is printed and
     * rethrown to the caller.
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

    private void showPermissionRationale(String str, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(str).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    public final class ContentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds weak references per position, so these fragments stay collectable. Entries are
         * cleared in destroyItem and replaced in instantiateItem. A missing or cleared entry means
         * the page is not live.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public ContentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count follows the photo files array. getItem indexes the titles and captions
            // arrays with the same position, so they must be at least as long.
            return Photogallery_1614485567_ca4b81e7dd_Content.this.getResources().getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            Resources resources = Photogallery_1614485567_ca4b81e7dd_Content.this.getResources();
            if (resources != null) {
                String[] stringArray = resources.getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_files);
                String[] stringArray2 = resources.getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_titles);
                String[] stringArray3 = resources.getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_captions);
                if (!(stringArray == null || stringArray2 == null || stringArray3 == null)) {
                    return PhotoViewerFragment.newInstance("Photogallery_1614485567_ca4b81e7dd/gallery_4/" + stringArray[i], stringArray2[i], stringArray3[i], Photogallery_1614485567_ca4b81e7dd_Content.this.thumbSize, Photogallery_1614485567_ca4b81e7dd_Content.this.columnCount);
                }
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // super returns the existing fragment for the position or creates one. The old
            // reference is cleared before the new one is stored.
            Object instantiateItem = super.instantiateItem(viewGroup, i);
            if (instantiateItem != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) instantiateItem;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(i, new WeakReference<Fragment>(photoViewerFragment));
            }
            return instantiateItem;
        }
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change this activity started raises the toast. The flag is set just before
            // setStream and reset here, so each set gives one toast and other WALLPAPER_CHANGED
            // broadcasts are ignored.
            if (Photogallery_1614485567_ca4b81e7dd_Content.this.wallpaperReceiver) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, 1).show();
                Photogallery_1614485567_ca4b81e7dd_Content.this.wallpaperReceiver = false;
            }
        }
    }

    /**
     * Builds a SEND share intent rather than a wallpaper one. It copies the asset into internal
     * storage under "<current millis><ext>" and exposes it through the FileProvider authority
     * "<package>.provider". Any exception, including a failed copy, gives null.
     */
    private Intent setAsWallpaper(int i) {
        if (this.wallpaperEnabled) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            String assetPath = getAssetPath(i);
            if (!assetPath.equals("")) {
                String substring = assetPath.lastIndexOf(".") < 0 ? "" : assetPath.substring(assetPath.lastIndexOf("."));
                String str = System.currentTimeMillis() + substring;
                File file = new File(getFilesDir(), str);
                try (InputStream open = getAssets().open(assetPath);
                        FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = open.read(bArr, 0, 1024);
                        // The loop stops on 0 as well as -1, since read here never returns 0
                        // before end of stream.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which the receiving app needs to
                    // open the provider URI.
                    intent.addFlags(1);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    return intent;
                } catch (Exception unused) {
                    return null;
                }
            }
        }
        return null;
    }

    private Intent setAsWallpaperViaChooser(int i) {
        if (this.wallpaperEnabled) {
            Intent setAsWallpaper = setAsWallpaper(i);
            if (setAsWallpaper != null) {
                return Intent.createChooser(setAsWallpaper, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getAssetPath(int i) {
        String[] stringArray = getResources().getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_files);
        // An out-of-range index gives "", which every caller treats as no photo.
        if (i < 0 || i >= stringArray.length || stringArray[i].equals("")) {
            return "";
        }
        return "Photogallery_1614485567_ca4b81e7dd/gallery_4/" + stringArray[i];
    }

    private void applyWallpaper(int i) {
        if (this.lastIndex) {
            // On API 9 and later, or when a chooser is required, the image goes through
            // attachWallpaper's "set as" chooser. Otherwise it is written directly with setStream.
            if (Build.VERSION.SDK_INT >= 9 || WallpaperSupport.isChooserRequired()) {
                attachWallpaper(i);
            } else {
                String assetPath = getAssetPath(i);
                if (assetPath != "") {
                    try {
                        // The flag must be set before setStream so WallpaperSetReceiver sees it
                        // when the broadcast arrives.
                        this.wallpaperReceiver = true;
                        try (InputStream open = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(open);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException unused) {
                        this.wallpaperReceiver = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                    }
                }
            }
        }
    }

    private void attachWallpaper(int i) {
        if (this.lastIndex) {
            String assetPath = getAssetPath(i);
            if (!assetPath.equals("")) {
                // The asset is copied to public storage first, because ATTACH_DATA is sent with a
                // MediaStore content URI that other apps can open.
                Uri copyAssetToPictures = copyAssetToPictures(i, this.lastIndex);
                if (copyAssetToPictures == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                    return;
                }
                Uri findOrInsertMediaUri = findOrInsertMediaUri(this, new File(copyAssetToPictures.getPath()));
                if (findOrInsertMediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(findOrInsertMediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // 3 grants both read and write URI permission. 268435456 is
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(3);
                    Intent createChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    createChooser.addFlags(268435456);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(createChooser);
                    } catch (ActivityNotFoundException e) {
                        // When a fallback handler exists, it replaces the direct setStream path.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                            return;
                        }
                        // No app handles the chooser: set the wallpaper directly.
                        try {
                            if (assetPath != "") {
                                this.wallpaperReceiver = true;
                                try (InputStream open = getResources().getAssets().open(assetPath)) {
                                    WallpaperManager.getInstance(this).setStream(open);
                                }
                                getActivityTitleForAnalytics();
                            }
                        } catch (IOException unused) {
                            this.wallpaperReceiver = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, 1).show();
                        } catch (NullPointerException unused2) {
                        }
                    }
                }
            }
        }
    }
}
