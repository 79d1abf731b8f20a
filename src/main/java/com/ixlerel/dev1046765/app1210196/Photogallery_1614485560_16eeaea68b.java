/*
 * Shows a grid (or list) of gallery thumbnails read from bundled assets, and lets the user open a
 * photo, set it as wallpaper, or share it. onCreate sizes the thumbnails from the display and
 * wires GalleryAdapter, whose ThumbnailHolder sends taps back through onIndexSelected.
 * Long-presses build a context menu whose group id picks the action and whose item id carries the
 * adapter position; onContextItemSelected routes the wallpaper action through a storage-permission
 * check, and the position may wait in pendingPosition until onRequestPermissionsResult. Setting
 * the wallpaper either copies the asset into the public Pictures folder and hands its MediaStore
 * URI to a chooser, or streams it straight into WallpaperManager. In the direct case,
 * wallpaperPending lets the broadcast receiver confirm success.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1614485560_16eeaea68b extends AndromoActivity implements ItemSelectionListener {
    // Flag for share functionality
    private static boolean shareEnabled = true;
    /**
     * Read once when the class loads; ThumbnailHolder, the context menu and both wallpaper methods
     * all consult it, so a false value hides and disables every wallpaper path.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    /**
     * Resolved lazily in onCreate; -1 means not yet looked up.
     */
    int appId = -1;
    private int lastIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream and cleared on failure or by
     * WallpaperChangeReceiver, so the success toast appears only for wallpaper changes this
     * activity started.
     */
    private boolean wallpaperPending = false;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * receiver leaks or unregistering throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    GalleryAdapter adapter;
    /**
     * Always set to 2 before asking for storage access; onRequestPermissionsResult matches that
     * code.
     */
    int permissionRequestCode;
    /**
     * Adapter position waiting for the storage grant; saved and restored through the instance
     * state so the grant still targets the right photo after the activity is recreated.
     */
    private int pendingPosition;

    /**
     * Shared by all instances; only used to decide whether the parent screen is reachable.
     */
    static private AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    /**
     * Both computed in onCreate from the display; thumbSize is also passed to the adapter as the
     * square edge of each cell.
     */
    private int thumbSize = 0;
    private int columnCount = 0;

    /* Layout mode 1 = GridView ; 0 = ListView */
    private int layoutMode = 1;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A grant can reach a gallery that was rebuilt while the prompt was up.
        outState.putInt("PendingPosition", pendingPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the position that was waiting on a permission prompt when the activity was torn
        // down.
        if (savedInstanceState != null) {
            pendingPosition = savedInstanceState.getInt("PendingPosition");
        }

        // Listens for system wallpaper changes so a direct set can be confirmed to the user.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, filter);

        // appId starts at -1, so this lookup runs on every fresh instance.
        if (appId == -1) {
            appId = AppConfig.getAppId(this);
        }

        setToolbarTitle(R.string.Photogallery_1614485560_16eeaea68b_activity_title);

        /** Recycler settings */
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {

            final WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            // Calculate thumb size for column count
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // First guess at columns: aim for about a third of the shorter side, e.g. 1080x1920
            // gives min(360, 640) = 360 and 1080 / 360 = 3 columns.
            columnCount = display.getWidth() / thumbSize;

            // Recalculate thumb size to fit perfectly the screen width
            if (columnCount < display.getWidth() / (double)thumbSize) {
                columnCount++;
            }
            // Final edge that fills the width exactly, e.g. 1920 / 6 = 320 px; with 1080 / 3 it
            // stays 360.
            thumbSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            // layoutMode is 1 in this class, so the grid branch is taken; 0 or any other value
            // falls back to a single-column list.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity itself is the ItemSelectionListener, so taps on thumbnails end up in
            // onIndexSelected.
            adapter = new GalleryAdapter(this, thumbSize, this);

            // Spacing only makes sense between grid cells, so the list layout gets none.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    /**
     * A RecyclerView adapter showing the gallery thumbnails.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        /**
         * Shared image cache; it hands back a drawable right away or takes the callback for a
         * later load.
         */
        private ImageCache imageLoader = null;
        private final LayoutInflater inflater;

        /**
         * Thumbnail file names, one per item; getItemCount is their count and each position
         * indexes this array.
         */
        String[] photoFiles;
        int photoFilesResId = R.array.Photogallery_1614485560_16eeaea68b_photo_index_files;
        Resources resources;

        private int thumbSize;
        private ItemSelectionListener listener;

        public GalleryAdapter(Context context, int size, ItemSelectionListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            this.resources = context.getResources();
            // Read once at construction, so the item count stays fixed for the adapter's life.
            this.photoFiles = this.resources.getStringArray(photoFilesResId);
            this.thumbSize = size;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
            if (null != holder && null != holder.thumbnail) {

                // Thumbnails live under a fixed asset folder; the same prefix is used by
                // getPhotoPath for the full-size files.
                final String path = "Photogallery_1614485560_16eeaea68b/gallery_0/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, path);

                // The path is stored as the view tag before loading, so a later result can be
                // matched against the view that asked for it even after the holder is recycled.
                holder.thumbnail.setTag(path);
                // A non-null result means the drawable was available at once; it is shown now and
                // the tag is cleared so no later load claims this view.
                BitmapDrawable thumbBmp = imageLoader.loadDrawable(path, callback);
                if (thumbBmp != null) {
                    holder.thumbnail.setImageDrawable(thumbBmp);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Each holder is given the thumbnail edge and the listener, so cell size and click
         * handling are fixed at creation.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView, thumbSize, listener);
        }

        /**
         * Holds one cell and is both its click handler and its context-menu builder.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemSelectionListener listener;

            public ThumbnailHolder(View v, int size, ItemSelectionListener listener) {
                super(v);
                this.listener = listener;
                v.setOnClickListener(this);
                // With both wallpaper and share turned off, no context menu is attached and
                // long-press does nothing.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square cell of thumbSize on each side, matching the column maths in
                    // onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public void onClick(View view) {
                if (this.listener != null) {
                    // getAdapterPosition reflects the item's current place in the adapter, not the
                    // position at bind time.
                    final int position = getAdapterPosition();
                    this.listener.onIndexSelected(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // Build context menu
                final int position = getAdapterPosition();

                // Each item's group id names the action (1 wallpaper, 3 share) and its item id is
                // the adapter position; onContextItemSelected decodes both.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        } // END THUMBNAIL HOLDER
    } // END ADAPTER

    /**
     * Copies the full-size asset at this position into a fixed folder under the public Pictures
     * directory and returns a file URI to the copy, or null when the position has no file or the
     * copy fails. A media-scan broadcast follows so the copy can be found in MediaStore.
     * applyWallpaper passes true for isWallpaper, so the copy is named "wallpaper" plus the source
     * extension.
     */
    private Uri copyPhotoToPictures(int position, boolean isWallpaper) {
        // Source file path
        String srcPath = getPhotoPath(position);
        if (srcPath != "") {
            // Get destination URI - and destination file, whose path is created from the URI
            Uri srcUri = Uri.parse(srcPath);
            Uri destUri = null;
            File destFile = null;
            if (srcUri != null) {
                String destPath = null;
                String name = srcUri.getLastPathSegment();
                // Extension is the last dot onwards, e.g. "boat.png" gives ".png"; a name with no
                // dot gets ".jpg".
                String ext = name == null || name.lastIndexOf(".") < 0 ? ".jpg" : name.substring(name.lastIndexOf("."));

                // For wallpaper, the base name is replaced by "wallpaper" and the source extension
                // is kept, e.g. "boat.png" becomes "wallpaper" + ".png".
                if (isWallpaper) {
                    if (name == null || name.lastIndexOf(".") < 0) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        ext = ".jpg";
                    }
                }

                File rootDir;
                // From API 8 the public Pictures directory comes from the platform; earlier
                // versions build the same folder by hand under external storage.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
                } else {
                    rootDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Travel boat");
                }
                // mkdirs creates missing parents too; its result is not checked, so a failure
                // surfaces later as an IOException in the copy.
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
                destPath = rootDir.getAbsolutePath();

                if (destPath != null) {
                    destPath = uniqueFilePath(destPath, name, ext);
                    destUri = Uri.parse(destPath);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                // Copy file to destination
                if (destFile != null) {
                    AssetFileDescriptor srcStream = null;
                    try {
                        // Copy to the pictures dir
                        srcStream = getResources().getAssets().openFd(srcPath);
                        copyStream(srcStream, destFile);

                        // Request media scanner
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(scanIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        destUri = null;
                    }
                }
                // An IOException during the copy is logged, and null is returned.
                return destUri;
            }
        }
        return null;
    }


    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content URI. If no row exists but the file does, a row holding only the path is inserted
     * and its URI returned; if the file is missing too, null is returned. The cursor is closed on
     * every branch.
     */
    private static Uri getMediaStoreUri(Context ctx, File file) {

        String filePath = file.getAbsolutePath();
        Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        // Only the first matching row is used when several rows share the path.
        if (cursor != null && cursor.moveToFirst()) {
            // We found the ID
            int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.MediaColumns._ID));
            cursor.close();
            Uri uri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            return uri;
        } else if (file.exists()) {
            if (cursor != null) cursor.close();
            // There's no entry in the database, add one
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri;
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    private static String uniqueFilePath(String basePath, String name, String ext) {
        String nName = name + ext;
        File picFile = new File(basePath, nName);
        int count = 0;
        while (picFile.exists()) {
            count++;
            nName = name + count + ext;
            picFile = new File(basePath, nName);
        }
        return "file://" + basePath + File.separator + nName;
    }

    /**
     * Copies the whole asset into dest in 8 KB chunks through buffered streams, logging and
     * rethrowing any IOException so copyPhotoToPictures can report failure.
     */
    private static void copyStream(AssetFileDescriptor src, File dest) throws IOException {
        int bufferSize = 8192;
        byte[] buffer = new byte[bufferSize];

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int len = 0;
            // read returns -1 at end of stream; only the len bytes actually read are written.
            while ((len = in.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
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
     * Returns the asset path of the full-size photo at this position, or an empty string when that
     * entry is blank. It reads a different array from the adapter's thumbnail list, with positions
     * matched entry by entry.
     */
    private String getPhotoPath(int position) {
        String result = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1614485560_16eeaea68b_photo_files);
        if (!photoFiles[position].equals("")) {
            result = "Photogallery_1614485560_16eeaea68b/gallery_0/" + photoFiles[position];
        }
        return result;
    }

    /**
     * Sets the photo as wallpaper, going through applyWallpaper's chooser on API 9 and above or
     * when WallpaperSupport.isChooserRequired() returns true; otherwise it streams the asset
     * straight into WallpaperManager and leaves the broadcast receiver to confirm success.
     */
    @SuppressWarnings("deprecation")
    private void setAsWallpaper(int position) {

        if (!wallpaperEnabled) {
            return;
        }

        // Let another app set the wallpaper from Gingerbread on
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
                || WallpaperSupport.isChooserRequired()) {
            applyWallpaper(position);
        }
        else {
            // Set the wallpaper directly on older Android versions
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                try {
                    // Set before setStream because the wallpaper-changed broadcast can arrive as
                    // soon as the system applies the image.
                    wallpaperPending = true;
                    // try-with-resources closes the asset stream whether or not setStream throws.
                    try (InputStream stream = getResources().getAssets().open(assetPath)) {
                        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(stream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(Photogallery_1614485560_16eeaea68b.this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo into Pictures, resolves its MediaStore URI and offers it to any app that
     * handles ATTACH_DATA through a chooser. If no such app exists, a WallpaperSupport fallback is
     * shown when one exists, otherwise the asset is set directly through WallpaperManager. A
     * failed copy or a missing file shows the failure toast.
     */
    private void applyWallpaper(int position) {

        if (!wallpaperEnabled) {
            return;
        }

        String assetPath = getPhotoPath(position);
        if (assetPath != "") {

            //old action ATTACH_DATA uses MediaStore files, copy file to the pictures folder
            Uri fileUri = copyPhotoToPictures(position, wallpaperEnabled);
            if (fileUri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }

            // MediaStore URI
            File realFile = new File(fileUri.getPath());
            Uri mediaUri = getMediaStoreUri(this, realFile);
            // If MediaStore yields no URI, the method ends with no chooser and no toast.
            if (mediaUri != null) {
                // Try to find an app to set the wallpaper for us
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The receiving app needs these grants to read the MediaStore entry behind the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                String title = getString(R.string.set_as_chooser_title);
                Intent wallpaperChooser = Intent.createChooser(intent, title);
                // NEW_TASK lets the chooser start even when the caller is not running as a normal
                // activity context.
                wallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(wallpaperChooser);
                } catch (ActivityNotFoundException e) {

                    // Reached only when no app answers the chooser intent.
                    if (WallpaperSupport.hasFallback()) {
                        WallpaperSupport.showFallback(this);
                    } else {
                        try {
                            if (assetPath != "") {
                                // Same direct path as setAsWallpaper's pre-API 9 branch, with the
                                // same pending flag for the receiver.
                                wallpaperPending = true;
                                try (InputStream stream = getResources().getAssets().open(assetPath)) {
                                    final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    wallpaperManager.setStream(stream);
                                }
                                getActivityTitleForAnalytics();
                            }
                        } catch (IOException e1) {
                            wallpaperPending = false;
                            Toast.makeText(Photogallery_1614485560_16eeaea68b.this,
                                    R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        } catch (NullPointerException e2) {
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate.
        this.unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Decodes the context menu built by ThumbnailHolder: the item id is the adapter position and
     * the group id chooses the action. Unhandled menus and items with position -1 go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int position = item.getItemId();
        // getAdapterPosition gives -1 when the holder was not bound to an item when the menu was
        // built.
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code and position are stored before any prompt, because the answer
                    // arrives later in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    // Saving the file needs the storage permission
                    if (PackageManager.PERMISSION_GRANTED == ContextCompat
                            .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Already granted, so the wallpaper is set now and pendingPosition is not
                        // used.
                        setAsWallpaper(position);
                    }
                    else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            // The user declined before: the rationale dialog runs first, and only
                            // OK sends the permission request; Cancel ends the flow.
                            String saveFileRationale = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1614485560_16eeaea68b.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                    }
                                }
                            };
                            AlertDialog.Builder alert = new AlertDialog.Builder(this)
                                    .setMessage(saveFileRationale)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener);
                            alert.create().show();
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                }
                return true;
            // The menu never adds group 2, so this case only consumes the event.
            case 2: // Delete
                return true;
            case 3: // Share
                if (shareEnabled) {
                    // A null intent means the position has no full-size file, so nothing starts.
                    Intent shareIntent = getShareIntent(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Builds a chooser for sending the full-size photo as a JPEG stream through the app's asset
     * content provider, or returns null when sharing is off or the position has no file.
     */
    private Intent getShareIntent(int position) {

        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        String srcPath = getPhotoPath(position);
        if (srcPath != "") {
            // The provider URI is the provider authority followed by the asset path, so the
            // receiving app reads the file straight from the assets with no copy.
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("content://com.ixlerel.dev1046765.app1210196.provider.FileAssetProvider/" + srcPath));
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request code 2 (the wallpaper storage request) is handled here; others go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the stored position because the grant arrives asynchronously, possibly
                    // after recreation restored it from the instance state.
                    setAsWallpaper(pendingPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    /**
     * Opens the detail screen for the tapped thumbnail by looking up its activity class by name;
     * if the class is not found, the tap does nothing.
     */
    @Override
    public final void onIndexSelected(int position) {
        Class<?> contentClass = null;
        try {
            contentClass = Class.forName("com.ixlerel.dev1046765.app1210196.Photogallery_1614485560_16eeaea68b_Content");
            final Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP reuses an existing detail activity in the task instead of stacking another
            // copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads this extra to know which photo to show.
            intent.putExtra("index_position", position);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The "material" argument is passed through to the shared helper, which decides whether
        // the up navigation target exists.
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1614485560_16eeaea68b_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Receives broadcasts when the system wallpaper changes.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        /**
         * Runs on every system wallpaper change, but only reports success when this activity
         * started a direct set, then clears the flag so later changes stay silent.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
