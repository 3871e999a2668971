package com.appspot.swisscodemonkeys.warp;

import android.net.Uri;

import com.appspot.swisscodemonkeys.warp.proto.EffectDef;

/**
 * What to load: an image URI, or else a drawable resource, and the face params that go with it.
 */
public class LoadParams {
  public Uri uri;
  public Integer resId;
  public EffectDef faceParams;
}
