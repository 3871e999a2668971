/*
 * Keeps each subclass's image field pointed at ImageLayerDispatcher's current image and tells the
 * subclass whether the image object was swapped or only changed. While resumed the fragment is in
 * the dispatcher's listener list, so a dispatcher refresh reaches updateImage through
 * ImageFragmentRefresher.
 */
package com.zalnonex.image.layer;

import android.support.v4.app.Fragment;

/**
 * Baseclass for fragments that require to keep an always-current copy of the most recently edited Image.
 */
public abstract class BaseImageFragment extends Fragment {
    //
    // Image management.
    //

    private final RefreshListener refreshListener = new ImageFragmentRefresher(this);

    LayeredImageDrawable image;

    abstract protected void onImageUpdated(boolean replaced);

    /**
     * Compares by reference, so only a different drawable object counts as replaced.
     */
    final void updateImage() {
        final LayeredImageDrawable newImage = ImageLayerDispatcher.getInstance().image;
        if (image != newImage) {
            image = newImage;
            onImageUpdated(true);
        } else {
            onImageUpdated(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        image = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        ImageLayerDispatcher.getInstance().listeners.remove(refreshListener);
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes before registering, so the subclass sees the current image even if it changed
        // while paused.
        updateImage();
        ImageLayerDispatcher.getInstance().listeners.add(refreshListener);
    }
}
