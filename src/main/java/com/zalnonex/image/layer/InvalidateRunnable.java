/*
 * Runnable that invalidates a LayerImageView, posted delayed by scheduleRedraw so the timed-out
 * selection frame disappears.
 */
package com.zalnonex.image.layer;

final class InvalidateRunnable implements Runnable {
    final LayerImageView view;

    InvalidateRunnable(LayerImageView v) {
        view = v;
    }

    /**
     * Redraws the view.
     */
    @Override
    public final void run() {
        view.invalidate();
    }
}
