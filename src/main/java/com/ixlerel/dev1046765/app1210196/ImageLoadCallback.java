/*
 * Delivers a background-loaded drawable only to a view that still waits for the same path.
 */
package com.ixlerel.dev1046765.app1210196;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a drawable that the ImageCache loaded in the background, unless the view has been bound
 * to another photo meanwhile: the view's tag holds the path that it still waits for.
 */
public class ImageLoadCallback {

    private final ImageView imageView;
    private final String path;

    public ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    void onImageLoaded(BitmapDrawable drawable) {
        // The view's tag holds the path it currently waits for. A view rebound to another photo,
        // or one already filled, no longer matches, and the result is dropped.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as done, so no later delivery for this path replaces
            // the image.
            imageView.setTag(null);
        }
    }
}
