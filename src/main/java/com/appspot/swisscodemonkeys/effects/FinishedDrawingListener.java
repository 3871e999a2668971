package com.appspot.swisscodemonkeys.effects;

/**
 * Listener that can be set on an AnimatableImageView.
 */
public interface FinishedDrawingListener {
  
}
