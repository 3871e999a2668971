package com.appspot.swisscodemonkeys.warp.helpers;

import android.graphics.Bitmap;

import com.appspot.swisscodemonkeys.warp.proto.EffectDef;

/**
 * State of face detection process.
 */
public final class DetectionState {
  /**
   * Current effect params used by the effect.
   */
  public EffectDef params;

  /**
   * Whether the params are still the default ones.
   */
  public boolean isDefault;

  /**
   * RGB_565 copy of the image used for face detection.
   */
  public Bitmap image;

  /**
   * Starts with the default params and isDefault true. detectFace clears the flag only when a face
   * is found.
   */
  public DetectionState() {
    params = EffectDef.getDefaultInstance();
    isDefault = true;
  }
}
