package com.zalnonex.image.layer;

/**
 * Removing pending posts first collapses a burst of posts into one notification.
 */
final class ListenerNotifier implements Runnable {
    final ImageLayerDispatcher dispatcher;

    ListenerNotifier(ImageLayerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Removes itself from the handler and tells all registered listeners that a substantial change
     * to the image data has occurred.
     */
    @Override
    public final void run() {
        // Unregister self.
        dispatcher.handler.removeCallbacks(this);

        // Listeners must not add or remove listeners from onRefresh, because the list is iterated
        // directly.
        for (RefreshListener listener : dispatcher.listeners) {
            listener.onRefresh();
        }
    }
}
