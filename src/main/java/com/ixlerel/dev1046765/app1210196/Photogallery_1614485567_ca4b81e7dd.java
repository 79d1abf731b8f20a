/*
 * Shows a grid of bundled asset photos and lets the user open one, share it or set it as the
 * wallpaper from a long-press menu. PhotoAdapter reads thumbnail file names from a string array
 * and binds each to a square cell whose size onCreate derives from the screen; taps go back
 * through ItemSelectionListener to onIndexSelected, which opens a detail activity with the
 * position. Context-menu items carry the adapter position as item id and the action as group id,
 * and onContextItemSelected routes them to sharing or, after a storage permission check, to
 * setAsWallpaper. The wallpaperPending flag is shared with a receiver registered from onCreate to
 * onDestroy, which shows a success toast when the system reports a wallpaper change.
 */
package com.ixlerel.dev1046765.app1210196;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1614485567_ca4b81e7dd extends AndromoActivity implements ItemSelectionListener {

    /**
     * Fixed once when the class loads; it gates the wallpaper menu item, the wallpaper handler and
     * both wallpaper methods.
     */
    private static final boolean wallpaperEnabled;
    private static final boolean shareEnabled;
    /**
     * Used only by isParentReachable to decide whether the parent screen can be reached.
     */
    private static final ActivityHelper parentChecker;
    PhotoAdapter adapter;
    /**
     * -1 means "not yet read"; onCreate fills it from AppConfig only while it still holds -1.
     */
    int appId = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a permission request so that onRequestPermissionsResult can match the answer
     * to the wallpaper action.
     */
    int permissionRequestCode;
    private int lastIndex = -1;
    /**
     * Raised just before a wallpaper is applied and lowered on failure or once
     * WallpaperChangeReceiver has shown its toast, so changes made by other apps raise no toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private int thumbSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a single-column list and 1 a grid of columnCount columns with spacing; any other
     * value falls back to the list.
     */
    private int layoutMode = 1;
    /**
     * Adapter position waiting for the storage permission; it survives recreation through the
     * saved instance state.
     */
    private int pendingPosition;

    static {
        wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
        shareEnabled = true;
        parentChecker = new ActivityHelper();
    }

    private Uri copyAssetToPictures(int index, boolean isWallpaper) {
        String filePath = getPhotoPath(index);

        Uri dstUri = null;
        Uri fileUri;
        if (filePath != "") {
            Uri assetUri = Uri.parse(filePath);
            if (assetUri != null) {
                String filename = assetUri.getLastPathSegment();

                String ext;
                // ext keeps the dot: "photo.png" gives ".png", and a name with no dot gives ".jpg".
                ext = filename == null || filename.lastIndexOf(".") < 0 ? ".jpg" : filename.substring(filename.lastIndexOf("."));
                // Wallpaper copies are always named "wallpaper" plus the asset's extension, so
                // "beach.png" becomes "wallpaper.png"; other copies keep the asset name, and only
                // an empty name is replaced by "image.jpg".
                if (isWallpaper) {
                    if (filename != null && filename.lastIndexOf(".") >= 0) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        ext = ".jpg";
                        filename = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        ext = ".jpg";
                        filename = "image";
                    }
                }
                File picturesDir = null;
                File appDir = null;
                // getExternalStoragePublicDirectory exists only from API 8, so older systems build
                // the same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    appDir = new File(picturesDir, File.separator + "Travel boat");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES);
                    appDir = new File(picturesDir, File.separator + "Travel boat");
                }
                // mkdirs creates any missing parent folders too; its result is not checked, so a
                // failure only shows up later when the copy cannot open the file.
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                String dstPath = appDir.getAbsolutePath();
                if (dstPath != null) {
                    // Never overwrites an earlier copy: the name is numbered until a free one is
                    // found.
                    dstPath = uniqueFilePath(dstPath, filename, ext);
                }
                if (dstPath != null) {
                    fileUri = Uri.parse(dstPath);
                } else {
                    fileUri = null;
                }

                File dstFile = null;
                if (fileUri != null) {
                    dstFile = new File(fileUri.getPath());
                }
                if (dstFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset makes it throw an IOException, which turns the result
                        // into null.
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(filePath);
                        copyAsset(assetFd, dstFile);

                        // Add the image to the system gallery
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        fileUri = null;
                    }
                }
                dstUri = fileUri;
            }
        }
        return dstUri;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
     * its content Uri built from the row id, such as ".../images/media/42" for id 42. When no row
     * matches but the file exists, it inserts a row holding only the path and returns the new Uri;
     * otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {

        Uri uri = null;
        ContentResolver resolver = context.getContentResolver();
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int imageId = cursor.getInt(columnIndex);
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed on every path, whether a row was found, inserted or neither.
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    private static String uniqueFilePath(String parentDirPath, String name, String ext) {
        File file;
        String filename = name + ext;
        file = new File(parentDirPath, filename);
        for (int i = 1; file.exists(); ++i) {
            filename = name + i + ext;
            file = new File(parentDirPath, filename);
        }
        return "file://" + parentDirPath + File.separator + filename;
    }

    /**
     * Streams the asset into dstFile through an 8 KB buffer, replacing any content the file had;
     * read and write errors are logged and rethrown so the caller can treat the copy as failed.
     */
    private static void copyAsset(AssetFileDescriptor srcFd, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(srcFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));

            int len;
            // read returns -1 only at end of stream, and a short read writes only the len bytes it
            // filled.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The input is closed before the output; closing the buffered output also flushes its
            // last bytes to the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to the asset path by prefixing the gallery folder to the name in the
     * photo_files array; an empty entry yields "" which every caller treats as "no photo". The
     * index must lie inside that array, which is read separately from the adapter's
     * photo_index_files array, so both arrays must list the photos in the same order.
     */
    private String getPhotoPath(int index) {
        Resources res = getResources();
        String[] filelist = res.getStringArray(R.array.Photogallery_1614485567_ca4b81e7dd_photo_files);
        String filepath;
        if (!"".equals(filelist[index])) {
            filepath = "Photogallery_1614485567_ca4b81e7dd/gallery_4/" + filelist[index];
        } else {
            filepath = "";
        }

        return filepath;
    }

    /**
     * Applies the photo at index as the wallpaper. From Gingerbread on, or when WallpaperSupport
     * requires it, the work goes to the chooser path; otherwise the asset is streamed straight
     * into WallpaperManager.
     */
    private void setAsWallpaper(int index) {

        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserRequired()) {
            setAsWallpaperViaChooser(index);
            return;
        }

        String filePath = getPhotoPath(index);

        if (filePath != "") {
            try {
                // Raised before setStream because the system broadcasts the wallpaper change, and
                // the receiver only toasts while this flag is set.
                wallpaperPending = true;
                // try-with-resources closes the asset stream even when setStream throws.
                try (InputStream is = getResources().getAssets().open(filePath)) {
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    wpm.setStream(is);
                }
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the photo to public storage, registers it with MediaStore and offers an
     * ACTION_ATTACH_DATA chooser so another app can set it as wallpaper. Needs write access to
     * external storage for the copy, which onContextItemSelected requests first.
     */
    private void setAsWallpaperViaChooser(int index) {

        if (!wallpaperEnabled) {
            return;
        }

        String filePath = getPhotoPath(index);

        if (filePath == "") {
            return;
        }

        // wallpaperEnabled is always true here because of the early return above, so the copy is
        // named like a wallpaper.
        Uri dstUri = copyAssetToPictures(index, wallpaperEnabled);
        if (dstUri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        Uri mediaUri = findOrInsertMediaUri(this, new File(dstUri.getPath()));
        if (mediaUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK lets the chosen app start in its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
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
                        } catch (IOException e2) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (final NullPointerException e1) {
                    // ignored
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped position. The class is looked up by name, so if it
     * cannot be found the tap has no effect; CLEAR_TOP reuses an instance already on the back
     * stack instead of stacking a new one.
     */
    @Override
    public final void onIndexSelected(int index) {
        try {
            Class<?> contentClass = Class.forName("com.ixlerel.dev1046765.app1210196.Photogallery_1614485567_ca4b81e7dd_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1614485567_ca4b81e7dd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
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
     * Handles the long-press menu built by PhotoViewHolder: group 1 sets the wallpaper and group 3
     * shares; other groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id holds the adapter position, the group id the kind of action
        int position = item.getItemId();
        // getAdapterPosition gives -1 when the holder was detached while the menu was built, and
        // such an item is handed to the superclass instead of being acted on.
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (!wallpaperEnabled) {
                        break;
                    }

                    // The position is stored before any permission request, because the grant
                    // arrives later in onRequestPermissionsResult and the menu item is gone by
                    // then.
                    permissionRequestCode = 2;
                    pendingPosition = position;

                    // The wallpaper copy is written to public Pictures storage, so the storage
                    // permission is needed first; without it the action waits for the user's
                    // answer and stops here.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The listener is attached to both buttons, but only OK leads to the
                            // system permission prompt; Cancel just closes the dialog.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1614485567_ca4b81e7dd.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };

                            String msg = getString(R.string.file_save_permission_request);
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(msg)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                        break;
                    }

                    setAsWallpaper(pendingPosition);
                    break;
                }

                case 2:
                    break;

                case 3: {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = getShareImageIntent(position);
                    }
                    // No intent is built when the photo's list entry is empty, so nothing is
                    // started.
                    if (intent != null) {
                        startActivity(intent);
                    }
                    break;
                }

                default:
                    return super.onContextItemSelected(item);
            }
            // true tells the framework the item was consumed, which also happens for group 2 even
            // though it does nothing.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * @param index Data position index
     */
    private Intent getShareImageIntent(int index) {
        Intent intent = null;
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            // The type is always image/jpeg, whatever the asset's actual format.
            intent.setType("image/jpeg");
            String filePath = getPhotoPath(index);
            if (filePath != "") {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev1046765.app1210196.provider.FileAssetProvider/" + filePath));
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            } else {
                intent = null;
            }
        }
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A grant can reach a gallery that was rebuilt while the prompt was up.
        outState.putInt("PendingPosition", pendingPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pendingPosition = savedInstanceState.getInt("PendingPosition");
        }

        // Listens for system wallpaper changes so a success toast can follow a wallpaper set from
        // this screen; the registration lasts until onDestroy.
        IntentFilter wpFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wpFilter);

        if (appId == -1) {
            appId = AppConfig.getAppId(this);
        }

        setToolbarTitle(R.string.Photogallery_1614485567_ca4b81e7dd_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Cells are square and sized from the screen: a third of the shorter side, then
            // columns rounded up to fill the width and the size recomputed. At 1080x1920 this
            // gives 360, 3 columns and 360 px; at 1920x1080 it gives 360, 1920/360 = 5 rounded up
            // to 6 columns, and 1920/6 = 320 px.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbSize;
            if (columnCount < (display.getWidth() / (double)thumbSize)) {
                columnCount++;
            }
            thumbSize = display.getWidth() / columnCount;
            // Fixed size is allowed because the item count comes from a resource array that does
            // not change while the screen is shown.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed as the ItemSelectionListener, so taps on a cell come back to
            // onIndexSelected.
            adapter = new PhotoAdapter(this, thumbSize, this);
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            }

            default:
                // parent should take care of all others
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Shows the success toast only for changes this screen started, then lowers the flag so a
     * later change made elsewhere stays silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo_index_files array, loaded through the
     * shared ImageCache from the same gallery asset folder that getPhotoPath uses.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        int photoArrayId = R.array.Photogallery_1614485567_ca4b81e7dd_photo_index_files;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        String[] photoFiles;
        private int thumbSize;
        private ItemSelectionListener clickListener;

        public PhotoAdapter(Context context, int thumbSize, ItemSelectionListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder
            // instances.
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                String path = "Photogallery_1614485567_ca4b81e7dd/gallery_4/" + photoFiles[position];
                ImageLoadCallback loadCallback = new ImageLoadCallback(holder.thumbnail, path);
                // The view is tagged with the path before loading. When loadDrawable returns a
                // drawable at once it is shown and the tag cleared; a null return leaves the image
                // to loadCallback, which holds the same view and path.
                holder.thumbnail.setTag(path);
                BitmapDrawable thumbDrawable = imageCache.loadDrawable(path, loadCallback);
                if (thumbDrawable != null) {
                    holder.thumbnail.setImageDrawable(thumbDrawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, clickListener);
        }

        /**
         * Wires each cell for taps and, when wallpaper or share is enabled, for a long-press menu,
         * and forces the thumbnail to thumbSize by thumbSize pixels.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemSelectionListener clickListener = null;

            public PhotoViewHolder(View itemView, int thumbSize, ItemSelectionListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (clickListener != null) {
                    final int position = getAdapterPosition();
                    clickListener.onIndexSelected(position);
                }
            }

            /**
             * Each entry's item id is the adapter position and its group id the action (1
             * wallpaper, 3 share), which is how onContextItemSelected knows both the photo and
             * what to do with it.
             */
            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
