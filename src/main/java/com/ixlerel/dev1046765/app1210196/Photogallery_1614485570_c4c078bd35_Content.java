/*
 * Shows a swipeable gallery of photos that ship as app assets, with one viewer fragment per photo.
 * The user can toggle captions, share the current photo or set it as wallpaper. Three parallel
 * string arrays (file names, titles, captions) feed the pager adapter. The adapter builds the
 * fragments and records them weakly per position, so a caption toggle can reach pages that already
 * exist. A wallpaper request first passes a storage-permission check. It then either copies the
 * asset to public Pictures storage and opens a system "set as" chooser, or streams the asset
 * straight to WallpaperManager, with wallpaperPending letting the registered change receiver show
 * one success toast. Sharing copies the asset into private storage and exposes it through a
 * FileProvider URI.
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
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1614485570_c4c078bd35_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;
  int selectedIndex;
  /**
   * Set to 2 before each permission request; onRequestPermissionsResult matches the literal 2.
   */
  private int storageRequestCode;

  public Photogallery_1614485570_c4c078bd35_Content()
  {
    selectedIndex = -1;
    restoreIndexEnabled = true;
    // When this is false, the wallpaper menu entries are removed and both wallpaper methods return
    // without doing anything.
    wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    shareEnabled = true;
    captionsEnabled = true;
    wallpaperReceiver = new WallpaperChangeReceiver();
    wallpaperPending = false;
    // Only the starting value; onCreate replaces it from saved state when the activity is
    // recreated.
    captionsShown = captionsEnabled;
    imageCache = null;
  }

  private boolean restoreIndexEnabled;
  private boolean wallpaperEnabled;
  private boolean shareEnabled;
  private boolean captionsEnabled;
  /**
   * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while the
   * activity exists.
   */
  private final BroadcastReceiver wallpaperReceiver;
  /**
   * Set just before a direct setStream call, and cleared by the receiver or on failure. A
   * wallpaper change broadcast therefore toasts only while this flag is up.
   */
  private boolean wallpaperPending;

  private static AndromoActivity.ActivityHelper parentResolver = new AndromoActivity.ActivityHelper();

  private boolean captionsShown;
  /**
   * Stays null until onCreate; every fragment created by the adapter receives this same instance.
   */
  private ImageCache imageCache;

  private Uri exportPhotoToStorage(int imageIndex, boolean asWallpaper)
  {
    String assetPath = getPhotoAssetPath(imageIndex);
    Uri destUri = null;
    File destFile = null;

    if (assetPath != "")
    {
      Uri sourceUri = Uri.parse(assetPath);

      if (sourceUri != null)
      {
        String srcFilename = sourceUri.getLastPathSegment();
        // The extension keeps the dot, e.g. "beach.png" gives ".png", and a name with no dot gives
        // ".jpg".
        String srcFileExtension = srcFilename == null || srcFilename.lastIndexOf(".") < 0 ? ".jpg" : srcFilename.substring(srcFilename.lastIndexOf("."));
        // These defaults stay in force when the parsed URI has no last path segment.
        String destFileName = "image";
        String destFileExtension = ".jpg";

        if (asWallpaper)
        {
          destFileName = "wallpaper";

          if (srcFilename == null || srcFilename.lastIndexOf(".") < 0)
          {
            destFileExtension = ".jpg";
          }
          else
          {
            destFileExtension = srcFilename.substring(srcFilename.lastIndexOf("."));
          }
        }
        else
        {
          if (srcFilename != null && !"".equals(srcFilename))
          {
            destFileName = srcFilename;

            destFileExtension = srcFileExtension;
          }
        }

        File exportDir;

        // Before Froyo there is no public-directory call, so the same Pictures path is built by
        // hand from the external storage root.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
        {
          exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Travel boat");
        }
        else
        {
          exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
        }

        // The result of mkdirs is not checked. If the folder cannot be made, opening the output
        // stream throws an IOException, which leads to a null return.
        if (!exportDir.exists())
          exportDir.mkdirs();

        String destFilePath = exportDir.getAbsolutePath();
        destFilePath = uniqueFilePath(destFilePath, destFileName, destFileExtension);

        if (destFilePath != null)
        {
          destUri = Uri.parse(destFilePath);

          if (destUri != null)
          {
            destFile = new File(destUri.getPath());
          }
        }

        if (destFile != null)
        {
          try
          {
            // openFd reads the asset only if it is stored uncompressed in the APK. Otherwise it
            // throws IOException, which is caught below, and null is returned.
            AssetFileDescriptor afd = this.getResources().getAssets().openFd(getPhotoAssetPath(imageIndex));

            copyAssetToFile(afd, destFile);

            // Asks the media scanner to index the new file so it shows up in gallery apps. The
            // scan runs asynchronously.
            Intent fileScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
            sendBroadcast(fileScanIntent);
          }
          catch (IOException e)
          {
            e.printStackTrace();
            destUri = null;
          }
        }
      }
    }

    return destUri;
  }

  /**
   * Returns the content URI of the MediaStore image row whose DATA column equals the file's
   * absolute path, with the row id appended. If no row matches and the file exists, inserts a row
   * holding just the path and returns the new URI. Returns null otherwise. The insert covers a
   * fresh copy that the asynchronous scan has not indexed yet.
   */
  private static Uri findOrInsertMediaUri(Context context, File imageFile)
  {
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      new String[]{MediaStore.Images.Media._ID},
      MediaStore.Images.Media.DATA + "=? ",
      new String[]{filePath}, null);

    if (cursor != null && cursor.moveToFirst())
    {
      int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
      int id = cursor.getInt(columnIndex);
      // The cursor is closed on this early-return path; the no-match path closes it below.
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    if (cursor != null)
      cursor.close();

    if (imageFile.exists())
    {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, filePath);

      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    return null;
  }

  private static String uniqueFilePath(String dir, String name, String ext)
  {
    String newFileName = name + ext;
    File file = new File(dir, newFileName);

    int i = 0;
    while (file.exists())
    {
      i++;
      newFileName = name + i + ext;
      file = new File(dir, newFileName);
    }

    String newPath = "file://" + dir + File.separator + newFileName;

    return newPath;
  }

  /**
   * If write permission is already granted, sets the current page as wallpaper at once. Otherwise
   * it requests the permission, first showing a rationale dialog when the system asks for one. In
   * that case setAsWallpaper runs later from onRequestPermissionsResult under code 2. Cancelling
   * the rationale dialog leads to no request.
   */
  private void ensureStoragePermission()
  {
    storageRequestCode = 2;

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
      {
        showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            // OK and Cancel share this listener, so the button id decides whether to request.
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
              ActivityCompat.requestPermissions(Photogallery_1614485570_c4c078bd35_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
            }
          }
        });
      }
      else
      {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
      }
    }
    else
    {
      setAsWallpaper(pager.getCurrentItem());
    }
  }

  /**
   * instantiateItem returns the fragment already added for that position, or builds one through
   * getItem. Out-of-range indexes are skipped, such as position + 1 on the last page while
   * scrolling.
   */
  private void setFragmentCaptions(int index, boolean visible, boolean forceAnimate)
  {
    if (index >= 0 && index < pagerAdapter.getCount())
    {
      PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);

      if (fragment != null)
      {
        fragment.setCaptionVisible(visible, forceAnimate);
      }
    }
  }

  /**
   * Copies the descriptor's stream into the destination in 8 KB chunks. Errors are logged and
   * rethrown, so the caller's catch turns them into a null result.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destination) throws IOException
  {
    InputStream inputStream = null;
    OutputStream outputStream = null;

    try
    {
      byte[] buffer = new byte[8192];
      int length = 0;

      inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(destination));

      while ((length = inputStream.read(buffer)) != -1)
      {
        outputStream.write(buffer, 0, length);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();

      throw e;
    }
    finally
    {
      try
      {
        if (inputStream != null)
        {
          inputStream.close();
        }

        if (outputStream != null)
        {
          outputStream.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();

        throw e;
      }
    }
  }

  /**
   * The same listener handles both buttons and tells them apart by the button id passed to
   * onClick.
   */
  private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener)
  {
    new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
  }

  /**
   * Copies the asset into private app storage under the current time in milliseconds plus the
   * source extension, for example "<millis>.jpg". The copy is exposed through a FileProvider URI
   * under the authority "<package>.provider", with a read grant. Any exception, such as a missing
   * asset or an unmatched authority, returns null, and so does disabled sharing or an empty path.
   */
  private Intent buildShareIntent(int imageIndex)
  {
    if (shareEnabled)
    {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");

      String imagePath = getPhotoAssetPath(imageIndex);

      if (imagePath != "")
      {
        // At this point the variable holds only the extension with its dot, or "" when the path
        // has no dot.
        String filename = imagePath.lastIndexOf(".") < 0 ? "" : imagePath.substring(imagePath.lastIndexOf("."));
        filename = System.currentTimeMillis() + filename;
        File tmpFilePath = new File(getFilesDir(), filename);

        try (InputStream in = getAssets().open(imagePath);
             FileOutputStream out = new FileOutputStream(tmpFilePath))
        {
          int size = 0;
          byte buffer[] = new byte[1024];

          while ((size = in.read(buffer, 0, 1024)) > 0)
          {
            out.write(buffer, 0, size);
          }

          // Assets cannot be read by other apps, which is why the private copy and the content URI
          // are needed.
          Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tmpFilePath);

          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra(Intent.EXTRA_STREAM, uri);

          return intent;
        }
        catch (Exception e)
        {
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Returns null when sharing is off or no intent could be built; every caller then skips
   * startActivity.
   */
  private Intent createShareChooser(int imageIndex)
  {
    if (shareEnabled)
    {
      Intent intent = buildShareIntent(imageIndex);

      if (intent != null)
      {
        return Intent.createChooser(intent, getString(R.string.share_using));
      }
    }

    return null;
  }

  /**
   * Returns "" for an out-of-range index or an empty array entry; the callers treat "" as "no
   * asset".
   */
  private String getPhotoAssetPath(int index)
  {
    Resources res = getResources();
    String[] photo_files = res.getStringArray(R.array.Photogallery_1614485570_c4c078bd35_photo_files);

    if (index >= 0 && index < photo_files.length && !"".equals(photo_files[index]))
    {
      return "Photogallery_1614485570_c4c078bd35/gallery_6/" + photo_files[index];
    }
    else
    {
      return "";
    }
  }

  /**
   * On Gingerbread and newer, or when WallpaperSupport requires a chooser, this defers to
   * openSetAsChooser. Otherwise it streams the asset straight to WallpaperManager.
   * wallpaperPending is raised before setStream so the change broadcast that follows produces the
   * success toast. It is dropped on failure so a later change does not show that toast.
   */
  private void setAsWallpaper(int imageIndex)
  {
    if (wallpaperEnabled)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserRequired())
      {
        openSetAsChooser(imageIndex);
      }
      else
      {
        String path = getPhotoAssetPath(imageIndex);

        if (path != "")
        {
          try
          {
            wallpaperPending = true;
            try (InputStream in = getResources().getAssets().open(path))
            {
              WallpaperManager.getInstance(this).setStream(in);
            }
            getActivityTitleForAnalytics();
          }
          catch (IOException e)
          {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  /**
   * Exports a copy to public storage, finds or creates its MediaStore URI, and offers an
   * ACTION_ATTACH_DATA chooser with read and write grants. wallpaperEnabled is true whenever this
   * code runs, so the copy always gets the "wallpaper" name. If no activity can take the chooser,
   * it shows WallpaperSupport's fallback when one exists, or else streams the asset to
   * WallpaperManager directly.
   */
  private void openSetAsChooser(int imageIndex)
  {
    if (wallpaperEnabled)
    {
      String path = getPhotoAssetPath(imageIndex);

      if (path != "")
      {
        Uri exportedUri = exportPhotoToStorage(imageIndex, wallpaperEnabled);
        // A failed export, whether from a missing asset or a copy error, ends here with a failure
        // toast.
        if (exportedUri == null)
        {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }

        File tmp = new File(exportedUri.getPath());
        Uri imageUri = findOrInsertMediaUri(this, tmp);

        if (imageUri != null)
        {
          Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
          setAs.setDataAndType(imageUri, "image/*");
          setAs.putExtra("mimeType", "image/*");
          setAs.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

          Intent chooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          getActivityTitleForAnalytics();

          try
          {
            startActivity(chooser);
          }
          catch (ActivityNotFoundException e)
          {
            if (WallpaperSupport.hasFallback())
            {
              WallpaperSupport.showFallback(this);
            }
            else
            {
              try
              {
                if (path != "")
                {
                  try
                  {
                    wallpaperPending = true;
                    try (InputStream in = getResources().getAssets().open(path))
                    {
                      WallpaperManager.getInstance(this).setStream(in);
                    }
                    getActivityTitleForAnalytics();
                  }
                  catch (IOException e2)
                  {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              }
              catch (NullPointerException npe)
              {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Builds viewer fragments from the three parallel string arrays. The page count comes from the
   * file-name array, so the title and caption arrays must be at least that long, or getItem throws
   * ArrayIndexOutOfBoundsException. Each instantiated fragment is recorded per position through a
   * weak reference, so the map never keeps a destroyed fragment alive.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Maps a position to a weak fragment reference. destroyItem clears the reference but keeps the
     * key, so get() on a stored reference can return null.
     */
    Map<Integer, WeakReference<Fragment>> fragmentCache;

    public PhotoPagerAdapter(FragmentManager manager)
    {
      super(manager);
      fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
    }

    @Override
    public final int getCount()
    {
      return Photogallery_1614485570_c4c078bd35_Content.this.getResources().getStringArray(R.array.Photogallery_1614485570_c4c078bd35_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position)
    {
      final Resources res = Photogallery_1614485570_c4c078bd35_Content.this.getResources();

      if (res != null)
      {
        String[] photo_files = res.getStringArray(R.array.Photogallery_1614485570_c4c078bd35_photo_files);
        String[] photo_titles = res.getStringArray(R.array.Photogallery_1614485570_c4c078bd35_photo_titles);
        String[] photo_captions = res.getStringArray(R.array.Photogallery_1614485570_c4c078bd35_photo_captions);

        if (photo_files != null && photo_titles != null && photo_captions != null)
        {
          String assetPath = "Photogallery_1614485570_c4c078bd35/gallery_6/" + photo_files[position];
          String title = photo_titles[position];
          String caption = photo_captions[position];

          // Reads captionsShown at creation time, so a page built after a caption toggle starts in
          // the current state.
          PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(assetPath, title, caption, captionsShown, imageCache);

          return fragment;
        }
      }

      return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
      Object o = super.instantiateItem(container, position);

      if (o != null)
      {
        PhotoViewerFragment fragment = (PhotoViewerFragment) o;

        // Clears any older reference for this position before storing the new one.
        WeakReference<Fragment> ref = fragmentCache.get(position);
        if (ref != null)
        {
          ref.clear();
        }
        fragmentCache.put(position, new WeakReference<Fragment>(fragment));
      }
      return o;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);

      WeakReference<Fragment> ref = fragmentCache.get(position);
      if (ref != null)
      {
        ref.clear();
      }
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // Both the current page and the incoming one receive the current caption state without
    // animation while the user drags.
    setFragmentCaptions(position, captionsShown, false);
    setFragmentCaptions(position + 1, captionsShown, false);
  }

  @Override
  public final void onPageSelected(int position)
  {
    pager.activeView = null;

    setFragmentCaptions(position, captionsShown, false);
  }

  @Override
  public final void onPageScrollStateChanged(int position)
  {
  }

  final class WallpaperChangeReceiver extends BroadcastReceiver
  {
    private WallpaperChangeReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // Clearing the flag keeps repeated change broadcasts from toasting again.
      if (wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Photogallery_1614485570_c4c078bd35_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Photo";
  }

  /**
   * Swaps the two unpinned detail styles for their pinned counterparts; any other style id passes
   * through unchanged.
   */
  @Override
  protected int getDetailOverridesResId()
  {
    int themeId = super.getDetailOverridesResId();

    if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    else if (themeId == R.style.DetailOverrides_UnpinnedNoImage)
      themeId = R.style.DetailOverrides_PinnedNoImage;

    return themeId;
  }

  @Override
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity()
  {
    return true;
  }

  @Override
  protected boolean isParentReachable()
  {
    return parentResolver.isParentReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled()
  {
    return true;
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    final int photoIndex = pager.getCurrentItem();

    if (photoIndex == -1)
    {
      return super.onContextItemSelected(item);
    }

    // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
    // is consumed with no action.
    switch (item.getGroupId())
    {
      case 1:
        if (wallpaperEnabled)
        {
          ensureStoragePermission();
        }

        return true;
      case 2:
        return true;
      case 3:
        if (shareEnabled)
        {
          Intent share = createShareChooser(photoIndex);

          if (share != null)
          {
            startActivity(share);
          }
        }

        return true;
      default:
        return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setToolbarTitle(R.string.Photogallery_1614485570_c4c078bd35_activity_title);

    // Saved state wins, defaulting to true when the key is absent; a fresh start uses
    // captionsEnabled.
    captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

    imageCache = ImageCache.getInstance(this);

    registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

    pager = (PhotoViewPager) findViewById(R.id.pager);

    // Converts a 16 dp gap between pages to pixels, for example 48 px at a display density of 3.0.
    pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

    pager.setAdapter(pagerAdapter);

    pager.setOnPageChangeListener(this);

    if (restoreIndexEnabled)
    {
      Bundle bundle = this.getIntent().getExtras();
      // The "index_position" extra picks the starting page without animation. A missing extra or
      // -1 leaves the pager on page 0.
      int selectedIndex = bundle != null ? bundle.getInt("index_position", -1) : -1;

      if (selectedIndex != -1)
      {
        pager.setCurrentItem(selectedIndex, false);
      }
    }

    final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

    // onDelayedAdLoad repeats this same load into the same layout.
    AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, v, menuInfo);

    menu.setHeaderTitle(R.string.photo_context_menu_title);

    if (wallpaperEnabled)
    {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }

    if (shareEnabled)
    {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null)
    {
      if (!captionsEnabled)
      {
        menu.removeItem(R.id.captions);
      }

      if (!wallpaperEnabled)
      {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (shareEnabled)
    {
      final MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);

      if (share != null)
      {
        share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (share != null)
        {
          share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          share.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();

    final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

    AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.captions:
        // The current page animates its change; the other live fragments found through
        // fragmentCache switch without animation. Pages not created yet pick up the new state in
        // getItem.
        captionsShown = !captionsShown;
        final int photoIndex = pager.getCurrentItem();

        setFragmentCaptions(photoIndex, captionsShown, true);

        for (int i = 0; i < pagerAdapter.getCount(); ++i)
        {
          PhotoViewerFragment fragment = null;

          WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
          if (ref != null)
          {
            fragment = (PhotoViewerFragment) ref.get();
          }

          if (i != photoIndex && fragment != null)
          {
            fragment.setCaptionVisible(captionsShown, false);
          }
        }

        return true;
      case R.id.set_as_wallpaper:
        ensureStoragePermission();
        return true;
      case R.id.share:
        Intent share = createShareChooser(pager.getCurrentItem());

        if (share != null)
        {
          startActivity(share);
        }

        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
  {
    switch (requestCode)
    {
      case 2:
      {
        // An empty result array, which the system sends when the request is interrupted, counts as
        // a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
          setAsWallpaper(pager.getCurrentItem());
        }

        return;
      }
      default:
      {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null)
    {
      // Read before super restores the fragments, so the field already holds the saved value when
      // they come back.
      captionsShown = savedInstanceState.getBoolean("CaptionState", true);
    }

    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);

    if (outState != null)
    {
      // The same key is read back in onCreate and in onRestoreInstanceState.
      outState.putBoolean("CaptionState", captionsShown);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  protected void setContentView()
  {
    // onCreate looks up a PhotoViewPager with id pager and a LinearLayout with id contentAdLayout
    // from this layout, and casts them to those types.
    setContentView(R.layout.photo_main);
  }
}
