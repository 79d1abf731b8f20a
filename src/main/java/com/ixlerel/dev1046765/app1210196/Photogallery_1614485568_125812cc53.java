/*
 * Shows a grid of photo thumbnails bundled as app assets and lets the user open, share or set a
 * photo as wallpaper. ThumbnailAdapter builds the cells from a string array and loads images
 * through ImageCache. Its view holders send taps to onIndexSelected, which opens the detail
 * screen, and long-press menu picks to onContextItemSelected. The wallpaper path first checks
 * storage-write permission and keeps the chosen position in pendingPosition, so setWallpaper can
 * run at once or later from onRequestPermissionsResult. Setting a wallpaper either copies the
 * asset into the public Pictures folder, registers it with MediaStore and offers a "set as"
 * chooser, or streams it straight into WallpaperManager, while the wallpaperPending flag lets
 * WallpaperReceiver confirm success.
 */
package com.ixlerel.dev1046765.app1210196;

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

public class Photogallery_1614485568_125812cc53 extends AndromoActivity implements ItemSelectionListener {
    /**
     * Read once when the class loads; the static nested view holder also reads it to decide
     * whether to attach a context menu at all.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Assigned only here, so the share entry is offered on every long-press menu.
     */
    private static boolean shareEnabled = true;

    /**
     * Static and shared by every instance; used only by isParentReachable.
     */
    private static AndromoActivity.ActivityHelper navigationHelper = new AndromoActivity.ActivityHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter thumbnailAdapter;
    /**
     * Set to 2 before a permission prompt; the rationale dialog passes it to requestPermissions,
     * and onRequestPermissionsResult acts only on code 2.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo waiting for the storage permission; saved across recreation so
     * a late grant still targets the right photo.
     */
    private int pendingPosition;
    int appId = -1;
    private int selectedPosition = -1;

    /**
     * True while a wallpaper set started by this screen awaits the system's WALLPAPER_CHANGED
     * broadcast; cleared on failure or when WallpaperReceiver reports success.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes
     * while this activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Computed in onCreate from the display size and handed to the adapter as the square thumbnail
     * size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutMode = 1;

    /**
     * Copies a gallery asset into the public Pictures/"Travel boat" folder and returns the file
     * Uri of the copy. Returns null when the photo path is empty or the copy fails.
     */
    private Uri copyAssetToPictures(int photoIndex, boolean asWallpaper) {
        // An empty path means the photo_files entry is blank, and the method then returns null
        // without touching storage.
        String photoPath = getPhotoPath(photoIndex);
        String photoName = "";
        String photoExtension = "";
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                photoName = photoUri.getLastPathSegment();
                // The extension is taken from the last dot of the last path segment, so
                // "beach.png" gives ".png"; a name without a dot falls back to ".jpg".
                photoExtension = photoName == null || photoName.lastIndexOf(".") < 0 ? ".jpg" : photoName.substring(photoName.lastIndexOf("."));

                // Wallpaper copies keep the source extension but are always named "wallpaper", so
                // repeated picks become wallpaper.png, wallpaper1.png and so on through
                // buildUniqueFileUri.
                if (asWallpaper) {
                    if (photoName == null || photoName.lastIndexOf(".") < 0) {
                        photoName = "wallpaper";
                        photoExtension = ".jpg";
                    } else {
                        photoExtension = photoName.substring(photoName.lastIndexOf("."));
                        photoName = "wallpaper";
                    }
                } else {
                    if (photoName == null || "".equals(photoName)) {
                        photoName = "image";
                        photoExtension = ".jpg";
                    }
                }

                File pictureFolder;
                // Both branches point at a "Travel boat" folder under Pictures; API 8 and later
                // ask the platform for the public Pictures directory, older devices build that
                // path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Travel boat");
                } else { // prior to API 8
                    pictureFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Travel boat");
                }

                // Created on first use so the unique-name check and the copy have a folder to
                // write into.
                if (!pictureFolder.exists())
                    pictureFolder.mkdirs();

                String pictureFolderPath = pictureFolder.getAbsolutePath();

                String photoUriString = null;
                if (pictureFolderPath != null) {
                    photoUriString = buildUniqueFileUri(pictureFolderPath, photoName, photoExtension);
                }

                Uri dstUri = null;
                File dstFile = null;
                // The file Uri string is parsed back both to return it to the caller and to get
                // the File that receives the copy.
                if (photoUriString != null) {
                    dstUri = Uri.parse(photoUriString);
                    if (dstUri != null) {
                        dstFile = new File(dstUri.getPath());
                    }
                }

                if (dstFile != null) {
                    try {
                        // openFd opens the asset by its full path under the gallery folder; any
                        // IOException from opening or copying lands in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), dstFile);
                        // invoke the system's media scanner to add your photo to the MediaStore
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Returning null here makes attachAsWallpaper show the failure toast
                        // instead of going on to MediaStore.
                        dstUri = null;
                    }
                }
                return dstUri;
            }
        }
        return null;
    }

    /**
     * Resolves a file on external storage to a MediaStore content Uri by matching its absolute
     * path in the DATA column; if no row matches it inserts one for an existing file, and returns
     * null when the file is missing.
     */
    private static Uri findOrInsertMediaUri(Context context, File image) {
        Uri mediaContentUri = null;
        String filePath = image.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            // A matched row gives a Uri of the form EXTERNAL_CONTENT_URI plus "/" plus its id, for
            // example ".../images/media/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            // The cursor is closed on both branches before any further resolver call.
            if (cursor != null) {
                cursor.close();
            }
            if (image.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // The inserted row holds only the file path; the Uri returned by insert is passed
                // back as is.
                mediaContentUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        return mediaContentUri;
    }

    // Appends a counter to the name until no file with that name exists in the folder
    private static String buildUniqueFileUri(String folderPath, String name, String extension) {
        String fileName = name + extension;
        File file = new File(folderPath, fileName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = name + counter + extension;
            file = new File(folderPath, fileName);
        }
        return "file://" + folderPath + File.separator + fileName;
    }

    /**
     * Streams an asset into a file in 8 KB chunks; the input is closed before the output in the
     * finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File destination) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            byte[] buffer = new byte[8192];
            inStream = new BufferedInputStream(source.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destination));
            int read;
            while ((read = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so copyAssetToPictures can turn the failure into a null Uri.
            throw e;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path under the gallery folder, for example
     * "Photogallery_1614485568_125812cc53/gallery_5/beach.jpg"; the index must lie within
     * photo_files.
     */
    private String getPhotoPath(int photoIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1614485568_125812cc53_photo_files);
        // A blank entry yields an empty string, which each caller checks before using the path.
        if (!photoFiles[photoIndex].equals("")) {
            return "Photogallery_1614485568_125812cc53" + "/" + "gallery_5" + "/" + photoFiles[photoIndex];
        }
        return "";
    }

    /**
     * Chooses between writing the asset straight to WallpaperManager and going through
     * attachAsWallpaper; does nothing when wallpapers are disabled.
     */
    private void setWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            // The direct route is taken only below Gingerbread and only when WallpaperSupport does
            // not demand a chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserRequired()) {
                // compat mode
                String resPath = getPhotoPath(photoIndex);
                if (resPath != "") {
                    try {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast it triggers
                        // finds the flag set and shows the success toast.
                        wallpaperPending = true;
                        try (InputStream inStream = getResources().getAssets().open(resPath)) {
                            WallpaperManager.getInstance(this).setStream(inStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } // no-op if there's no image to set
                }
            } else {
                attachAsWallpaper(photoIndex);
            }
        }
    }

    /**
     * Copies the photo to public storage, looks up or creates its MediaStore entry and offers it
     * through an ACTION_ATTACH_DATA chooser; a missing copy shows the failure toast, and a missing
     * content Uri ends silently.
     */
    private void attachAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            String resPath = getPhotoPath(photoIndex);
            if (resPath != "") {
                Uri photoUri = copyAssetToPictures(photoIndex, wallpaperEnabled);
                if (photoUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File dstFile = new File(photoUri.getPath());
                // The chooser targets receive a content Uri from MediaStore, not the file Uri of
                // the copy.
                Uri photoContentUri = findOrInsertMediaUri(Photogallery_1614485568_125812cc53.this, dstFile);
                if (photoContentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoContentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app the user picks read the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String chooserTitle = getString(R.string.set_as_chooser_title);
                    Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
                    // NEW_TASK lets the chosen app start in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // With no app to handle the chooser, WallpaperSupport's fallback is
                        // preferred; otherwise the asset is streamed into WallpaperManager
                        // directly, as in setWallpaper's compat route.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(Photogallery_1614485568_125812cc53.this);
                        } else
                            try {
                                if (resPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream inStream = getResources().getAssets().open(resPath)) {
                                            WallpaperManager.getInstance(Photogallery_1614485568_125812cc53.this).setStream(inStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(Photogallery_1614485568_125812cc53.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } // no-op if there's no image to set
                                }
                            } catch (NullPointerException e) {
                                // no-op
                            }
                    }
                }
            }
        }
    }

    @Override
    public final void onIndexSelected(int position) {
        try {
            Class<?> cls = Class.forName("com.ixlerel.dev1046765.app1210196.Photogallery_1614485568_125812cc53_Content");
            Intent gotoIntent = new Intent(Photogallery_1614485568_125812cc53.this, cls);
            // CLEAR_TOP removes activities above an existing detail screen instance instead of
            // stacking another copy.
            gotoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the starting photo from the "index_position" extra.
            gotoIntent.putExtra("index_position", position);
            Navigator.startActivity(Photogallery_1614485568_125812cc53.this, gotoIntent);
        } catch (ClassNotFoundException e) {
            // no-op
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1614485568_125812cc53_activity_title);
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
        return navigationHelper.isParentReachable(Photogallery_1614485568_125812cc53.this, "material");
    }

    @Override
    public void onBackPressed() {
        // If necessary, handle onBackPressed()
        super.onBackPressed();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position set in ThumbnailViewHolder.onCreateContextMenu, and
        // the group id selects the action: 1 for wallpaper, 3 for share.
        final int index = item.getItemId();
        // RecyclerView.NO_POSITION is -1, so a menu built for an unbound holder is left to the
        // base class.
        if (index == -1)
            return super.onContextItemSelected(item);
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingPosition = index;
                    // Writing the copy to public Pictures needs WRITE_EXTERNAL_STORAGE, so it is
                    // checked before setWallpaper runs.
                    int storageWritePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (storageWritePermission != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, a dialog explains the request first; both
                        // buttons share one listener, and only OK goes on to request the
                        // permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1614485568_125812cc53.this,
                                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // Request code 2 matches the case handled in
                            // onRequestPermissionsResult, which resumes with pendingPosition.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    2);
                        }
                    } else {
                        setWallpaper(pendingPosition);
                    }
                }
                return true;
            // Group 2 is consumed without any action; no menu entry with this group is added in
            // this class.
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String resPath = getPhotoPath(index);
                        if (resPath != "") {
                            // The stream Uri is the FileAssetProvider authority followed by the
                            // asset path, so the receiving app reads the image straight from the
                            // app's assets without a copy.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev1046765.app1210196.provider.FileAssetProvider" + "/" + resPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else
                            shareIntent = null;
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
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
        // Restores the position of a wallpaper request that was waiting for a permission answer
        // when the activity was recreated.
        if (savedInstanceState != null) {
            pendingPosition = savedInstanceState.getInt("PendingPosition");
        }
        // Listening for WALLPAPER_CHANGED lets WallpaperReceiver confirm wallpapers set from this
        // screen.
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
        // -1 means the app id is not read yet, so it is read only once.
        if (appId == -1) appId = AppConfig.getAppId(this);
        setToolbarTitle(R.string.Photogallery_1614485568_125812cc53_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Columns are at most a third of the shorter side wide: on 1080x1920, min(360, 640) =
            // 360 gives 3 columns of 360 px; on 1920x1080, 1920/360 = 5 falls short of 5.33, so
            // the count rounds up to 6 and each column is 320 px.
            int maxColumnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / maxColumnWidth;
            if (columnCount < display.getWidth() / (double) maxColumnWidth) columnCount++;
            columnWidth = display.getWidth() / columnCount;
            // Fixed size is declared because cell sizes come only from columnWidth and do not
            // depend on the adapter's contents.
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
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            thumbnailAdapter = new ThumbnailAdapter(this, columnWidth, this);
            // Spacing is added only in grid mode; the list layout gets no decoration.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(thumbnailAdapter);
        }

        // Ads are loaded into the layout's ad container at the end of onCreate.
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad again when the base class signals a delayed ad load.
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override // Activity
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 2, the storage request for a wallpaper, is handled here; other codes go to the
        // base class.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override // Activity
    public void onResume() {
        super.onResume();
    }

    @Override // Activity
    public void onStart() {
        super.onStart();
    }

    @Override // Activity
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Static adapter that creates one square thumbnail cell per entry of the photo index array and
     * forwards taps and menu events through the listener passed in.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        String[] photoFiles;
        Resources resources;
        private ImageCache imageCache = null;
        private int thumbnailSize;
        private final LayoutInflater inflater;
        private ItemSelectionListener clickListener;
        /**
         * The thumbnails come from photo_index_files, while actions use photo_files at the same
         * position, so both arrays must list the photos in the same order.
         */
        int photoArrayId = R.array.Photogallery_1614485568_125812cc53_photo_index_files;

        // Provide a suitable constructor (depends on the kind of data set)
        public ThumbnailAdapter(Context context, int viewSize, ItemSelectionListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            thumbnailSize = viewSize;
            clickListener = listener;
        }

        @Override  // RecyclerView.Adapter
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override // RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ThumbnailViewHolder vh = (ThumbnailViewHolder) viewHolder;
            if (vh != null && vh.thumbnail != null) {
                // The thumbnail path is built the same way as getPhotoPath, with the gallery
                // folder prefix.
                final String thumbnailPurePath = "Photogallery_1614485568_125812cc53" + "/" + "gallery_5" + "/" + photoFiles[position];
                final ImageLoadCallback callback = new ImageLoadCallback(vh.thumbnail, thumbnailPurePath);
                // The tag holds the requested path while the image is not yet shown and is cleared
                // once the cache returns a drawable directly; otherwise the callback receives the
                // view and the path.
                vh.thumbnail.setTag(thumbnailPurePath);
                BitmapDrawable drawable = imageCache.loadDrawable(thumbnailPurePath, callback);
                if (drawable != null) {
                    vh.thumbnail.setImageDrawable(drawable);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        @Override // RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            View v = LayoutInflater
                    .from(container.getContext())
                    .inflate(R.layout.index_grid_entry, container, false);
            // Each holder gets the column width computed in onCreate and the activity as its
            // listener.
            return new ThumbnailViewHolder(v, thumbnailSize, clickListener);
        }

        // View holder helper class
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemSelectionListener clickListener;

            /**
             * Wires one grid cell: taps always go to the listener, a long-press menu only when
             * wallpaper or share is enabled, and the thumbnail is forced to a square of
             * thumbnailSize.
             */
            public ThumbnailViewHolder(View layout, int thumbnailSize, ItemSelectionListener listener) {
                super(layout);
                clickListener = listener;
                layout.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) layout.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) layout.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams thumbLayout = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(thumbLayout);
                }
            }

            @Override // View.OnClickListener
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition reflects the current binding, so a recycled cell reports
                    // the photo it shows now.
                    final int position = getAdapterPosition();
                    clickListener.onIndexSelected(position);
                }
            }

            @Override // View.OnCreateContextMenuListener
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of each entry and is read back as the photo
                // index in onContextItemSelected; groups 1 and 3 select the action there.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled) menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }
    }

    /**
     * Inner class, so it reads and clears the activity's wallpaperPending flag; wallpaper changes
     * not started by this screen pass without a toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context ctxt, Intent intent) {
            // The flag is cleared after the toast, so a later change made elsewhere shows no
            // message.
            if (wallpaperPending) {
                Toast.makeText(ctxt, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
