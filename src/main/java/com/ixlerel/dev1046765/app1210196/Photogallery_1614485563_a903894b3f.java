/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, share it or
 * make it the wallpaper. onCreate sizes square columns from the screen and hands them to
 * PhotoAdapter, whose view holders report taps to onIndexSelected and build a context menu whose
 * item id is the adapter position. A wallpaper request first secures storage-write permission,
 * keeping the position in pendingPosition until the grant arrives. It then either copies the asset
 * into the public Pictures folder and offers it through a system chooser, or streams it straight
 * into WallpaperManager. wallpaperPending marks a direct set so the wallpaper-changed receiver can
 * confirm success once.
 */
package com.ixlerel.dev1046765.app1210196;

import android.Manifest;
import android.app.WallpaperManager;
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

public class Photogallery_1614485563_a903894b3f extends AndromoActivity implements ItemSelectionListener
{
	/**
	 * Read once when the class loads; when false, no wallpaper menu entry is added and every
	 * wallpaper path returns without acting.
	 */
	private static boolean   wallpaperEnabled = ! FeatureFlags.isWallpaperDisabled();
	/**
	 * Only assigned here, so the share entry is always offered.
	 */
	private static boolean   shareEnabled = true;
	private static ActivityHelper activityHelper = new ActivityHelper();

	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	int appId = -1;
	protected RecyclerView recyclerView;
	private int lastIndex = -1;

	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int columnWidth = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spanCount columns and cell spacing; 0 and any other value give a
	 * single-column list without spacing.
	 */
	private int layoutMode = 1;

	private Uri exportPhotoToPictures(int pos, boolean isWallpaper) {
		String path = getPhotoAssetPath(pos);
		Uri uri = null;
		File file = null;

		if(path != "") {
			Uri assetUri = Uri.parse(path);

			if (assetUri != null) {
				String filename = assetUri.getLastPathSegment();
				// Takes the text from the last dot, e.g. beach.png gives .png; a name with no dot
				// falls back to .jpg.
				String extension = filename == null || filename.lastIndexOf(".") < 0 ? ".jpg" : filename.substring(filename.lastIndexOf("."));

				// For a wallpaper the copy is named wallpaper plus the source extension, so
				// repeated sets produce wallpaper.png, wallpaper1.png and so on through
				// buildUniqueFileName.
				if (isWallpaper) {
					if(filename != null && filename.lastIndexOf(".") >= 0){
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					} else {
						filename = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if(filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}
				File walls;

				// getExternalStoragePublicDirectory only exists from Froyo on, so older devices
				// get the Pictures path assembled by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					walls = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Travel boat");
				} else {
					walls = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Travel boat");
				}
				// If the folder cannot be made, opening the output file throws an IOException that
				// is caught below and turns the result into null.
				if (!walls.exists()) {
					walls.mkdirs();
				}
				String walls_path = walls.getAbsolutePath();
				String full_path = null;
				if (walls_path != null) {
					full_path = buildUniqueFileName(walls_path, filename, extension);
				}

				if (full_path != null) {
					uri = Uri.parse(full_path);
					if (uri != null) {
						file = new File(uri.getPath());

					}
				}
				if (file != null) {
					try {
						// openFd needs the asset to be stored uncompressed in the package; on
						// IOException the trace is printed and null is returned instead of a Uri.
						AssetFileDescriptor descriptor = getResources().getAssets().openFd(path);

						copyAssetToFile(descriptor, file);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						uri = null;
					}
				}
			}
		}
		return uri;

	}
	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content Uri, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. If there is no row but
	 * the file exists, a new row is inserted and its Uri returned. If neither holds, the result is
	 * null. The cursor is closed on every branch.
	 */
	private static Uri findMediaStoreUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			return Uri.withAppendedPath(baseUri, String.valueOf(id));
		} else if (file.exists()) {
			if (cursor != null) {
				cursor.close();
			}
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
	}
	private static String buildUniqueFileName(String directory, String filename, String ext) {
		String name = filename + ext;
		File file = new File(directory, name);
		int i = 0;
		while (file.exists()) {
			i++;
			name = filename + i + ext;
			file = new File(directory, name);
		}
		return "file://" + directory + File.separator + name;
	}

	/**
	 * Streams the asset into the file in 8192-byte chunks and closes both streams in finally; any
	 * read, write or close IOException is printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			int len;
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(descriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));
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

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	/**
	 * Maps a grid position to its full-size asset path under the gallery folder, or to an empty
	 * string when the photo_files entry is blank; callers test for that empty result before
	 * touching assets. The position comes from the adapter, which indexes the separate
	 * photo_index_files array, so both arrays must list photos in the same order.
	 */
	private String getPhotoAssetPath(int pos) {
		String ret = "";
		String arr[] = getResources().getStringArray(R.array.Photogallery_1614485563_a903894b3f_photo_files);

		if (!arr[pos].equals("")) {
			ret = "Photogallery_1614485563_a903894b3f/gallery_2/" + arr[pos];
		}
		return ret;
	}
	private void setWallpaper(int pos)
	{
		if (wallpaperEnabled) {
			// From Gingerbread on, or whenever WallpaperSupport requires a chooser, the photo goes
			// through attachAsWallpaper; only older devices without that need set the wallpaper
			// directly here.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserRequired()) {
				attachAsWallpaper(pos);
			} else {
				String path = getPhotoAssetPath(pos);

				if (path != "") {
					try {
						// Set before the stream is applied so the ACTION_WALLPAPER_CHANGED
						// broadcast it triggers shows the success toast; cleared on failure so a
						// later unrelated change shows nothing.
						wallpaperPending = true;
						try (InputStream imgStream = getResources().getAssets().open(path)) {
							WallpaperManager mgr = WallpaperManager.getInstance(this);
							mgr.setStream(imgStream);
						}
                        getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Exports the photo, resolves it to a MediaStore Uri and offers it to other apps through an
	 * ACTION_ATTACH_DATA chooser with read and write grants. If no activity handles the chooser,
	 * WallpaperSupport's fallback is shown when it has one. Otherwise the asset is streamed into
	 * WallpaperManager as in setWallpaper. A null MediaStore Uri ends the method without any
	 * message.
	 */
	private void attachAsWallpaper(int pos)
	{
		if ( ! wallpaperEnabled)
			return;
		String path = getPhotoAssetPath(pos);
		if (path != "") {
			Uri mediaStoreUri;
			// wallpaperEnabled is true here because of the early return, so the exported copy is
			// named after wallpaper.
			Uri uri = exportPhotoToPictures(pos, wallpaperEnabled);
			if (uri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			mediaStoreUri = findMediaStoreUri(this, new File(uri.getPath()));

			if (mediaStoreUri != null) {
				String intentChooser = getString(R.string.set_as_chooser_title);
				final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaStoreUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				final Intent chooserIntent = Intent.createChooser(intent, intentChooser);
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivityTitleForAnalytics();

				try {
					startActivity(chooserIntent);
				} catch (android.content.ActivityNotFoundException ex) {

					if (WallpaperSupport.hasFallback()) {
						WallpaperSupport.showFallback(this);
					} else {
						try {
							if (path != "") {
								try {
									wallpaperPending = true;
									try (InputStream imgStream = getResources().getAssets().open(path)) {
										WallpaperManager mgr = WallpaperManager.getInstance(this);
										mgr.setStream(imgStream);
									}
									getActivityTitleForAnalytics();
								} catch (IOException e) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException e) {
							// ignored: the wallpaper is simply not set
						}
					}
				}
			}
		}
	}

	/**
	 * The {@link com.ixlerel.dev1046765.app1210196.ItemSelectionListener} interface.
	 */
	@Override
	public final void onIndexSelected(int position) {
		// The detail screen is loaded by class name at run time, so if that class cannot be found
		// the tap has no effect. index_position carries the tapped adapter position to it.
		String classNamePrefix = "com.ixlerel.dev1046765.app1210196.";
		String detailClassName = classNamePrefix + "Photogallery_1614485563_a903894b3f_Content";

		try {
			Class<?> clazz = Class.forName(detailClassName);
			Intent detailIntent = new Intent(this, clazz);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			detailIntent.putExtra("index_position", position);
			Navigator.startActivity(this, detailIntent);
		} catch (ClassNotFoundException e) {
			// no detail screen available
		}
	}
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1614485563_a903894b3f_activity_title);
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
	public String [] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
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
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position set in onCreateContextMenu, and the group id
		// chooses the action: 1 is wallpaper, 3 is share. An id of -1, which getAdapterPosition
		// yields for a holder without a position, is passed to the superclass.
		int position = item.getItemId();

		if (position == -1) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					// Request code 2 and the position are stored first because the answer arrives
					// later, through PermissionRationaleListener and onRequestPermissionsResult,
					// which read these fields.
					permissionRequestCode = 2;
					pendingPosition = position;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// When the user has refused before, an explanation dialog is shown and the
						// request is made only if they press OK.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new PermissionRationaleListener(this);

							new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						} else {
							ActivityCompat.requestPermissions(this, new String[]{
									Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					} else {
						setWallpaper(pendingPosition);
					}
				}
				return true;

			// The holder's menu only adds groups 1 and 3, so this case consumes the item without
			// acting.
			case 2:
				return true;

			case 3:
				if (shareEnabled) {
					Intent shareIntent;
					if (shareEnabled) {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("image/jpeg");
						String path = getPhotoAssetPath(position);
						if (path != "") {
							// Shares through the app's asset content provider, addressed by
							// authority plus asset path, so no copy is written to storage; the
							// type is declared as JPEG whatever the file extension.
							sendIntent.putExtra(Intent.EXTRA_STREAM,
									Uri.parse("content://com.ixlerel.dev1046765.app1210196.provider.FileAssetProvider/" + path));
							shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					} else {
						shareIntent = null;
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;

			default:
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
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Uses the same key as onSaveInstanceState; a fresh start leaves pendingPosition at 0.
		if (savedInstanceState != null) {
			pendingPosition = savedInstanceState.getInt("PendingPosition");
		}

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		if (appId == -1) {
			appId = AppConfig.getAppId(this);
		}

		setToolbarTitle(R.string.Photogallery_1614485563_a903894b3f_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null ) {
			WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = mgr.getDefaultDisplay();
			// Columns aim for a third of the shorter screen side and round up to fill the width.
			// On 1920x1080 the start width is 360, and 1920/360 gives 5 with a remainder, so
			// spanCount becomes 6 and the final width is 1920/6 = 320. On 1080x1920 it stays 3
			// columns of 360.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / columnWidth;
			if (spanCount < display.getWidth() / (double) columnWidth) {
				spanCount = spanCount + 1;
			}
			columnWidth = display.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// columnWidth becomes each thumbnail's square side, and this activity receives the
			// taps through onIndexSelected.
			adapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutMode == 1)
			{
				// Spacing of 4.0F between cells is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));

			}
			recyclerView.setAdapter(adapter);
		}

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Read by PermissionRationaleListener when the user accepts the explanation dialog.
	 */
	int permissionRequestCode;
	/**
	 * Photo position waiting for a permission answer; saved and restored when the activity is
	 * rebuilt.
	 */
	private int pendingPosition;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Only a grant for request 2 sets the wallpaper; a denial or empty result ends
					// the flow without a message.
					setWallpaper(pendingPosition);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

	/**
	 * Shows the success toast only when wallpaperPending was set by a direct WallpaperManager
	 * call, then clears the flag so a later change from elsewhere shows nothing.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		private WallpaperReceiver() { }

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (Photogallery_1614485563_a903894b3f.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Photogallery_1614485563_a903894b3f.this.wallpaperPending = false;
			}
		}
	}

	/**
	 * Supplies one thumbnail cell per entry of the photo_index_files array, loading images through
	 * the shared ImageCache. thumbnailSize and the selection listener are handed to every holder
	 * it creates.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		int arrayResId = R.array.Photogallery_1614485563_a903894b3f_photo_index_files;
		private ImageCache imageCache = null;

		String[] fileNames;
		Resources resources;
		private int thumbnailSize;
		private final LayoutInflater inflater;
		private ItemSelectionListener listener;

		public PhotoAdapter(Context context, int imageSize, ItemSelectionListener itemSelectionListener) {
			super();
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(arrayResId);
			thumbnailSize = imageSize;
			listener = itemSelectionListener;
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			if (viewHolder != null) {
				if (viewHolder.thumbnail != null) {
					String fileName = "Photogallery_1614485563_a903894b3f/gallery_2/" + fileNames[position];
					// Create ImageLoadCallback
					ImageLoadCallback loadCallback = new ImageLoadCallback(viewHolder.thumbnail, fileName);
					// When loadDrawable returns a drawable it is shown at once and the tag is
					// cleared; otherwise the view keeps the file name as its tag, the same name
					// given to the callback.
					viewHolder.thumbnail.setTag(fileName);
					BitmapDrawable drawable = imageCache.loadDrawable(fileName, loadCallback);
					if (drawable != null) {
						viewHolder.thumbnail.setImageDrawable(drawable);
						viewHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(v, thumbnailSize, listener);
		}

		/**
		 * Sizes the thumbnail as a square of the given side, forwards taps to the listener with
		 * the adapter position, and builds the context menu whose item ids are that position.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private ItemSelectionListener listener;

			public PhotoViewHolder(View itemView, int imageSize, ItemSelectionListener itemSelectionListener) {
				super(itemView);

				listener = itemSelectionListener;
				itemView.setOnClickListener(this);
				// With neither wallpaper nor share enabled there is nothing to offer, so no
				// long-press menu is attached.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
					thumbnail.setLayoutParams(lp);
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					int position = getAdapterPosition();
					listener.onIndexSelected(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View caller, ContextMenu.ContextMenuInfo menuInfoIgnored) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group ids 1 and 3 must match the cases in onContextItemSelected.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
