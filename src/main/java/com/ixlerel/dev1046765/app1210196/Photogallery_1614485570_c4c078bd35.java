/*
 * Shows a grid or list of photo thumbnails bundled as app assets, opens a detail screen for a
 * tapped photo, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * sizes square cells from the display and attaches a ThumbnailAdapter. Its holders send taps to
 * onIndexSelected and build context menus whose group id picks the action in
 * onContextItemSelected. Setting a wallpaper first checks storage write permission, keeping the
 * chosen position in pendingPosition so onRequestPermissionsResult can resume it.
 * wallpaperSetPending is shared with a broadcast receiver, which shows a success toast once the
 * system reports the wallpaper changed.
 */
package com.ixlerel.dev1046765.app1210196;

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

public class Photogallery_1614485570_c4c078bd35 extends AndromoActivity implements ItemSelectionListener
{
	/**
	 * Static so the nested ThumbnailHolder can read it when deciding whether to attach a context
	 * menu and which entries to add.
	 */
	private static boolean wallpaperEnabled = true;
	private static boolean shareEnabled = true;

	/**
	 * Runs once per class load, so a feature-flag change is seen only by a new process;
	 * shareEnabled is always true here.
	 */
	static
	{
		wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
		shareEnabled = true;
	}

	/**
	 * Shared across instances; isParentReachable delegates to it.
	 */
	private static AndromoActivity.ActivityHelper parentChecker = new AndromoActivity.ActivityHelper();

	int appId = -1;

	ThumbnailAdapter photoAdapter;
	private int selectedIndex = -1;
	/**
	 * Set to 2 before any prompt so the dialog's request uses the same code that
	 * onRequestPermissionsResult handles in case 2.
	 */
	int permissionRequestCode;
	private int pendingPosition;

	/**
	 * Set true just before a wallpaper stream is written and cleared on IOException or by the
	 * receiver, so only wallpaper changes started here produce the success toast.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager; 

	@Override
	public void onPause() {
    	super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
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

		
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the pair must stay matched, because
		// Android throws IllegalArgumentException when unregistering a receiver that was never
		// registered.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		// -1 marks an app id not yet read, so it is read only once.
		if (appId == -1) {
			appId = AppConfig.getAppId(this);
		}
		setToolbarTitle(R.string.Photogallery_1614485570_c4c078bd35_activity_title);

		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			{
				// index initialization
				itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
				// With a 1000x1800 display, itemSize = min(333, 600) = 333 and spanCount = 1000 /
				// 333 = 3.
				spanCount = display.getWidth() / itemSize;
										
				// Rounds the column count up when the width is not an exact multiple: 1000 / 333.0
				// = 3.003 > 3, so spanCount becomes 4.
				if (spanCount < display.getWidth() / (double) itemSize) {
					++spanCount;
				}
												
				// Shrinks cells so spanCount of them fill the width, e.g. 1000 / 4 = 250 px; a
				// 1080x1920 display gives 3 columns of 360.
				itemSize = display.getWidth() / spanCount;
				recyclerView.setHasFixedSize(true);
				// layoutType is 1 in this class, giving a grid; 0 or any other value gives a
				// vertical list whose thumbnails still use the square itemSize.
				switch(layoutType) {
					case 0: {
						layoutManager = new LinearLayoutManager(this);
						break;
					}
					case 1: {
						layoutManager = new GridLayoutManager(this, spanCount);
						break;
					}
					default: {
						layoutManager = new LinearLayoutManager(this);
						break;
					}
				}
				recyclerView.setLayoutManager(layoutManager);
				photoAdapter = new ThumbnailAdapter(this, this.itemSize, this);
												
				if (layoutType == 1) {
					// Spacing is added only for the grid layout.
					recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
				}
				recyclerView.setAdapter(photoAdapter);
			}
		}

		// The same ad slot is loaded again from onDelayedAdLoad.
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}
	@Override
	public void onStart() {
		   super.onStart();
	}
	@Override
	public void onStop() 
	{
		super.onStop();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);			
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onDelayedAdLoad() 
	{
		super.onDelayedAdLoad();
		
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	
	/**
	 * These initializers run at construction, before onCreate reads layoutType and overwrites
	 * itemSize and spanCount.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	private int layoutType = 1;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {  
		// The holder stores the adapter position as the menu item id; -1 is what
		// getAdapterPosition returns when the holder has no position.
		int position = item.getItemId();
		if (position == -1) {
			//No such position so call superclass
			return super.onContextItemSelected(item);
		}
		
		// Group ids match the holder's menu.add calls: 1 is wallpaper and 3 is share; group 2 is
		// consumed with no action.
		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					permissionRequestCode = 2;
					// Stored before the permission check so a later grant, even after recreation
					// via onSaveInstanceState, resumes with this photo.
					pendingPosition = position;
					int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							String message = getString(R.string.file_save_permission_request);
							// Both buttons share this listener; only the positive button requests
							// the permission, and cancel leaves the wallpaper unset.
							DialogInterface.OnClickListener actionListener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1614485570_c4c078bd35.this,
												new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
									}
								}
							};
							android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, actionListener)
									.setNegativeButton(android.R.string.cancel, actionListener);
							android.support.v7.app.AlertDialog permissionDialog = builder.create();
							permissionDialog.show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this,
									new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
						// The menu event is consumed without setting anything; setAsWallpaper runs
						// later from onRequestPermissionsResult if access is granted.
						return true;
					}

					// Reached only when write permission is already held.
					setAsWallpaper(position);
				}
				return true;
			case 2:
				return true;
			case 3:
				Intent shareIntent = null;
				// Sharing needs no storage permission because the intent points at a content URI
				// for the asset rather than a copied file.
				if (shareEnabled) {
					shareIntent = createShareIntent(position);
				}
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				return true;
		} 
		return super.onContextItemSelected(item);
	}
	
	private Uri copyAssetToPictures(int position, boolean wallpaper) {
			
		Resources res = getResources();
		String fileUrl = getPhotoAssetPath(position);
		
		if(fileUrl == "")
			return null;
		
		
		Uri fileUri = Uri.parse(fileUrl);
		if (null == fileUri)
			return null;
		String origName = fileUri.getLastPathSegment();
		// The extension runs from the last dot of the asset name; a name with no dot gets ".jpg".
		String origExtension = null == origName || origName.lastIndexOf(".") < 0 ? ".jpg" : origName.substring(origName.lastIndexOf("."));
		String dirPath = null;
		
		String fileName;
		String fileExt;
		// Wallpaper copies are named "wallpaper" plus the asset's extension, e.g. "sunset.png"
		// becomes "wallpaper.png"; setPhotoAsImage passes wallpaperEnabled, which is true there,
		// so it always takes this branch.
		if (wallpaper) {
			if (null == origName || origName.lastIndexOf(".") < 0) {
				fileName = "wallpaper";
				fileExt = ".jpg";
			} else {
				fileName = "wallpaper";
				fileExt = origName.substring(origName.lastIndexOf("."));
			}
		} else {
			if (null == origName || "".equals(origName)) {
				fileName = "image";
				fileExt = ".jpg";
			} else {
				fileName = origName;
				fileExt = origExtension;
			}
		}
		File file = null;
		// Newer platforms ask the system for the public Pictures directory; older ones build the
		// same path by hand from the external storage root.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			File externalStoragePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			file = new File(externalStoragePath, File.separator + "Travel boat");
		}
		else
		{
			file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Travel boat");
		}

		if(!file.exists())
			file.mkdirs();
		dirPath = file.getAbsolutePath();
		
		if (null != dirPath) {
			dirPath = uniqueFileUri(dirPath, fileName, fileExt);
		}
		Uri dstUri = null;
		
		if (null != dirPath) {
			dstUri = Uri.parse(dirPath);
		}
		File dstFile = null;
		if (null != dstUri) {
			dstFile = new File(dstUri.getPath());
		}
		
		if (null != dstFile) {
			try {
				// Copy failures are logged, and null is returned.
				copyAssetToFile(res.getAssets().openFd(fileUrl), dstFile);
				// Let the media scanner pick up the copied image
				sendBroadcast(new Intent(
				android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
			} catch (IOException ioe) {
				ioe.printStackTrace();
				dstUri = null;
			}
		}
			
		return dstUri;

	}
	
	/**
	 * Looks up the media store row whose DATA column equals the file's absolute path and returns
	 * its content URI, e.g. id 42 gives the images URI ending in /42. With no row and an existing
	 * file it inserts one; otherwise it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		Uri result = null;
		String filePath = file.getAbsolutePath();
		ContentResolver cr = context.getContentResolver();
		String[] projection = new String[] { MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] { filePath };
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int photoID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + photoID);
			}
			cursor.close();
		}
		if (result == null && file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			result = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return result;
	} 
	
	/**
	 * Tries prefix+ext first, then prefix1, prefix2 and so on: with wallpaper.jpg and
	 * wallpaper1.jpg present, the result ends in wallpaper2.jpg. Existence is checked only at call
	 * time.
	 */
	private static String uniqueFileUri(String dirName, String prefix, String fileExt) {
		String fileName = prefix + fileExt;
		File file =  new File(dirName, fileName);
		int inc = 1;
		while (file.exists()) {
			fileName = prefix + inc + fileExt;
			file =  new File(dirName, fileName);
			inc++;
		}
		return "file://" + dirName + File.separator + fileName;		
	}
	
	/**
	 * Streams the asset into dstFile in 8 KB chunks and closes both streams in finally; any
	 * IOException is printed and rethrown, so copyAssetToPictures sees it and returns null.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fileDescriptor, File dstFile) 
	                                          throws IOException {
		InputStream in = null;
		OutputStream out = null;
		byte[] buf = new byte[8192];
		int len;
		try {
		    in = new BufferedInputStream(fileDescriptor.createInputStream());
		    out = new BufferedOutputStream(new FileOutputStream(dstFile));
		    while ((len = in.read(buf)) != -1) {
		        out.write(buf, 0, len);
		    }
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (null != in) {
					in.close();
				}
				if (null != out) {
					out.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
		
	}
	
	/**
	 * Positions index the photo_files array while thumbnails come from photo_index_files, so the
	 * two arrays must line up entry for entry; a position past the end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoAssetPath(int position) {
		String[] photoList = getResources().getStringArray(R.array.Photogallery_1614485570_c4c078bd35_photo_files);
		if (!photoList[position].equals(""))
			return "Photogallery_1614485570_c4c078bd35/gallery_6/"+ photoList[position];
		else
			return "";
	}

	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// The stream is written directly only before Gingerbread and when no chooser is
			// required; all other cases go through setPhotoAsImage.
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserRequired()) { 

				String photoPath = getPhotoAssetPath(position);
				if (photoPath != "") {
					try {
						wallpaperSetPending = true;
						// try-with-resources closes the asset stream whether or not setStream
						// throws.
						try (InputStream stream = getResources().getAssets().open(photoPath)) {
							WallpaperManager.getInstance(this).setStream(stream);
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setPhotoAsImage(position);
			}
		}
	}
	
	/**
	 * Copies the asset to shared storage, gets a media store URI for the copy, and offers it to
	 * other apps through a "set as" chooser, falling back when no app can take it.
	 */
	private void setPhotoAsImage(int position) {
		if(wallpaperEnabled)
		{
			String photoPath = getPhotoAssetPath(position);
			if(photoPath != "")
			{
				Uri photoImageUri = copyAssetToPictures(position, wallpaperEnabled);
				if (photoImageUri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				Uri imageMedia = findOrInsertMediaUri(this, new File(photoImageUri.getPath()));
				if(null != imageMedia)
				{
					Intent intent= new Intent(Intent.ACTION_ATTACH_DATA);
	
					intent.setDataAndType(imageMedia, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	
					// Create and start the chooser
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	
					// The chooser is started as a new task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getActivityTitleForAnalytics();
					
					try {
						
						startActivity(chooser);
					} catch (ActivityNotFoundException ae)
					{
						// With no app to handle the chooser, WallpaperSupport's fallback is shown
						// if it has one; otherwise the asset is written straight to
						// WallpaperManager as in setAsWallpaper.
						if (WallpaperSupport.hasFallback())
						{
							WallpaperSupport.showFallback(this);
						}
						else
						{
							try 
							{ 
								 
								if (photoPath != "") {
									try {
										wallpaperSetPending = true;
										try (InputStream stream = getResources().getAssets().open(photoPath)) {
											WallpaperManager.getInstance(this).setStream(stream);
										}
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							 
							} catch(NullPointerException te) {
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds an ACTION_SEND chooser whose stream points at the asset through the app's
	 * FileAssetProvider authority; an empty photo entry yields null, and onContextItemSelected
	 * then starts nothing.
	 */
	private Intent createShareIntent(int position) {
		Intent shareIntent = null;
		if (shareEnabled) {
			String photoPath = null;
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");

			photoPath = getPhotoAssetPath(position);
			if(photoPath != "")
			{
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev1046765.app1210196.provider.FileAssetProvider/"+photoPath));
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
			else
			{
				shareIntent = null;
			}
		}
		return shareIntent;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// pendingPosition was set in onContextItemSelected, or restored in onCreate if
					// the activity was rebuilt during the prompt.
					setAsWallpaper(pendingPosition);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Inner class so it can read and clear the activity's wallpaperSetPending flag.
	 */
	private final class WallpaperResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Wallpaper changes made elsewhere arrive while the flag is false and are ignored.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
		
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
	public String[] getParentClassNamesArray() {
		
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public final void onIndexSelected(int position) {

		try {
			
			// The detail activity is loaded by name; if the class is not found, the exception is
			// caught and the tap opens nothing.
			Class<?> itemClass = Class.forName("com.ixlerel.dev1046765.app1210196.Photogallery_1614485570_c4c078bd35_Content");
			Intent intent = new Intent(this, itemClass);
			// CLEAR_TOP brings back a detail activity already in the task instead of stacking
			// another.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The detail screen reads the tapped position under the "index_position" key.
			intent.putExtra("index_position", position); 
			Navigator.startActivity(this, intent);
			
		} catch (ClassNotFoundException e) {
		}	
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1614485570_c4c078bd35_activity_title);
	}
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	/**
	 * Reads the thumbnail names once in the constructor, builds each cell as a square of itemSize,
	 * and loads images through ImageCache keyed by asset path.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private int itemSize;
		private ImageCache imageCache = null;
		int photoArrayId = R.array.Photogallery_1614485570_c4c078bd35_photo_index_files;
		String[] photoNames;
	    Resources resources;
		
		private ItemSelectionListener clickListener;

		public static final class ThumbnailHolder extends 
		  RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	        ImageView thumbnail = null;

			private ItemSelectionListener clickListener;
			
			public ThumbnailHolder(View itemView, int layoutSize, ItemSelectionListener clickListener){
	            super(itemView);

	            this.clickListener = clickListener;
		        itemView.setOnClickListener(this);
				// With wallpaper and share both off, no context menu is attached, so a long press
				// shows nothing.
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square cell of the size computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(layoutSize,layoutSize));
				}
			}
			@Override  
			public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {  
				// The position becomes each item's id, which onContextItemSelected reads back with
				// getItemId.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);  
				if (wallpaperEnabled) {
					// The group id chooses the action: 1 for wallpaper, 3 for share.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
		    }
			@Override
			public void onClick(View view)
			{
				int index  = getAdapterPosition();
				if (null != clickListener) {
					clickListener.onIndexSelected(index);
				}
			}
	    }

		public ThumbnailAdapter(Context context, int itemSize, ItemSelectionListener clickListener)
		{
			super();
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoNames = resources.getStringArray(photoArrayId);
			this.itemSize = itemSize;
			this.clickListener  = clickListener;
		}


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{

			LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
			View view = layoutInflater.inflate(R.layout.index_grid_entry, viewGroup, false);
			
			return new ThumbnailHolder(view, itemSize, this.clickListener);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
		{
			ThumbnailHolder thumbholder = (ThumbnailHolder)viewHolder;
			if (thumbholder != null && thumbholder.thumbnail != null) {
				String filePath = "Photogallery_1614485570_c4c078bd35/gallery_6/" + photoNames[position];
				ImageLoadCallback imageCallback = new ImageLoadCallback(thumbholder.thumbnail, filePath);
				// The tag records the path the view was last bound to; it is cleared when a cached
				// drawable is applied at once.
				thumbholder.thumbnail.setTag(filePath);
				// A non-null result is shown immediately; otherwise the view and path are left
				// with imageCallback.
				BitmapDrawable cached = imageCache.loadDrawable(filePath, imageCallback);
				if (cached != null)
				{
					thumbholder.thumbnail.setImageDrawable(cached);
					thumbholder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public int getItemCount() {
			// The count follows photo_index_files, read once when the adapter is built.
			return photoNames.length;
		}

		
	}

}
