package com.zalnonex.image.textoverlay;

/**
 * Receives the moves of a touch on a TextOverlayView; returns true when it handled the move.
 */
public interface TouchHandler {
	boolean onMove();
}
