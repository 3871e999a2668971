/*
 * Single shared holder of the current layered image and the refresh listeners; posting notifier on
 * handler tells every listener to reload.
 */
package com.zalnonex.image.layer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessor for a single layered image.
 */
public final class ImageLayerDispatcher {
    private static final ImageLayerDispatcher instance = new ImageLayerDispatcher();

    /**
     * Current image.
     */
    public LayeredImageDrawable image;

    //
    // Implementation.
    //

    final List<RefreshListener> listeners = new ArrayList<RefreshListener>();

    /**
     * Bound to the main looper, so posted runnables such as notifier run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable notifier = new ListenerNotifier(this);

    private ImageLayerDispatcher() {
    }

    /**
     * Access the shared dispatcher instance.
     */
    public static ImageLayerDispatcher getInstance() {
        return instance;
    }
}
