/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * with captions, sharing and a set-as-wallpaper action. Pages come from three parallel string
 * arrays (file names, titles, captions) indexed by page position, and the adapter keeps weak
 * references to live pages so the caption toggle can reach them. Sharing copies the current asset
 * into internal storage and hands it out through a FileProvider URI. Setting the wallpaper first
 * checks storage write permission, then copies the asset into a public Pictures subfolder,
 * resolves its MediaStore URI and offers an ATTACH_DATA chooser. A wallpaper-change receiver,
 * registered in onCreate and unregistered in onDestroy, confirms direct wallpaper sets, and
 * caption visibility survives recreation under the "CaptionState" key.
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
import android.content.res.AssetManager;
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

public class Photogallery_1614485565_6f4f8e039f_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so one helper is shared by every instance of this activity; it is used only by
	 * isParentReachable.
	 */
	private static ActivityHelper activityHelper = new ActivityHelper();
	/**
	 * Set to 2 in checkStoragePermission and used by the rationale dialog's request;
	 * onRequestPermissionsResult matches the literal 2, so both values must stay equal.
	 */
	private int permissionRequestCode;
	/**
	 * A FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved
	 * state, which is why live pages are tracked through weak references.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		
		/**
		 * Maps page position to the fragment last instantiated there; the references are weak so
		 * this map never keeps a destroyed fragment alive, and the caption toggle reads it to
		 * reach pages other than the current one.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			Resources res = getResources();
			if (res != null) {
				final String[] photoFiles = res.getStringArray(R.array.Photogallery_1614485565_6f4f8e039f_photo_files);
				final String[] photoTitles = res.getStringArray(R.array.Photogallery_1614485565_6f4f8e039f_photo_titles);
				final String[] photoCaptions = res.getStringArray(R.array.Photogallery_1614485565_6f4f8e039f_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					f = PhotoViewerFragment.newInstance
							("Photogallery_1614485565_6f4f8e039f" + "/" + "gallery_3" + "/" + photoFiles[position],
									photoTitles[position], photoCaptions[position], captionsVisible,
									imageCache);
				}
			}
			
			return f;
		}

		@Override
		public int getCount() {
			Resources res = getResources();
			String[] photoFiles = res.getStringArray(R.array.Photogallery_1614485565_6f4f8e039f_photo_files);
			return photoFiles.length;
		}
		
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        super.destroyItem(container, position, object);
	        // remove reference (no strong reference anymore)
	        WeakReference<Fragment> ref = fragmentRefs.get(position);
	        if (ref != null) {
	        	ref.clear();
	        }
	    }
	    
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	    	Object o = super.instantiateItem(container, position);
	    	
	        if (o != null) {
	            // save reference in map
	            PhotoViewerFragment f = (PhotoViewerFragment) o;

	            WeakReference<Fragment> ref = fragmentRefs.get(position);
	            if (ref != null) {
	            	ref.clear();
	            }
	            // put new reference into map
	            fragmentRefs.put(position, new WeakReference<Fragment>(f));
	        }

	        return o;
	    }
		
	}
	
	int lastPosition = -1;
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	
	/**
	 * When true, onCreate opens the pager at the "index_position" intent extra.
	 */
	private boolean handleIndexExtra = true; // false and this works like a static photo gallery, defaulting to first photo
	/**
	 * Gates the wallpaper options-menu item, the wallpaper context-menu entry and both wallpaper
	 * methods.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
	/**
	 * Set true just before WallpaperManager.setStream and reset on IOException or when the
	 * receiver sees a wallpaper change, so the success toast appears only for a wallpaper set
	 * directly by this activity.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Starts from captionsEnabled; onCreate and onRestoreInstanceState replace it with the saved
	 * value.
	 */
	private boolean captionsVisible = captionsEnabled;
	private ImageCache imageCache = null;

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected int getDetailOverridesResId() {
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
			resId = R.style.DetailOverrides_PinnedNoImage;
		return resId;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Photogallery_1614485565_6f4f8e039f_activity_title);
    	
    	// A saved state without the key defaults to visible; a fresh start uses captionsEnabled.
    	captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
    	
    	// Must be set before the adapter is attached, because getItem hands imageCache to every
    	// new fragment.
    	imageCache = ImageCache.getInstance(this);
		
		// Any wallpaper change is delivered to WallpaperSetReceiver, which only reacts while
		// wallpaperSetPending is true.
		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, intentFilter);
    	
    	pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16 dp to pixels for the gap between pages; for example a display density of 2.0
		// gives 32 px, with the cast truncating any fraction.
		int margin = (int) TypedValue.applyDimension (
					TypedValue.COMPLEX_UNIT_DIP, 
					16,
					getResources().getDisplayMetrics());
		pager.setPageMargin(margin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		// An absent extra or a missing key leaves -1 and the pager stays on page 0; otherwise it
		// jumps without animation.
		if (handleIndexExtra) {
			int initialIndex = -1;
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                initialIndex = extras.getInt("index_position", -1);
            }
            
            if (initialIndex != -1)
                pager.setCurrentItem(initialIndex, false);
		}
		
		// The same ad placement is loaded again in onDelayedAdLoad.
		final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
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
    public void onStop() {
    	super.onStop();
    }

    @Override
    public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperChangeReceiver);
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
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
	    	if (!captionsEnabled)
	    		menu.removeItem(R.id.captions);
	    	
	    	if (!wallpaperEnabled)
	        	menu.removeItem(R.id.set_as_wallpaper);
        }
    	        
    	if (shareEnabled) {
	    	final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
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
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.captions: {
			// The current page is updated with show set to true and every other live page with
			// false; pages created later pick up the flag from getItem.
			captionsVisible = !captionsVisible;
			
			// update current page view captions 
			int currentPage = pager.getCurrentItem();
			updateFragmentCaptions(currentPage, captionsVisible, true);
			
			// reset flag on remaining fragments
            for (int idx = 0; idx < pagerAdapter.getCount(); idx++) {
            	Fragment cached = null;
            	WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(idx);
            	if (ref != null) {
            		cached = ref.get();
            	}
            	PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
            	if (idx != currentPage && fragment != null) {
            		fragment.setCaptionVisible(captionsVisible, false);
            	}
            }
			return true;
		}
		case R.id.set_as_wallpaper: {
			// Wallpaper setting always passes through the storage permission check first.
			checkStoragePermission();
			return true;
		}
		case R.id.share: {			
			// A null chooser (share disabled, empty path or failed copy) means nothing is started.
			final int index = pager.getCurrentItem();
			final Intent shareIntent = createShareChooser(index);
			if (shareIntent != null)
				startActivity(shareIntent);
			return true;
		}
		}
        return super.onOptionsItemSelected(item);
	}
	
	// Pager scrolled: refresh captions on the visible pages
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe the page at position and the next one are both partly visible, so both
		// are refreshed; position + 1 past the last page is ignored by the range check in
		// updateFragmentCaptions.
		updateFragmentCaptions(position, captionsVisible, false);
		updateFragmentCaptions(position + 1, captionsVisible, false);
	}

	// Page selected
	@Override
	public final void onPageSelected(int position) {
		// Clears the pager's activeView before refreshing the newly selected page's captions.
		pager.activeView = null;
		updateFragmentCaptions(position, captionsVisible, false);
	}

	// Scroll state changed
	@Override
	public final void onPageScrollStateChanged(int state) {
		return;
	}
	
	private void updateFragmentCaptions(int position, boolean visible, boolean show) {		
		// Out-of-range positions are ignored; for example, with 5 photos position 5 is skipped. In
		// range, instantiateItem returns the existing page or creates it.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null)
				fragment.setCaptionVisible(visible, show);
		}
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
	    menu.setHeaderTitle(R.string.photo_context_menu_title);
	    if (wallpaperEnabled)
	    	menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	    if (shareEnabled)
	    	menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
    	// Group 2 is consumed without any action; unknown groups fall through to the superclass.
    	final int index = pager.getCurrentItem();
		if (index != -1) {
			switch (item.getGroupId()) {
			case 1: {
				if (wallpaperEnabled)
					checkStoragePermission();
				return true;
			}
			case 2: {
				return true;
			}
			case 3: {
				if (shareEnabled) {
					final Intent intent = createShareChooser(index);
					if (intent != null)
						startActivity(intent);
				}
				return true;
			}
			}
		}
		return super.onContextItemSelected(item);
    }
	
	/**
	 * Three outcomes: if permission is already granted the current page is set as wallpaper at
	 * once; if a rationale is due a dialog is shown and only its OK button requests permission;
	 * otherwise permission is requested directly. Both request paths come back through
	 * onRequestPermissionsResult with code 2.
	 */
	private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            	showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE)
							ActivityCompat.requestPermissions(Photogallery_1614485565_6f4f8e039f_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
					}
            	});
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
    		int index = pager.getCurrentItem();
    		setAsWallpaper(index);
        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode,  String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case 2: {
	            // An empty result array, as on a cancelled request, or a denial does nothing; the
	            // page used is whichever is current when the result arrives.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        		int index = pager.getCurrentItem();
	        		setAsWallpaper(index);
	            }
	            return;
	        }
	        default: {
	        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        }
	    }

	}
	
	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // The same listener serves both buttons, so it must check which button was pressed.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }
	
	/**
	 * Returns the asset-relative path of the photo, or "" for an out-of-range index or a blank
	 * file entry; callers test for "" before opening assets.
	 */
	private String getPhotoPath(int index) {
		Resources res = getResources();
		final String[] photoFiles = res.getStringArray(R.array.Photogallery_1614485565_6f4f8e039f_photo_files);
		if (index >= 0 && index < photoFiles.length) {
			if (!photoFiles[index].equals("")) {
				return "Photogallery_1614485565_6f4f8e039f" + "/" + "gallery_3" + "/" + photoFiles[index];
			}
		}
		
		return "";
	}
	
	/**
	 * Copies the asset into the app's internal files directory under the current time in
	 * milliseconds plus the original extension, for example 12345.png, then shares it through a
	 * FileProvider URI with a read grant. The authority is the package name plus ".provider". Any
	 * exception during copy or URI lookup yields null.
	 */
	private Intent buildShareIntent(int index) {
        if (!shareEnabled)
            return null;
		
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		final String path = getPhotoPath(index);
		if (path != "") {
            // The extension keeps its dot: "boat.png" gives ".png", and a path without a dot gives
            // an empty extension.
            final String extension = path.lastIndexOf(".") < 0 ? "" : path.substring(path.lastIndexOf("."));
            final String timestamp = String.valueOf(System.currentTimeMillis());
            final File imageFile = new File(getFilesDir(), timestamp + extension);
			try (InputStream shareStream = getAssets().open(path);
					FileOutputStream out = new FileOutputStream(imageFile)) {
                final byte buf[] = new byte[1024];
                int len;
                // The copy stops on the first read that returns 0 or -1.
                while ((len = shareStream.read(buf, 0, buf.length)) > 0)
                    out.write(buf, 0, len);

                Uri contentUri =
                        FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                return shareIntent;
            } catch (Exception e) {
                return null;
            }
		}
		
		return null;
	}

	private Intent createShareChooser(int index) {
        if (!shareEnabled)
            return null;

		final Intent shareIntent = buildShareIntent(index);
		if (shareIntent != null)
			return Intent.createChooser(shareIntent, getString(R.string.share_using));
		
		return null;
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1614485565_6f4f8e039f_activity_title);
	}

	private void setWallpaperViaIntent(int index) {
    	
    	if (!wallpaperEnabled)
    		return;

		final String path = getPhotoPath(index);
		if (path != "") {
			final Uri uri = savePhotoToStorage(index, wallpaperEnabled);
			if (uri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			// The saved URI uses the file scheme, so getPath yields the absolute path that
			// findMediaUri matches against the MediaStore DATA column.
			final File contentFile = new File(uri.getPath());
			final Uri photoUri = findMediaUri(this, contentFile);
			if (photoUri != null) {
				final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(photoUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// Read and write grants let the receiving app access the MediaStore entry.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getActivityTitleForAnalytics();
				
				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException e) {
					if (WallpaperSupport.hasFallback()) {
						WallpaperSupport.showFallback(this);
					}
					else {
						// No activity handles the chooser; set the wallpaper directly
						try {
							if (path != "") {
								try {
									// Raised before setStream so the wallpaper-change broadcast
									// triggers the success toast; an IOException lowers it again.
									wallpaperSetPending = true;
									try (InputStream in = getResources().getAssets().open(path)) {
										WallpaperManager wpm = WallpaperManager.getInstance(this);
										wpm.setStream(in);
									}
									
									getActivityTitleForAnalytics();
								} catch (IOException ioe) {
									wallpaperSetPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException ex) {}
					}
						
				}
			}
			
		}
	}
	
	private void setAsWallpaper(int index) {
		
		if (!wallpaperEnabled)
			return;
		
		// From API level 9 upward, or whenever WallpaperSupport requires a chooser, the intent
		// path is used; the direct WallpaperManager path runs only on older versions without that
		// requirement.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
				|| WallpaperSupport.isChooserRequired()) {
			setWallpaperViaIntent(index);
		}
		else {
			final String path = getPhotoPath(index);
			if (path != "") {
				try {
	
					wallpaperSetPending = true;
					try (InputStream in = getResources().getAssets().open(path)) {
						WallpaperManager wpm = WallpaperManager.getInstance(this);
						wpm.setStream(in);
					}
					
					getActivityTitleForAnalytics();
					
				} catch (IOException e) {
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	private Uri savePhotoToStorage(int index, boolean isUsedAsWallpaper) {
		
		Uri uri = null;
		final String imagePath = getPhotoPath(index);
		if (imagePath != "") {
			final Uri imageUri = Uri.parse(imagePath);
			if (imageUri != null) {
	            // The extension is the dotted suffix of the name; for example, "boat.png" gives
	            // ".png". For wallpaper, the name becomes "wallpaper", so the file is named
	            // wallpaper.png.
	            String fileName = imageUri.getLastPathSegment();
	            String extension = fileName == null || fileName.lastIndexOf(".") < 0 ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));
		        if (isUsedAsWallpaper) {
		        	if (fileName != null && fileName.lastIndexOf(".") >= 0) {
		        		int dot = fileName.lastIndexOf(".");
		        		extension = fileName.substring(dot);
		        		fileName = "wallpaper";
		        	} else {
		        		fileName = "wallpaper";
		        		extension = ".jpg";
		        	}
		        } else if (fileName == null || "".equals(fileName)) {
		        	fileName = "image";
		        	extension = ".jpg";
		        }
		        
				// Get storage dir
	            File dir = null;
	            // API level 8 and above use the public Pictures directory; earlier versions build
	            // the same location from the external storage root.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	             dir = new File(
	                 Environment.getExternalStoragePublicDirectory(
	                     Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
	            }
	            else {
	                dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Travel boat");
	            }
	            
	            if (!dir.exists()) {
	                dir.mkdirs();
	            }
	            
	            // Try to save the image to storage
	            String filePath = dir.getAbsolutePath();
				if (filePath != null) {
					// Appends a counter to the name if the file already exists; see uniqueFileUri.
					filePath = uniqueFileUri(filePath, fileName, extension);
				}
				
	            if (filePath != null) {
					uri = Uri.parse(filePath);
	            	if (uri != null) {
		            	final File image = new File(uri.getPath());
						if (image != null) {
							try {
								final AssetManager am = getResources().getAssets();
								final AssetFileDescriptor fd;
								// openFd only works for assets stored uncompressed in the APK. An
								// IOException is logged, and null is returned.
								fd = am.openFd(imagePath);
								copyAssetToFile(fd, image);
								// Asks the media scanner to index the new file so it appears in
								// the device gallery.
								final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				            	sendBroadcast(mediaScanIntent);
				            	
							} catch (IOException e) {
								e.printStackTrace();
								uri = null;
							}
						}
	            	}
				}
		        
			}
		}
		return uri;
	}
	
	/**
	 * Copies the asset through buffered streams in 8 KB chunks; an IOException is printed and
	 * rethrown to the caller, and both streams are closed in the finally block.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
		  in = new BufferedInputStream(assetFd.createInputStream());
		  out = new BufferedOutputStream(new FileOutputStream(dest));

		  byte[] buf = new byte[8192];
		  int len;
		  while ((len = in.read(buf)) != -1) {
		    out.write(buf, 0, len);
		  }
		}
		catch (IOException io) {
		  io.printStackTrace();
		  throw io;
		}
		finally {
		  try {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		  }
		  catch (IOException io) {
			io.printStackTrace();
		    throw io;
		  }
		}
	}
	
	private static String uniqueFileUri(String path, String filepart, String extension) {
        File file;
        String result = filepart + extension;

        int index = 0;

        file = new File(path, result);
        while (file.exists()) {
            index++;
            result = filepart + index + extension;
            file = new File(path, result);
        }
        
        return "file://" + path + File.separator + result;
    }
	
    /**
     * Looks up the image row whose DATA column equals the file's absolute path and returns its
     * content URI built from _id. With no match but an existing file, a new row holding only DATA
     * is inserted and its URI returned; a missing file gives null. The cursor is closed on every
     * branch.
     */
    private static Uri findMediaUri(Context context, File file) {

        final String path = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.ImageColumns._ID},
            MediaStore.Images.ImageColumns.DATA + "=? ",
            new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {

            final int _idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            final int _id = cursor.getInt(_idColumn);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(_id));
        }
        else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else {
                return null;
            }
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
       if (savedInstanceState != null) {
    	   captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
       }
       super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	super.onSaveInstanceState(savedInstanceState);
    	if (savedInstanceState != null)
    		savedInstanceState.putBoolean("CaptionState", captionsVisible);
    }

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared helper with the "material" argument.
		return activityHelper.isParentReachable(this, "material");
	}
	
	/**
	 * Non-static, so it reads and clears the activity's wallpaperSetPending flag; it receives
	 * every wallpaper change while registered but only toasts when a set is pending.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
		public void onReceive(Context context, Intent intent) {
        	if (wallpaperSetPending) {
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		wallpaperSetPending = false;
        	}
        }
	}

	public String[] getParentClassNamesArray() {
		// Class names are read from the activity_000_classes string array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected void setContentView() {
		// The photo_main layout must contain the PhotoViewPager with id pager and the
		// contentAdLayout used by onCreate and onDelayedAdLoad.
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);
	}
}
