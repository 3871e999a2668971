package com.zalnonex.image.layer;

/**
 * Callback invoked by the ImageLayerDispatcher whenever the image's data changes.
 */
public interface RefreshListener {
    /**
     * Called from ListenerNotifier.run for each registered listener.
     */
    void onRefresh();
}
