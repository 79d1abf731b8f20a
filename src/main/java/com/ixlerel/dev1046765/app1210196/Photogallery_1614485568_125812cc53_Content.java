/*
 * Shows a bundled set of asset photos in a swipeable pager, one PhotoViewerFragment per entry of
 * the photo_files string array, with a caption toggle, sharing and set-as-wallpaper. The
 * position-to-asset mapping in getAssetPath and in the adapter's getItem feeds every action: share
 * copies the asset into the app's files folder and exposes it through a FileProvider. Wallpaper
 * goes from the menu through checkStoragePermission to setAsWallpaper, then setPhotoAs, which
 * copies the asset to Pictures, resolves a media-store uri and offers an ATTACH_DATA chooser. The
 * captionsVisible flag is shared by the menu, page-change callbacks, the adapter and saved state.
 * The wallpaperSetPending flag links the direct wallpaper write to the receiver registered in
 * onCreate and unregistered in onDestroy.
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

public class Photogallery_1614485568_125812cc53_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Created in onCreate; its fragmentCache is walked by the caption toggle to update pages that
	 * are already alive.
	 */
	PhotoPagerAdapter pagerAdapter;
	/**
	 * Its current item chooses the photo for wallpaper, share and context-menu actions, including
	 * when a permission grant arrives later.
	 */
	PhotoViewPager viewPager;
	int lastPosition = -1;
	/**
	 * Never changed in the shown code, so onCreate always honours the index_position extra of the
	 * starting intent.
	 */
	private boolean applyIntentIndex = true;
 /**
  * Fixed when the activity is constructed; when false the wallpaper menu and context items are not
  * offered and both setAsWallpaper and setPhotoAs return at once.
  */
 private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

	/**
	 * When false the share menu item is not added, the share context item is not offered and both
	 * share builders return null.
	 */
	private boolean shareEnabled = true;

	/**
	 * Removes the captions menu item when false and is the caption state used when there is no
	 * saved bundle.
	 */
	private boolean captionsEnabled = true;

	/**
	 * One instance kept in a field so that the object registered in onCreate is the same one
	 * onDestroy unregisters.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Only wallpaper changes started from this screen set this, so other wallpaper changes show no
	 * toast.
	 */
	private boolean wallpaperSetPending = false;

	/**
	 * Current state of captions display.
	 */
	private boolean captionsVisible = captionsEnabled;

	/**
	 * Obtained in onCreate before the adapter exists and handed to every fragment from getItem;
	 * null until then.
	 */
	private ImageCache imageCache = null;

	private Uri copyPhotoToPictures(int position, boolean asWallpaper) {
		final String assetPath = getAssetPath(position);
		if (assetPath == "")
		{
			return null;
		}

		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null)
		{
			return null;
		}

		String assetFileName = assetUri.getLastPathSegment();
		String name = assetFileName;
		String extension = assetFileName == null || assetFileName.lastIndexOf(".") < 0 ? ".jpg" : assetFileName.substring(assetFileName.lastIndexOf("."));
		// For wallpaper the base name is always "wallpaper" with the asset's extension, or ".jpg"
		// when it has none, for example "p1.png" gives wallpaper.png.
		if (asWallpaper)
		{
			if (assetFileName == null || assetFileName.lastIndexOf(".") < 0)
			{
				name = "wallpaper";
				extension = ".jpg";
			}
			else
			{
				name = "wallpaper";
				extension = assetFileName.substring(assetFileName.lastIndexOf("."));
			}
		}
		else
		{
			if (assetFileName == null || "".equals(assetFileName))
			{
				name = "image";
				extension = ".jpg";
			}
		}

		File folderPath;
		// getExternalStoragePublicDirectory exists from API 8, so older builds build the same path
		// by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			folderPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
		}
		else
		{
			String folderName = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Travel boat";
			folderPath = new File(folderName);
		}

		// Create the target folder
		if (!folderPath.exists())
			folderPath.mkdirs();

		File outputFile = null;
		Uri outputUri = null;
		String outputFileUri = folderPath.getAbsolutePath();
		if (outputFileUri != null)
		{
			outputFileUri = buildUniqueFileUri(outputFileUri, name, extension);
		}
		if (outputFileUri != null)
		{
			outputUri = Uri.parse(outputFileUri);
			if (outputUri != null)
			{
				outputFile = new File(outputUri.getPath());
			}
		}

		if (outputFile != null)
		{
			try
			{
				// openFd works only for assets stored uncompressed in the package; otherwise it
				// throws an IOException, which the catch below turns into a null result.
				AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
				copyAssetToFile(afd, outputFile);

				// since the content has been changed send broadcast to MediaScanner
				final Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
				sendBroadcast(scanIntent);
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				// A null result makes setPhotoAs show the failure toast and stop.
				outputUri = null;
			}
		}
		return outputUri;
	}

	/**
	 * Finds the media-store row whose DATA column equals the file's path and returns
	 * .../images/media/<id>. If there is no row yet, for example because the scan has not
	 * finished, it inserts one holding only the path. Returns null when the file is absent.
	 */
	private static Uri getMediaUri(Context context, File file)
	{
		// Matches on the absolute path because the DATA column holds full file paths; only _ID is
		// fetched.
		final String path = file.getAbsolutePath();
		final Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path }, null);
		Uri uri = null;
		if (cursor != null && cursor.moveToFirst())
		{
			// Only the first matching row is used; the cursor is closed before the uri is built.
			final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			final Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			uri = Uri.withAppendedPath(baseUri, String.valueOf(id));
		}
		else
		{
			if (cursor != null) cursor.close();
			if (file.exists())
			{
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				// Returns the new row's uri, or whatever the resolver returns when the insert is
				// refused.
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			else
			{
				return null;
			}
		}
		return uri;
	}

	private static String buildUniqueFileUri(String folderPath, String name, String extension)
	{
		String outputUri = "";
		String fileName = name + extension;
		File outputFile = new File(folderPath, fileName);
		int counter = 0;
		while (outputFile.exists())
		{
			counter++;
			fileName = name + counter + extension;
			outputFile = new File(folderPath, fileName);
		}
		outputUri = "file://" + folderPath + File.separator + fileName;
		return outputUri;
	}

/**
 * Set on each call to checkStoragePermission and read by the rationale dialog's positive-button
 * handler.
 */
private int storagePermissionCode;

/**
 * If write permission is already held, the wallpaper is set at once. Otherwise permission is
 * requested, after a rationale dialog when the system asks for one, and the wallpaper is set from
 * onRequestPermissionsResult on grant.
 */
private void checkStoragePermission()
{
 // This code must stay equal to the literal 2 used in the direct request below and in
 // onRequestPermissionsResult; a mismatch means a grant never sets the wallpaper.
 storagePermissionCode = 2;
 
	int writeExtPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	if (writeExtPermission != PackageManager.PERMISSION_GRANTED)
	{
		// The platform returns true here only after an earlier denial, so a first request goes
		// straight to the system prompt below.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					switch (which)
					{
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Photogallery_1614485568_125812cc53_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									storagePermissionCode);
							break;
					}
				}
			};

			String message = getString(R.string.file_save_permission_request);
			showPermissionRationale(message, listener);
			return;
		}
		else
		{
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					2);
		}
	}
	else
	{
		// Permission is already held, so the wallpaper is applied to the page showing now.
		setAsWallpaper(viewPager.getCurrentItem());
	}
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
{
	switch (requestCode)
	{
		case 2:
			// Only one permission is requested, so only the first result matters. The current page
			// is read at grant time.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				int position = viewPager.getCurrentItem();
				setAsWallpaper(position);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
	}
}

/**
 * instantiateItem returns the pager's existing fragment for position or creates one. Out-of-range
 * positions are ignored, so callers may pass position + 1 on the last page.
 */
private void refreshFragment(int position, boolean showCaption, boolean animate)
{
	// Guarding against the adapter count keeps instantiateItem from being asked for a page that
	// does not exist.
	if (position >= 0 && position < pagerAdapter.getCount())
	{
		// The cast holds because getItem only ever creates PhotoViewerFragment instances.
		PhotoViewerFragment selectedFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
		if (selectedFragment != null)
		{
			selectedFragment.setCaptionVisible(showCaption, animate);
		}
	}
}

	/**
	 * Create target file and copy all available bytes from given asset.
	 *
	 * @param afd  source asset file descriptor
	 * @param file target file with appropriate extension and path
	 * @throws IOException
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException
	{
		// Copies in 8 KB chunks until read returns -1. Closing the buffered output stream in
		// finally flushes its last bytes, so an error there is rethrown like a copy error.
		byte[] buffer = new byte[8192];
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try
		{
			inputStream = new BufferedInputStream(afd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			int readBytes;
			while ((readBytes = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, readBytes);
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw ex;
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
			catch (IOException ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * The same listener goes to both dialog buttons; it requests the permission only for
	 * BUTTON_POSITIVE.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener)
	{
		// Both buttons share one listener, so Cancel, like dismissing the dialog, leaves the
		// permission unrequested and nothing else happens.
		new android.support.v7.app.AlertDialog.Builder(Photogallery_1614485568_125812cc53_Content.this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create().show();
	}

	/**
	 * Copies the photo into the app's files folder and builds a send intent for it.
	 *
	 * @return share intent, or null if sharing is disabled for the APK or the photo could not be copied.
	 */
	private Intent createShareIntent(int position)
	{
		// Checked here too so a direct call does no copying when sharing is off.
		if (!shareEnabled) return null;

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		String assetPath = getAssetPath(position);
		if (assetPath != "")
		{
			// The extension comes from the last dot of the full asset path; with no dot it is
			// empty and the copy has no extension.
			String ext = assetPath.lastIndexOf(".") < 0 ? "" : assetPath.substring(assetPath.lastIndexOf("."));
			// The name is the current time in milliseconds plus the asset's extension, for example
			// 1500000000000.jpg, so shares made at different times do not overwrite each other.
			String fileName = System.currentTimeMillis() + ext;
			// The copy lives in app-private storage; the FileProvider uri below is what makes it
			// readable to the receiving app.
			File shareFile = new File(getFilesDir(), fileName);
// Create a new file and place it into the files dir.
			try (InputStream myInput = getAssets().open(assetPath);
					FileOutputStream myOutput = new FileOutputStream(shareFile))
			{
				byte[] buffer = new byte[1024];
				int length;
				// Reads at most 1024 bytes per pass and stops when read returns no more bytes.
				while ((length = myInput.read(buffer, 0, 1024)) > 0)
				{
					myOutput.write(buffer, 0, length);
				}
				// The authority is the package name plus ".provider" and has to match the provider
				// the app declares. The read grant lets the receiving app open the content uri.
				Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
						getPackageName() + ".provider", shareFile);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
// Pass share intent a File->Uri so it includes it
				shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
				return shareIntent;
			}
			catch (Exception e)
			{
				// Any failure, including an IO error or getUriForFile refusing a path outside the
				// provider's configured roots, yields null so the caller starts nothing.
				return null;
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a chooser with the share_using title; a null from
	 * createShareIntent passes through so callers skip startActivity.
	 */
	private Intent createShareChooser(int position)
	{
		if (!shareEnabled) return null;
		Intent shareIntent = createShareIntent(position);
		if (shareIntent != null)
		{
			return Intent.createChooser(shareIntent, getString(R.string.share_using));
		}
		else
		{
			return null;
		}
	}

	/**
	 * Maps a pager position to its asset path, for example entry "p1.jpg" becomes
	 * "Photogallery_1614485568_125812cc53/gallery_5/p1.jpg". Returns "" for an out-of-range
	 * position, and callers test for "".
	 */
	private String getAssetPath(int position)
	{
		// The array is read from resources on every call; an empty entry is treated like an
		// out-of-range position.
		String files[] = getResources().getStringArray(R.array.Photogallery_1614485568_125812cc53_photo_files);
		if (position >= 0 && position < files.length && !files[position].equals(""))
		{
			return "Photogallery_1614485568_125812cc53/gallery_5/" + files[position];
		}
		else
		{
			return "";
		}
	}

	/**
	 * Reached after storage permission is held, either directly or from
	 * onRequestPermissionsResult.
	 */
	private void setAsWallpaper(int position)
	{
if (!wallpaperEnabled) return;

		// From API 9 this always goes through the chooser in setPhotoAs. Writing the stream
		// directly happens only on older builds without chooser support.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserRequired())
		{
			setPhotoAs(position);
		}
		else
		{
			String assetPath = getAssetPath(position);
			if (assetPath != "")
			{
				try
				{
					// Set before setStream so the WALLPAPER_CHANGED broadcast it triggers finds
					// the flag and shows the success toast; cleared again when the asset cannot be
					// opened.
					wallpaperSetPending = true;
					try (InputStream ims = getResources().getAssets().open(assetPath))
					{
						WallpaperManager manager = WallpaperManager.getInstance(this);
						// setStream replaces the system wallpaper with the decoded asset bytes;
						// the receiver then reports success.
						manager.setStream(ims);
					}
					getActivityTitleForAnalytics();
				}
				catch (IOException ex)
				{
					// Cleared so that a later wallpaper change made elsewhere does not show this
					// screen's success toast.
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Copies the photo to Pictures, resolves its media-store uri and offers an ATTACH_DATA
	 * chooser. When no activity handles it, this uses the WallpaperSupport fallback if there is
	 * one, otherwise it writes the wallpaper directly.
	 */
	private void setPhotoAs(int position)
	{
	// Second guard so callers other than setAsWallpaper also respect the flag.
	if (!wallpaperEnabled) return;
		
		String assetPath = getAssetPath(position);
		if (assetPath != "")
		{
			// wallpaperEnabled is always true past the guard above, so the copy is always named
			// "wallpaper" plus the asset's extension.
			Uri fileUri = copyPhotoToPictures(position, wallpaperEnabled);
			if (fileUri == null)
			{
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			// fileUri uses the file scheme, so getPath yields the absolute path the media store
			// was told about.
			File imageFile = new File(fileUri.getPath());
			Uri mediaUri = getMediaUri(this, imageFile);

			if (mediaUri != null)
			{
				// ATTACH_DATA with a media-store content uri lets the user pick an app, such as a
				// wallpaper or contact picker, to apply the image; the "mimeType" extra repeats
				// the type for handlers that read it.
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				// Added so the chooser can be started as its own task.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();

				try
				{
					// Throws ActivityNotFoundException when nothing can handle the chooser, which
					// leads to the fallbacks below.
					startActivity(chooserIntent);
				}
				catch (ActivityNotFoundException ex)
				{
					if (WallpaperSupport.hasFallback())
					{
						WallpaperSupport.showFallback(this);
					}
					else
					{
						try
						{
							if (assetPath != "")
							{
								try
								{
									// Same direct write as the older-build path in setAsWallpaper,
									// with the flag set first so the receiver shows the success
									// toast.
									wallpaperSetPending = true;
									try (InputStream ims = getResources().getAssets().open(assetPath))
									{
										WallpaperManager manager = WallpaperManager.getInstance(this);
										manager.setStream(ims);
									}
									getActivityTitleForAnalytics();
								}
								catch (IOException e)
								{
									wallpaperSetPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						}
						catch (NullPointerException e)
						{
							// ignore null pointers
						}
					}
				}
			}
		}
	}

	/**
	 * Runs after onStart and sets the same value onCreate already read from the bundle.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// The key must match the one written in onSaveInstanceState.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Called repeatedly while a drag is in progress, so the page being revealed matches the
	 * caption state before it settles.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Applies the current caption state to the page at position and the page after it.
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageScrollStateChanged(int position)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		viewPager.activeView = null;
		refreshFragment(position, captionsVisible, false);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		// Type label reported to the base activity's analytics.
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1614485568_125812cc53_activity_title);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected int getDetailOverridesResId()
	{
		int resId = super.getDetailOverridesResId();
		// Photo pages always use the pinned variant of the detail overrides style; any other style
		// passes through unchanged.
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
			resId = R.style.DetailOverrides_PinnedNoImage;
		return resId;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		// do not handle custom window color
		return false;
	}

	/**
	 * Static, so one helper is shared by every instance of this screen.
	 */
	static private AndromoActivity.ActivityHelper parentChecker = new AndromoActivity.ActivityHelper();

	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1614485568_125812cc53_activity_title);

		// initialize actual default value from the saved Bundle
		captionsVisible = savedInstanceState != null
				? savedInstanceState.getBoolean("CaptionState", true)
				: captionsEnabled;

		// Must come before the adapter is created so that getItem passes a non-null cache to each
		// fragment.
		imageCache = ImageCache.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy. Dropping either side leaks the receiver or
		// makes unregister throw IllegalArgumentException.
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = (PhotoViewPager) findViewById(R.id.pager);

		// A 16 dp gap between pages converted to pixels, for example 32 px at density 2.0.
		viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
		viewPager.setAdapter(pagerAdapter);
		// Registered before the jump below, so that jump also reaches onPageSelected and refreshes
		// the caption of the target page.
		viewPager.setOnPageChangeListener(this);

		if (applyIntentIndex)
		{
			Bundle extras = getIntent().getExtras();
			// A missing extra or -1 keeps the first page. Passing false jumps straight to the page
			// without animating.
			int position = extras != null ? extras.getInt("index_position", -1) : -1;
			if (position != -1)
			{
				// An index at or beyond the photo count is clamped by ViewPager to the last page.
				viewPager.setCurrentItem(position, false);
			}
		}

		LinearLayout layout = ((LinearLayout) findViewById(R.id.contentAdLayout));
		// Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call later.
		AdLoader.loadAd(this, layout, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Must not run twice, since a second unregister of the same receiver throws
		// IllegalArgumentException.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Items for features that are switched off are removed after inflating, so the XML menu
		// may declare them all.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			if (!captionsEnabled)
				menu.removeItem(R.id.captions);
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
		if (shareEnabled)
		{
			// The share item is added in code with id R.id.share, the id onOptionsItemSelected
			// matches.
			MenuItem mi = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (mi != null)
			{
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				if (mi != null)
				{
					mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					mi.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.captions:
				// Flips the shared state, for example true to false, before any page reads it.
				captionsVisible = !captionsVisible;
				int dataPosition = viewPager.getCurrentItem();
				refreshFragment(dataPosition, captionsVisible, true);
				// Other live cached pages take the new state without animation. Pages created
				// later get captionsVisible through getItem.
				for (int i = 0; i < pagerAdapter.getCount(); i++)
				{
					Fragment cached = null;
					// Positions whose fragment was destroyed or collected have a cleared reference
					// and yield null, so they are skipped.
					WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
					if (ref != null)
					{
						cached = ref.get();
					}
					PhotoViewerFragment f = (PhotoViewerFragment) cached;
					if (i != dataPosition && f != null)
					{
						f.setCaptionVisible(captionsVisible, false);
					}
				}
				return true;

			case R.id.set_as_wallpaper:
				// Permission is checked first; the wallpaper is set only once write access is
				// held.
				checkStoragePermission();
				return true;

			case R.id.share:
				// The share always uses the page on screen when the item is tapped.
				int position = viewPager.getCurrentItem();
				Intent shareChooser = createShareChooser(position);
				if (shareChooser != null)
				{
					startActivity(shareChooser);
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
		{
			// Group ids are what onContextItemSelected switches on: 1 for wallpaper, 3 for share.
			// Only these two groups are added here.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int position = viewPager.getCurrentItem();
		// Falls through to the default handling if the pager reports no current page.
		if (position == -1)
			return super.onContextItemSelected(item);

		switch (item.getGroupId())
		{
			case 1: // set as wallpaper
				if (wallpaperEnabled)
				{
					checkStoragePermission();
				}
				return true;
			case 2:
				// Group 2 is consumed with no action; this menu never adds items in that group.
				return true;
			case 3: // share photo
				if (shareEnabled)
				{
					// The flag is checked here as well as when the menu was built.
					Intent shareIntent = createShareChooser(position);
					if (shareIntent != null)
					{
						startActivity(shareIntent);
					}
				}
				return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
		{
			// "CaptionState" is read back in onCreate and onRestoreInstanceState with a default of
			// true.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	/**
	 * Implements {@link BroadcastReceiver} for receiving
	 * {@link Intent#ACTION_WALLPAPER_CHANGED WALLPAPER_CHANGED} intents. When a wallpaper changes
	 * we check the 'Set as wallpaper' flag and display the message.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The inner class reads the activity's flag; resetting it after one toast makes later
			// wallpaper changes silent.
			if (wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		LinearLayout layout = ((LinearLayout) findViewById(R.id.contentAdLayout));
		AdLoader.loadAd(this, layout, AdConfig.AdPlacement.CONTENT);
	}

	/**
	 * Pager adapter that keeps weak references to the fragments it has instantiated.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keyed by page position; weak references let destroyed fragments be collected while live
		 * ones stay reachable for the caption toggle.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position)
		{
			Resources resources = getResources();
			if (resources != null)
			{
				// All three arrays are indexed with the same position, and getCount takes its size
				// from photo_files, so titles and captions need at least as many entries as
				// photo_files.
				String[] images = resources.getStringArray(R.array.Photogallery_1614485568_125812cc53_photo_files);
				String[] titles = resources.getStringArray(R.array.Photogallery_1614485568_125812cc53_photo_titles);
				String[] captions = resources.getStringArray(R.array.Photogallery_1614485568_125812cc53_photo_captions);
				if (images != null && titles != null && captions != null)
				{
					// The fragment gets the same folder prefix that getAssetPath uses, plus the
					// caption state at creation time.
					return PhotoViewerFragment.newInstance("Photogallery_1614485568_125812cc53/gallery_5/"
															 + images[position]
															 , titles[position]
															 , captions[position]
															 , captionsVisible, imageCache);
				}
			}
			// Returned only when resources or one of the arrays is unavailable.
			return null;
		}

		@Override
		public int getCount()
		{
			// The page count is the length of photo_files, read fresh on each call.
			return getResources().getStringArray(R.array.Photogallery_1614485568_125812cc53_photo_files).length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			// Clears the weak reference so the caption loop skips the destroyed page; the map
			// entry itself is kept.
			WeakReference<Fragment> ref = fragmentCache.get(position);
			if (ref != null)
			{
				ref.clear();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Fragments come only from getItem, so the cast to PhotoViewerFragment below holds.
			Object created = super.instantiateItem(container, position);
			if (created != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment) created;
				// super may hand back the fragment already held for position, so any older
				// reference is dropped and replaced with the current one.
				WeakReference<Fragment> ref = fragmentCache.get(position);
				if (ref != null)
				{
					ref.clear();
				}
				fragmentCache.put(position, new WeakReference<Fragment>(fragment));
			}
			return created;
		}
	}
}
