package com.zalnonex.image.layer;

/**
 * Forwards dispatcher refreshes to one fragment. It is added in onResume and removed in onPause.
 */
final class ImageFragmentRefresher implements RefreshListener {
    final BaseImageFragment fragment;

    ImageFragmentRefresher(BaseImageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Updates the fragment's image and calls its onImageUpdated handler.
     */
    @Override
    public final void onRefresh() {
        fragment.updateImage();
    }
}
