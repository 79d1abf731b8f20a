/*
 * Loads photos from the app's assets once per process and keeps them in memory. Callers ask
 * loadDrawable for a path. A hit is returned at once. A miss is queued on a single background
 * thread, which decodes the photo, stores it in the shared map and posts it to the caller's
 * ImageLoadCallback on the main thread. The map is the only state shared between threads, and
 * every access to it is made while holding its lock.
 */
package com.ixlerel.dev1046765.app1210196;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The photos of the app's assets, decoded once per process.
 */
public final class ImageCache {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ImageCache instance;

    /**
     * Taken from the application context, so the cache does not keep an activity alive.
     */
    private final Resources resources;
    /**
     * Guarded by its own monitor, since it is read on the calling thread and written on the
     * decoder thread. Entries are only ever added, never removed.
     */
    private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();
    /**
     * One worker thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Used to deliver results on the main thread, where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        resources = context.getResources();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls ignore the
     * context passed in.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the drawable of an asset path at once when it is cached. Otherwise it is decoded
     * off the main thread and handed to the callback on the main thread, and null is returned.
     */
    public BitmapDrawable loadDrawable(final String path, final ImageLoadCallback callback) {
        synchronized (drawables) {
            BitmapDrawable cached = drawables.get(path);
            if (cached != null) {
                return cached;
            }
        }
        // A path requested again before its first decode finishes is queued and decoded again. The
        // later result replaces the earlier one in the map.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                if (drawable == null) {
                    // A failed decode neither caches anything nor calls the callback, so the view
                    // keeps whatever it showed before.
                    return;
                }
                synchronized (drawables) {
                    drawables.put(path, drawable);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        // The null return tells the caller that the image will arrive later through the callback.
        return null;
    }

    /**
     * Decodes the whole asset at full size. It returns null when BitmapFactory cannot decode the
     * data or the asset cannot be opened. The stream is closed in both cases.
     */
    private BitmapDrawable decode(String path) {
        InputStream in = null;
        try {
            in = resources.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
