/*
 * An Android screen that shows a scrollable grid of photo thumbnails whose file names come from a
 * string-array resource and whose images are loaded through a shared image cache. Tapping a cell
 * opens a content screen for that index. A long press opens a context menu with wallpaper and
 * share actions. The wallpaper action first checks external-storage permission. It then either
 * streams the asset straight to WallpaperManager, or copies it into the public Pictures folder,
 * registers it with MediaStore and offers an ACTION_ATTACH_DATA chooser. The chosen position
 * survives activity recreation during the permission prompt, and a broadcast receiver turns a
 * pending wallpaper change into a success toast.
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

public class Photogallery_1614485565_6f4f8e039f extends AndromoActivity implements ItemSelectionListener {
	/**
	 * Base-class hooks: this is an index screen rather than a detail screen, it shows a toolbar,
	 * and it leaves window color alone.
	 */
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() { return true; }
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * The value -1 is a sentinel for an app id that has not been looked up yet.
	 */
	int appId = -1;
	
	/**
	 * The parent class names are read from a resource array rather than hard-coded.
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/**
	 * These flags are static and shared by every instance. Wallpaper actions are off wherever
	 * FeatureFlags reports them disabled.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	/**
	 * This is static because the static nested PhotoViewHolder reads it, and a static nested class
	 * cannot reach instance fields of the activity.
	 */
	private static boolean shareEnabled = true;
	private int lastIndex = -1;
	
	/**
	 * Set to true just before a stream is handed to WallpaperManager. It is cleared by
	 * WallpaperChangeReceiver after it shows the success toast, or on IOException, so only a
	 * change this screen started produces the toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A grant can reach a gallery that was rebuilt while the prompt was up.
		outState.putInt("PendingPosition", pendingPosition);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the position chosen before recreation, so a permission grant that arrives
		// afterward sets the right photo.
		if (savedInstanceState != null) {
			pendingPosition = savedInstanceState.getInt("PendingPosition");
		}
		
		// Listens for every wallpaper change; only the wallpaperPending flag ties a change to this
		// screen.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		// The app id is looked up only if it has not already been set.
		if (appId == -1) {
			appId = AppConfig.getAppId(this);
		}
				
		// The toolbar title and the analytics title come from the same string resource.
		setToolbarTitle(R.string.Photogallery_1614485565_6f4f8e039f_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		
		if (recyclerView != null) {
			Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// A cell starts at a third of the shorter side. For example, on a 1920x1080 display
			// thumbSize is min(640, 360) = 360, and 1920 / 360 truncates to 5 columns.
			thumbSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
			spanCount = defaultDisplay.getWidth() / thumbSize;
			// This rounds the column count up when width / thumbSize has a remainder, so cells
			// shrink rather than leave a gap: 5 < 5.33, so there are 6 columns.
			if (spanCount < (defaultDisplay.getWidth() / (double) thumbSize))
			    spanCount++;
			
			// The cell size is recomputed from the final column count so the columns span the
			// width: 1920 / 6 = 320.
			thumbSize = defaultDisplay.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);

			// layoutMode starts as grid and is not reassigned here, so the grid branch is the one
			// taken.
			switch (layoutMode) {
			case LAYOUT_MODE_LIST:
				layoutManager = new LinearLayoutManager(this);
				break;
			case LAYOUT_MODE_GRID:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// The activity passes itself as the listener, so taps reach onIndexSelected.
			adapter = new PhotoIndexAdapter(this, thumbSize, this);
			
			if (layoutMode == LAYOUT_MODE_GRID) {
				// Spacing is added only in grid mode, where cells sit side by side.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			
			recyclerView.setAdapter(adapter);
		}
		
		// Ads go into the contentAdLayout container; onDelayedAdLoad loads into the same container
		// again.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout); 
		AdLoader.loadAd(this, adLayout);
		
}
/**
 * Handles the event when this activity is about to be destroyed.
 */
@Override
public void onDestroy() {
    super.onDestroy();
    // This balances the registerReceiver call in onCreate.
    unregisterReceiver(wallpaperReceiver);
			}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
			
	protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * This stays 0 until onCreate sizes the grid from the display.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    
    PhotoIndexAdapter adapter;
        
	private static final int LAYOUT_MODE_LIST = 0;
	private static final int LAYOUT_MODE_GRID = 1;

	/**
	 * This selects the layout manager in onCreate; it defaults to grid.
	 */
	private int layoutMode = LAYOUT_MODE_GRID;
	
    /**
     * A custom implementation of the RecyclerView Adapter.
     */
    public static final class PhotoIndexAdapter
            extends RecyclerView.Adapter {
    	private final LayoutInflater inflater;
    	Resources resources;

        /**
         * This is the process-wide cache from ImageCache.getInstance, shared by every adapter.
         */
        private ImageCache imageCache = null;
        
        /**
         * These are thumbnail file names, one per cell; their length is the item count.
         */
        String[] photoFiles;

        /**
         * fileListResId is a field initializer, so Java assigns it before this constructor body
         * runs and it is ready when the file list is read.
         */
        public PhotoIndexAdapter(final Context pContext, int pThumbSize, ItemSelectionListener pListener) {
        	inflater = LayoutInflater.from(pContext);
            imageCache = ImageCache.getInstance(pContext);
        	this.resources = pContext.getResources();
        	
        	// Get the file list
    		photoFiles = resources.getStringArray(fileListResId);
        	
    		thumbSize = pThumbSize;
            listener = pListener;
        }
        
        @Override
		public final int getItemCount() {
			return photoFiles.length;
		}
        
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder pHolder, int pPosition) {
        	// The adapter only ever creates PhotoViewHolder, so the cast holds; a holder without a
        	// thumbnail view is skipped.
        	final PhotoViewHolder viewHolder = (PhotoViewHolder) pHolder;
        	if (viewHolder == null || viewHolder.thumbnail == null)
        		return;
        	
            // The relative asset path is built as screen folder, gallery folder, file name, the
            // same layout assetPathFor uses.
            String localPath = String.format("%s/%s/%s", "Photogallery_1614485565_6f4f8e039f", "gallery_3", photoFiles[pPosition]);
        	final ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, localPath);
        	
        	// The tag records the path the view is waiting for; it is cleared below once a cached
        	// drawable is applied directly.
        	viewHolder.thumbnail.setTag(localPath);
        	// A non-null result is applied at once; otherwise the image is left to the callback
        	// built above.
        	BitmapDrawable cachedBitmapDrawable = imageCache.loadDrawable(localPath, callback); 
			if (cachedBitmapDrawable != null) {
				viewHolder.thumbnail.setImageDrawable(cachedBitmapDrawable);
	        	viewHolder.thumbnail.setTag(null);
			}
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int pViewType) {
        	// attachToRoot is false because RecyclerView attaches the view itself.
        	View itemView = LayoutInflater.from(pParent.getContext())
            			.inflate(R.layout.index_grid_entry, pParent, false);
            return new PhotoViewHolder(itemView, thumbSize, listener);
        }
        
        int fileListResId = R.array.Photogallery_1614485565_6f4f8e039f_photo_index_files;
        private int thumbSize;
       	private ItemSelectionListener listener;
       	
        /**
         * A ViewHolder for displaying an index data item in the grid.
         */
        public static final class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        		{
        	
        	private ItemSelectionListener listener;

        	/**
        	 * Clicks are always handled, but the context menu is hooked up only when at least one
        	 * menu action is enabled.
        	 */
        	public PhotoViewHolder(View pItemView, int pThumbSize, ItemSelectionListener pListener) {
                super(pItemView);
                
                listener = pListener;
                
                pItemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    pItemView.setOnCreateContextMenuListener(this);
                }
                
                thumbnail = (ImageView) pItemView.findViewById(R.id.thumbnail);
                
                // Each thumbnail is forced to a thumbSize square.
                if (thumbnail != null)
                	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                    		pThumbSize, 
                    		pThumbSize));
            }

			@Override
			public final void onClick(View pView) {
				if (listener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1); it is passed on
					// unchanged.
					listener.onIndexSelected(getAdapterPosition());
				}
			}   
                
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
            		ContextMenu.ContextMenuInfo menuInfo) {
            	// The menu item id carries the adapter position and the group id carries the
            	// action (Menu.FIRST for wallpaper, Menu.FIRST + 2 for share);
            	// onContextItemSelected decodes both.
            	final int position = getAdapterPosition();
            	menu.setHeaderTitle(R.string.photo_context_menu_title);
            	if(wallpaperEnabled) {
                	 menu.add(Menu.FIRST, position, 0, R.string.photo_context_menu_wallpaper);
                }
            	if(shareEnabled) {
                	 menu.add(Menu.FIRST + 2, position, 0, R.string.photo_context_menu_share);
                }        
            }

            // Thumbnail image of the entry
            ImageView thumbnail = null;
                        
        }
    }
 
	/**
	 * This is set before the rationale dialog opens, because the dialog's click listener reads it
	 * when it requests the permission.
	 */
	int permissionRequestCode;
	
	@Override
	public void onRequestPermissionsResult(int requestCode, 
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		// A denied or cancelled request does nothing; only a grant continues to setWallpaper.
		case WALLPAPER_REQUEST_CODE: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
		}
		break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * This is saved in onSaveInstanceState and restored in onCreate.
	 */
	private int pendingPosition;
	private static final int WALLPAPER_REQUEST_CODE = 2;
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		
	    // The item id is the adapter position stored by onCreateContextMenu; -1 means the holder
	    // had no position.
	    final int position = item.getItemId();

		if (position != -1) {
			switch (item.getGroupId()) {
			case Menu.FIRST: {
				if(wallpaperEnabled) {
					permissionRequestCode = WALLPAPER_REQUEST_CODE;
					pendingPosition = position;
					// If permission is already granted, the wallpaper is set at once. Otherwise
					// the user sees a rationale dialog or the system prompt, and
					// onRequestPermissionsResult finishes the job.
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// Both dialog buttons share one listener, and only BUTTON_POSITIVE goes on
						// to request the permission.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					        String message = getString(R.string.file_save_permission_request);
					        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1614485565_6f4f8e039f.this,	
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);}
								}
							};
					        new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message).setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create().show();
						} else {
							ActivityCompat.requestPermissions(this,	
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									WALLPAPER_REQUEST_CODE);
						}
					} else {
						setWallpaper(pendingPosition);
					}
				}
			} 
			break;
			case Menu.FIRST + 1: {}
			break;
			case Menu.FIRST + 2: {
				if (shareEnabled) {
					Intent intent = null;
					if (shareEnabled) {
						// The share intent points at a content URI built from the app's provider
						// authority plus the asset path. An empty asset path leaves intent null,
						// so nothing starts.
						intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("image/jpeg");	
						
						String assetPath = assetPathFor(position);
						if (assetPath != "") {
							intent.putExtra(
					                Intent.EXTRA_STREAM,                                                  
					                Uri.parse("content://com.ixlerel.dev1046765.app1210196.provider.FileAssetProvider/" + assetPath)
							);
						
							intent = Intent.createChooser(
									intent,
									getString(R.string.share_using));
						} else {
							intent = null;
						}
					}
					if (intent != null)
						startActivity(intent);
				}
			} 
			break;
			default:
				return super.onContextItemSelected(item);
			}

			// The item is reported as consumed for every group that reaches here, including the
			// empty one.
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Copies the asset at position into the public Pictures folder and returns its file URI. It
	 * returns null when there is no asset path or the copy fails.
	 */
	private Uri copyPhotoToGallery(int position, boolean asWallpaper) {
		String assetPath = assetPathFor(position);
		if (assetPath == "") {
			return null;
		}
		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null) {
			return null;
		}
		String fileName = assetUri.getLastPathSegment();
		// The extension defaults to .jpg when the name has no dot.
		String ext = fileName == null || fileName.lastIndexOf(".") < 0 ? ".jpg" : fileName.substring(fileName.lastIndexOf("."));	
		
		// For wallpaper the base name becomes "wallpaper" and the asset's extension is kept; for
		// example, boat.png is saved as wallpaper.png, or wallpaper1.png if that name already
		// exists.
		if (asWallpaper) {
			if (fileName == null || fileName.lastIndexOf(".") < 0) {
				fileName = "wallpaper";
				ext = ".jpg";
			} else {
				ext = fileName.substring(fileName.lastIndexOf("."));
				fileName = "wallpaper";
			}
		} else {
			if(fileName == null || "".equals(fileName)) {
				fileName = "image";
				ext = ".jpg";
			}
		}

		File storagePath;
		// Below API level 8 the public Pictures folder is built by hand under external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
		    storagePath = new File(
		    		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
		    		File.separator + "Travel boat");
		} else {
			storagePath = new File(
					Environment.getExternalStorageDirectory() + File.separator +
					"Pictures" + File.separator +						 
					"Travel boat");
		}
	    // Create the storage directory
	    if (!storagePath.exists()){
	    	// The folder is created before uniqueFilePath probes it for existing names.
	    	storagePath.mkdirs();
	    }
		
	    String path = storagePath.getAbsolutePath();
	    if (path != null) {
	    	path = uniqueFilePath(path, fileName, ext);
	    }
	    
	    Uri uri = null;
	    if (path != null) {
	    	uri = Uri.parse(path);
	    } else {
	    	return uri;
	    }
	    
	    File file = null;
	    if (uri != null)
	    	file = new File(uri.getPath());

	    if (file != null) {
	    	try {
				// After the copy, the media scanner is asked to index the file so gallery apps can
				// see it.
				copyAssetToFile(
						getResources().getAssets().openFd(assetPath), 
						file);
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			} catch (IOException e) {
				// A failed copy returns null, and setAsImage shows the failure toast for it.
				e.printStackTrace();
				uri = null;
			}	
	    }
	    return uri;
	}
	
	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * builds its content URI from _ID. If there is no row and the file exists, it inserts one
	 * holding only the path. It returns null when neither happens, and it closes the cursor in
	 * either case.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
	      String path = file.getAbsolutePath();
	      Cursor c = context.getContentResolver().query(
	              MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	              new String[] {MediaStore.Images.ImageColumns._ID},
	              MediaStore.Images.Media.DATA+"=? ",
	              new String[] {path}, null);
	      Uri id = null;
	      if (c != null && c.moveToFirst()) {
	    	  int idIndex = c.getColumnIndex(MediaStore.Images.Media._ID);
	    	  int fileId = c.getInt(idIndex);
	    	  id = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(fileId));
	      } else {
		      // couldn't find the file, let's insert it
		      if (file.exists()) {
		          ContentValues values = new ContentValues();
		          values.put(MediaStore.Images.Media.DATA, path);

		          id = context.getContentResolver().insert(
		                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		                  values);
		      }
	      }
	      if (c != null) {
	    	  c.close();
	      }
	      return id;
	}
	
	private static String uniqueFilePath(String dirPath, String nameBase, String ext) {
	    int i = 0;
	    String fileName = nameBase + ext;
		File f = new File(dirPath, fileName);
	    while (f.exists()) {
	        i++;
	        fileName = nameBase + i + ext ;
			f = new File(dirPath, fileName);
	    }
	    String path = "file://" + dirPath + File.separator + fileName;
	    return path;
	}

	
	/**
	 * Copies the asset through an 8 KB buffer. Both streams are closed in finally, and I/O errors
	 * are logged and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor srcFile, File dstFile) throws IOException {
        final int BUFFER_SIZE = 8192;
        InputStream in = null;
        OutputStream out = null;
        try {
	       	in = new BufferedInputStream(srcFile.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(dstFile));
	        byte[] buffer = new byte[BUFFER_SIZE];
	        // read returns -1 at end of stream, and only the bytes actually read are written.
	        for (int read = 0; (read = in.read(buffer)) != -1; ) {
	            out.write(buffer, 0, read);
	        }
        } catch (IOException e) {
        	e.printStackTrace();
        	throw e;
        } finally {
        	try {
		        if (in != null)
		        	in.close();
		        if (out != null)
		        	out.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        		throw e;
        	}
        }
	}
	
    /**
     * This reads a different array from the adapter's thumbnail list, indexed by the same
     * position, so position must lie within it. An empty entry yields "", which every caller
     * treats as having no asset.
     */
    private String assetPathFor(int position) {
		String assets [] = getResources().getStringArray(R.array.Photogallery_1614485565_6f4f8e039f_photo_files);
		if (!assets[position].equals(""))
			return String.format("%s/%s/%s", "Photogallery_1614485565_6f4f8e039f", "gallery_3", assets[position]);
		else
			return "";
	}
    
    /**
     * On API levels below 9, when WallpaperSupport does not require a chooser, the asset is
     * streamed straight into WallpaperManager; every other case goes through setAsImage.
     */
    private void setWallpaper(int position) {
    	if (wallpaperEnabled) {
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserRequired()) {
		   		String assetPath = assetPathFor(position);
				if (assetPath != "") {
					try {
						// The flag is raised before setStream so the change broadcast finds it
						// set.
						wallpaperPending = true;
						try (InputStream in = getResources().getAssets().open(assetPath)) {
							WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
							wallpaperManager.setStream(in);
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						// The flag is reset so a later, unrelated wallpaper change does not show a
						// success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
					setAsImage(position);
			}
    	}
	}
	
	/**
	 * Copies the photo to Pictures under a wallpaper name and resolves its MediaStore content URI.
	 * It then starts an ACTION_ATTACH_DATA chooser with read and write URI grants so the chosen
	 * app can open the image; if no MediaStore URI is found, nothing starts.
	 */
	private void setAsImage(int position) {
		if (wallpaperEnabled) {
			String assetPath = assetPathFor(position);
			if (assetPath == "") {
				return;
			}
			Uri uri = copyPhotoToGallery(position, wallpaperEnabled);
			if (uri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			File file = new File(uri.getPath());
			Uri viewUri = findOrInsertMediaUri(this, file);

			if (viewUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(viewUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	
				Intent openIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
	        	getActivityTitleForAnalytics();

	        	try {
					startActivity(openIntent);
				} catch (ActivityNotFoundException e) {
					// If no activity handles the chooser, fall back first to WallpaperSupport's
					// alternative and then to setting the stream directly.
					if (WallpaperSupport.hasFallback()) {
						WallpaperSupport.showFallback(this);
						return;
					}
					try {
					if (assetPath == "") {
						return;
					}
						try {
							// This is the same direct stream path as in setWallpaper, used when no
							// activity can handle the chooser.
							wallpaperPending = true;
							try (InputStream in = getResources().getAssets().open(assetPath)) {
								WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
								wallpaperManager.setStream(in);
							}
							getActivityTitleForAnalytics();
						} catch (IOException ioe) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					} catch (NullPointerException npe) {}
				}
			}
		}
	}

    @Override
    protected String getActivityTypeForAnalytics() {
    	return "Photo Index";
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1614485565_6f4f8e039f_activity_title); 
	}
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
			}

	@Override
	protected boolean isParentReachable() { 
		// parentResolver is a static helper shared by all instances and checks parent reachability
		// for the "material" key.
		return parentResolver.isParentReachable(this, "material"); 
	}
	private static AndromoActivity.ActivityHelper parentResolver = new AndromoActivity.ActivityHelper();
	
	@Override
	public final void onIndexSelected(int position) {
		try {
			Class<?> contentClass = Class.forName("com.ixlerel.dev1046765.app1210196.Photogallery_1614485565_6f4f8e039f_Content");
			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.startActivity(this, intent);
		} catch (ClassNotFoundException e) {}
	}

   @Override
    public void onBackPressed() {
    		super.onBackPressed();
    }
	
	/**
	 * An inner (non-static) class, so it can read and clear the activity's wallpaperPending flag;
	 * the toast shows once per pending change.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
					Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}		
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout); 
		AdLoader.loadAd(this, adLayout);
	}

	
	/**
	 * The lifecycle overrides from here on only call the superclass.
	 */
	@Override
    public void onStart() {
    	super.onStart();
    }

    /**
     * Handles the event when the activity becomes visible.
     */
    @Override
    public void onResume() {
		super.onResume();
    }

	/**
     * Handles the event when the activity loses focus.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
    	super.onStop();
    }
}
