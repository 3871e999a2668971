/*
 * A mutable Params that parseFrom and callers fill, where each setter also sets the field's
 * presence bit. build copies the state into a fresh Params.
 */
package com.appspot.swisscodemonkeys.warp.proto;

import java.util.ArrayList;
import java.util.Collections;

public final class ParamsBuilder extends Params {
  public ParamsBuilder setSourceUri(String value) {
    sourceUri = value;
    bitField0_ |= 0x1;
    return this;
  }

  public ParamsBuilder setWarpedUri(String value) {
    warpedUri = value;
    bitField0_ |= 0x2;
    return this;
  }

  public ParamsBuilder setFaceParams(EffectDef value) {
    faceParams = value;
    bitField0_ |= 0x10;
    return this;
  }

  /**
   * The type check replaces the shared empty or unmodifiable list with a new ArrayList once; later
   * calls keep the same list.
   */
  public void ensureLayersIsMutable() {
    if (!(layers instanceof ArrayList)) {
      layers = new ArrayList<LayerProto>(layers);
    }
  }

  public Params build() {
    Params params = new Params();
    params.bitField0_ = bitField0_;
    params.sourceUri = sourceUri;
    params.warpedUri = warpedUri;
    params.title = title;
    params.key = key;
    params.faceParams = faceParams;
    params.displacement = displacement;
    params.warpedKey = warpedKey;
    // The layers are copied and wrapped, so adding to the builder afterwards does not change a
    // Params already built.
    params.layers = Collections.unmodifiableList(new ArrayList<LayerProto>(layers));
    return params;
  }
}
