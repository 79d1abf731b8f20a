/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or to share it. The adapter
 * builds thumbnail paths from one string array, while the wallpaper and share actions look up
 * names by the same position in a second array. Setting wallpaper first checks the external
 * storage write permission and keeps the chosen position in pendingPosition, so the permission
 * callback, even in a recreated activity, can resume the action. The wallpaper path copies the
 * asset into a public pictures folder, registers it with the media store and hands it to a
 * chooser, falling back to WallpaperManager when no app answers. A receiver registered in onCreate
 * and unregistered in onDestroy shows a success toast only when this activity started the change.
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

public class Photogallery_1614485561_70e83456e0 extends AndromoActivity implements ItemSelectionListener {

    /**
     * Read once when the class loads. It gates the wallpaper menu entry, onContextItemSelected,
     * applyWallpaper and setWallpaperViaIntent.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Together with wallpaperEnabled, decides whether each holder registers a context menu at all.
     * With both false, a long press shows no menu.
     */
    private static boolean shareEnabled = true;

    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    /**
     * -1 is the "not yet fetched" sentinel that onCreate checks before asking AppConfig.
     */
    int appId = -1;
    protected RecyclerView recyclerView;
    private int lastIndex = -1;

    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * True only between this activity calling WallpaperManager.setStream and the next
     * wallpaper-changed broadcast. It is also cleared when the stream fails, so wallpaper changes
     * made elsewhere do not raise the toast.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperSetReceiver = new WallpaperReceiver();

    /**
     * Adapter position picked in the context menu. It lives across the permission prompt and is
     * saved in onSaveInstanceState, because onRequestPermissionsResult can only read it from here.
     */
    private int pendingPosition;
    /**
     * Set to 2 before the rationale dialog opens, matching the case 2 branch of
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Computed in onCreate and also passed to the adapter as the square thumbnail size, so each
     * thumbnail fills one grid column.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration. 0 or any other value gives a plain
     * vertical list without decoration.
     */
    private int layoutMode = 1;

    /**
     * Listens for the system wallpaper-changed broadcast, which arrives after
     * WallpaperManager.setStream succeeds.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Note a wallpaper is currently being set
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one grid cell per entry of the index files array. Every cell shares a single
     * ImageCache, and clicks and menu actions go back through the listener by adapter position.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater; // Stores the current Context's LayoutInflater
        private ImageCache imageCache = null;
        private int thumbnailSize;
        private ItemSelectionListener listener;
        String[] files;
        int filesArrayId = R.array.Photogallery_1614485561_70e83456e0_photo_index_files;
        Resources resources; // Application resources

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemSelectionListener listener;

            /**
             * The thumbnail is forced to a thumbnailSize by thumbnailSize square, whatever size
             * the inflated layout gives it.
             */
            public PhotoViewHolder(View itemView, int thumbnailSize, ItemSelectionListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            // Handles a click on the View, delegates to the ItemSelectionListener
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // being laid out or removed. That value is passed on to the listener
                    // unchanged.
                    final int position = getAdapterPosition();
                    listener.onIndexSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, and onContextItemSelected reads
                // it back with getItemId. Group 1 marks the wallpaper entry and group 3 marks the
                // share entry.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        // Constructor
        public PhotoAdapter(Context context, int thumbnailSize, ItemSelectionListener listener) {
            // Stores the current Context's LayoutInflater
            inflater = LayoutInflater.from(context);
            // Fetched once per adapter and reused by every onBindViewHolder call.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // The length of this array is the item count. Each entry is a file name under the
            // gallery asset folder.
            files = resources.getStringArray(filesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Generates a new ViewHolder and initializes some attributes
            final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Loads the thumbnail image, using the cached drawable when there is one
            final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Asset-relative path. For example, an entry "a.jpg" becomes the gallery_1/a.jpg
                // path under this gallery's asset folder.
                final String path = "Photogallery_1614485561_70e83456e0/gallery_1/" + files[position];
                final ImageLoadCallback cb = new ImageLoadCallback(viewHolder.thumbnail, path);
                // The view is tagged with the path it is waiting for before the load starts. The
                // tag is cleared again when the cache hands back a drawable straight away.
                viewHolder.thumbnail.setTag(path);
                // A non-null drawable is shown at once. Otherwise the view keeps its current image
                // and the drawable is left to cb.
                final BitmapDrawable bmd = imageCache.loadDrawable(path, cb);
                if (bmd != null) {
                    viewHolder.thumbnail.setImageDrawable(bmd);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return files.length;
        }

    }

    private Uri saveImageToPictures(final int position, final boolean wallpaper) {
        final String path = getPhotoAssetPath(position);
        if (path != "") {
            final Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension is taken from the last dot. "beach.png" gives ".png", and a name
                // with no dot, such as "beach", falls back to ".jpg".
                String fileExt = fileName == null || fileName.lastIndexOf(".") < 0 ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));
                // A wallpaper copy is always named "wallpaper" but keeps the asset's extension.
                // Other copies keep the asset's own name. When there is no name or no extension,
                // ".jpg" is used.
                if (wallpaper) {
                    // For wallpaper the base name is replaced. "beach.png" is saved as
                    // "wallpaper.png", and later copies become "wallpaper1.png" and so on through
                    // buildUniqueFileUri.
                    if (fileName != null && fileName.lastIndexOf(".") >= 0) {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileExt = ".jpg";
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileExt = ".jpg";
                    fileName = "image";
                }
                File picturesDir;
                // Older platforms lack getExternalStoragePublicDirectory, so the Pictures path is
                // assembled by hand under the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                        File.separator + "Travel boat");
                }
                // Missing parent folders are created as well. The copy below then writes into this
                // folder.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }
                String absDir = picturesDir.getAbsolutePath();
                if (absDir != null) {
                    absDir = buildUniqueFileUri(absDir, fileName, fileExt);
                }
                Uri fileUri = null;
                File targetFile = null;
                if (absDir != null) {
                    fileUri = Uri.parse(absDir);
                    if (fileUri != null) {
                        targetFile = new File(fileUri.getPath());
                    }
                }
                if (targetFile != null) {
                    try {
                        // AssetManager.openFd throws an IOException, for example for an asset
                        // stored compressed in the package. The catch then turns that into a null
                        // result.
                        final AssetFileDescriptor descriptor = getResources().getAssets().openFd(path);
                        copyAssetToFile(descriptor, targetFile);
                        // Lets gallery apps and the media store see the new copy without waiting
                        // for a full rescan.
                        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        fileUri = null;
                    }
                }
                if (fileUri != null) {
                    return fileUri;
                }
            }
        }
        return null;
    }

    /**
     * Maps an image file to its MediaStore content Uri by matching the DATA column against the
     * absolute path. If no row matches and the file exists, it inserts a row holding only that
     * path and returns the new Uri; if the file is missing, it returns null.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File imageFile) {
        final String path = imageFile.getAbsolutePath();
        final ContentResolver contentResolver = context.getContentResolver();
        final Cursor cursor = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
            new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int imageId = cursor.getInt(dataIndex);
            // The cursor is closed on both branches before returning, so no query leaves it open.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // File not found in media store DB, insert the image
            if (imageFile.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String buildUniqueFileUri(final String basePath, final String fileName, final String extension) {
        int i = 0;
        String candidateName = fileName + extension;
        File candidateFile = new File(basePath, candidateName);
        while (candidateFile.exists()) {
            i++;
            candidateName = fileName + i + extension;
            candidateFile = new File(basePath, candidateName);
        }
        return "file://" + basePath + File.separator + candidateName;
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks and closes both streams in finally. Closing
     * the buffered output also flushes its last partial chunk. Any IOException is printed and
     * rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File targetFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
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
     * Reads the photo files array, not the index files array the adapter uses, so both arrays must
     * list photos in the same order. An empty entry yields an empty path, which every caller
     * treats as "no photo".
     */
    private String getPhotoAssetPath(int position) {
        final String[] files = getResources().getStringArray(R.array.Photogallery_1614485561_70e83456e0_photo_files);
        String path = "";
        if (!files[position].equals("")) {
            path = "Photogallery_1614485561_70e83456e0/gallery_1/"  + files[position];
        }
        return path;
    }

    /**
     * Sets the wallpaper directly with WallpaperManager only on platforms older than Gingerbread,
     * and only when WallpaperSupport does not require a chooser. Every other case goes through
     * setWallpaperViaIntent.
     */
    private void applyWallpaper(final int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserRequired()) {
                final String path = getPhotoAssetPath(position);
                if (path != "") {
                    try {
                        // Raised before setStream so that the wallpaper-changed broadcast, which
                        // can arrive once the stream is applied, finds it set and shows the toast.
                        wallpaperPending = true;
                        try (InputStream in = getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperViaIntent(position);
            }
        }
    }

    /**
     * Saves a copy of the asset, resolves it to a media store Uri and offers it through an "attach
     * data" chooser. When no activity can take it, either WallpaperSupport's fallback is shown or
     * the asset stream is given to WallpaperManager. Each failure to save the copy ends in a toast
     * and no chooser.
     */
    private void setWallpaperViaIntent(final int position) {
        if (wallpaperEnabled) {
            final String path = getPhotoAssetPath(position);
            if (path != "") {
                // wallpaperEnabled is true inside this branch, so the copy is always saved under
                // the "wallpaper" name.
                final Uri fileUri = saveImageToPictures(position, wallpaperEnabled);
                if (fileUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                // The chooser target receives a content Uri from the media store rather than the
                // file Uri, together with the read and write grant flags added below.
                final Uri mediaUri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
                if (mediaUri != null) {
                    final Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(mediaUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app on device is known to support wallpaper setting
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            // Fallback to the old wallpaper setter
                            try {
                                // Same direct WallpaperManager path as in applyWallpaper, used
                                // here only when the chooser found no activity and
                                // WallpaperSupport offers no fallback.
                                if (path != "") {
                                    wallpaperPending = true;
                                    try (InputStream in = getResources().getAssets().open(path)) {
                                        WallpaperManager.getInstance(this).setStream(in);
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException ioe) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException npe) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onIndexSelected(int position) {
        // Opens the content activity for the selected photo
        try {
            // The detail activity is looked up by name at run time. When that class is not in the
            // app, a tap does nothing instead of failing.
            final Class<?> cls = Class.forName("com.ixlerel.dev1046765.app1210196.Photogallery_1614485561_70e83456e0_Content");
            final Intent intent = new Intent(this, cls);
            // CLEAR_TOP reuses an existing detail screen in the back stack rather than stacking
            // another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the tapped adapter position under the "index_position" key.
            intent.putExtra("index_position", position);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
            // content activity not present, nothing to open
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1614485561_70e83456e0_activity_title);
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
        // Class names read from resources and handed to the base activity, which uses them to work
        // out parent navigation.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu. A -1 (NO_POSITION)
        // is left to the superclass.
        final int photoPosition = item.getItemId();
        if (photoPosition != -1) {
            switch(item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // The request code and the position are stored before any prompt, so the
                        // dialog listener and onRequestPermissionsResult can both use them later.
                        permissionRequestCode = 2;
                        pendingPosition = photoPosition;
                        // If the permission is already granted, the wallpaper is applied at once.
                        // Otherwise it is applied only after a grant arrives in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE: {
                                                // Only the positive button starts the system
                                                // request. Cancel just closes the dialog, and
                                                // pendingPosition keeps its value.
                                                ActivityCompat.requestPermissions(Photogallery_1614485561_70e83456e0.this, new String[] {
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                }, permissionRequestCode);
                                                break;
                                            }
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // The literal 2 must stay equal to permissionRequestCode and to
                                // the case in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            applyWallpaper(pendingPosition);
                        }
                    }
                    break;
                }
                // No menu entry in this class uses group 2. Such an item is still consumed and
                // reported as handled.
                case 2: {
                    break;
                }
                case 3: {
                    // Share via
                    if (shareEnabled) {
                        Intent chooserIntent = null;
                        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is fixed as image/jpeg, whatever the asset's extension.
                        sharingIntent.setType("image/jpeg");
                        final String path = getPhotoAssetPath(photoPosition);
                        if (path != "") {
                            sharingIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.ixlerel.dev1046765.app1210196.provider.FileAssetProvider/" + path));
                            chooserIntent = Intent.createChooser(sharingIntent, getString(R.string.share_using));
                        }
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                        }
                    }
                    break;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
            // Every handled group, including a disabled action, returns true so the menu event is
            // consumed here.
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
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
            // Restores the position chosen before recreation, so a permission grant delivered to
            // this new instance still targets the same photo.
            pendingPosition = savedInstanceState.getInt("PendingPosition");
        }

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the life of the activity. It must stay paired with the unregisterReceiver
        // call in onDestroy.
        registerReceiver(wallpaperSetReceiver, filter);

        // The app id is fetched only while it still holds the -1 sentinel.
        if (appId == -1) {
            appId = AppConfig.getAppId(this);
        }

        setToolbarTitle(R.string.Photogallery_1614485561_70e83456e0_activity_title);

        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if(recyclerView != null) {
            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // A column is at most a third of the shorter screen side. For a 1080×1000 display,
            // min(360, 333) gives 333 and 1080/333 gives 3 columns. Since 3 is less than 3.24, the
            // count rises to 4, and the width becomes 1080/4 = 270. For a 1080×1920 display this
            // gives 3 columns of 360.
            columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/columnWidth;
            if(columnCount < display.getWidth()/(double)columnWidth) columnCount++;
            // Width is recomputed from the final count so the columns span the display width,
            // apart from the integer division remainder.
            columnWidth = display.getWidth()/columnCount;

            // Item size does not depend on adapter content, so RecyclerView can skip relayout when
            // items change.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }



            recyclerView.setLayoutManager(layoutManager);
            // columnWidth doubles as the thumbnail edge, and this activity receives the taps
            // through onIndexSelected.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                // Spacing is only added in grid mode. A 4.0f value is passed to the decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);

        }

        // Loads the ad into the layout's ad container. onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperSetReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
                // An empty grantResults array means the request was interrupted, and that is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingPosition was set in onContextItemSelected or restored in onCreate.
                    applyWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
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
    protected boolean isParentReachable() {
        // Passes "material" to the shared helper to decide whether the up navigation can reach a
        // parent activity.
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        // This layout supplies R.id.recycler, which onCreate checks for null, and
        // R.id.contentAdLayout, which is cast to LinearLayout for ads.
        setContentView(R.layout.photo_index_main);
    }
}
