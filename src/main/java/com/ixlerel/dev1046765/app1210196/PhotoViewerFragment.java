/*
 * One page of the photo viewer: it shows a photo, its title and its caption. newInstance packs the
 * photo path, texts and caption state into the fragment's arguments, so they survive recreation.
 * The ImageCache reference is kept only in a field, and onCreateView falls back to the shared
 * instance when it is missing. onCreateView shows the cached photo at once, or tags the ImageView
 * with the path and lets ImageLoadCallback fill it later. setCaptionVisible changes the caption
 * panel and also records the state in the arguments, so a page whose view is rebuilt keeps it.
 */
package com.ixlerel.dev1046765.app1210196;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read by onCreateView and setCaptionVisible.
     */
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    /**
     * Null until onCreateView runs, which is why setCaptionVisible checks it.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Not part of the arguments, so it is lost when the system recreates the fragment.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        // a page restored by the pager was not made by newInstance
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getContext());
        }
        String path = args.getString(ARG_ASSET_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // Tagged before loading, so that a callback arriving later can check the view still waits
        // for this path.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.loadDrawable(path, new ImageLoadCallback(photo, path));
        // A cache hit is shown at once, and the tag is cleared so that no stray callback
        // overwrites it.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // a long-press on the photo opens the viewer's context menu
        registerForContextMenu(photo);
        return view;
    }

    /**
     * Shows or hides the title and caption, fading them when animate is set.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // Recorded in the arguments first, so the state holds even when the view does not exist
        // yet or is rebuilt later.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        if (animate) {
            // Showing fades the panel from transparent to opaque, and hiding fades it from opaque
            // to transparent.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            // Uses the platform's short animation duration.
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionPanel.startAnimation(fade);
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
