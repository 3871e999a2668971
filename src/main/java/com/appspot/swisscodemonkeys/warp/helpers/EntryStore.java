/*
 * Persists a finished warp. It saves the source and warped bitmaps through ImageSaver, optionally
 * writes the displacement map, rebuilds the face params from a FaceParamsWrapper, collects the
 * layer protos, and stores the resulting Params in the gallery directory. saveEntry drives the
 * whole path and turns any failure into a null result. tryWriteEntry writes through ShareUtils to
 * a temporary file first and renames it to warp_<timestamp> only when that file is non-empty. The
 * displacement file and the entry file share one timestamp, so displacement_<ts> and warp_<ts>
 * belong together.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.content.Context;
import android.net.Uri;

import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.proto.EffectDef;
import com.appspot.swisscodemonkeys.warp.proto.EffectDefBuilder;
import com.appspot.swisscodemonkeys.warp.proto.LayerProto;
import com.appspot.swisscodemonkeys.warp.proto.Params;
import com.appspot.swisscodemonkeys.warp.proto.ParamsBuilder;
import com.appspot.swisscodemonkeys.warp.model.ImageSaver;

import java.io.File;
import java.io.IOException;

/**
 * Helper to save different elements of a catalogued warp entry.
 */
public class EntryStore {
  private static final String TAG = EntryStore.class.getSimpleName();

  private final ImageSaver store;
  private final WarpConfig config;
  private final DisplacementWriter displacementWriter;

  public EntryStore(Context context, WarpConfig config) {
    this.store = new ImageSaver(context);
    this.config = config;
    this.displacementWriter = new DisplacementWriter(config.galleryDir);
    // Entries and displacement maps are written into the gallery folder.
    new File(config.galleryDir).mkdirs();
  }

  /**
   * Saves the images, displacement map and face params of a warp entry and writes the
   * resulting params to the gallery directory.
   *
   * @return params describing the warp operation, or null if saving failed
   */
  public final Params saveEntry(WarpEntryDraft draft) {
    Params params = null;
    try {
      final long timestamp = System.currentTimeMillis();
      ParamsBuilder paramsBuilder = Params.newBuilder();
      final Uri sourceUri = store.saveBitmap(draft.source, draft.sourceName, draft.dirName);
      paramsBuilder.setSourceUri(sourceUri.toString());

      final Uri warpedUri = store.saveBitmap(draft.warped, draft.warpedName, draft.dirName);
      paramsBuilder.setWarpedUri(warpedUri.toString());

      // A null displacement leaves the displacement field unset in Params.
      if (draft.displacement != null) {
        final String displacementName = this.displacementWriter.writeDisplacement(draft.displacement, timestamp);
        paramsBuilder.bitField0_ |= 0x20;
        paramsBuilder.displacement = displacementName;
      }

      FaceParamsWrapper wrapper = draft.faceParams;
      EffectDefBuilder builder = EffectDef.newBuilder();
      // Presence is decided from the original params, but the coordinates come from the wrapper,
      // which may have been scaled. The legacy X/Y pair counts only when both halves are set.
      if (wrapper.params.hasLeftEyePoint()
          || (wrapper.params.hasLeftEyeX() && wrapper.params.hasLeftEyeY())) {
        builder.setLeftEyePoint(FaceParamsWrapper.toPointBuilder(wrapper.leftEye));
      }
      if (wrapper.params.hasRightEyePoint()
        || (wrapper.params.hasRightEyeX() && wrapper.params.hasRightEyeY())) {
        builder.setRightEyePoint(FaceParamsWrapper.toPointBuilder(wrapper.rightEye));
      }
      if (wrapper.params.hasMouthPoint()
        || (wrapper.params.hasMouthX()  && wrapper.params.hasMouthY())) {
        builder.setMouthPoint(FaceParamsWrapper.toPointBuilder(wrapper.mouth));
      }
      if (wrapper.params.hasChinPoint()
        || (wrapper.params.hasChinX() && wrapper.params.hasChinY())) {
        builder.setChinPoint(FaceParamsWrapper.toPointBuilder(wrapper.chin));
      }
      // Only explicit ear points are saved. Ears the wrapper computed from the eyes are left out,
      // so FaceParamsWrapper derives them again whenever it reads these params.
      if (wrapper.params.hasRightEarPoint()) {
        builder.rightEarPoint = FaceParamsWrapper.toPointBuilder(wrapper.rightEar).build();
        builder.bitField0_ |= 0x40000;
      }
      if (wrapper.params.hasLeftEarPoint()) {
        builder.leftEarPoint = FaceParamsWrapper.toPointBuilder(wrapper.leftEar).build();
        builder.bitField0_ |= 0x20000;
      }
      if (wrapper.params.hasEllipseRightPoint()) {
        builder.setEllipseRightPoint(FaceParamsWrapper.toPointBuilder(wrapper.ellipseRight));
      }
      if (wrapper.params.hasTopPoint()) {
        builder.setTopPoint(FaceParamsWrapper.toPointBuilder(wrapper.top));
      }

      // Width and height come from the wrapper, so they match any scale() applied to its points.
      builder.setHeight(wrapper.height);
      builder.setWidth(wrapper.width);

      EffectDef effectDef = builder.build();
      paramsBuilder.setFaceParams(effectDef);

      if (draft.layers != null) {
        for (ImageLayer layer : draft.layers) {
          LayerProto layerProto = layer.toProto();
          // A layer with no proto aborts the whole save through the catch below. Bitmaps and a
          // displacement file already written stay on storage.
          if (layerProto == null) {
            throw new NullPointerException();
          }
          // The list is made mutable before the direct add, because the builder's field is touched
          // without a setter.
          paramsBuilder.ensureLayersIsMutable();
          paramsBuilder.layers.add(layerProto);
        }
      }

      params = paramsBuilder.build();

      tryWriteEntry(timestamp, params);
    } catch (Throwable e) {
      params = null;
    }
    return params;
  }

  /**
   * Attempt to write param to a pre-defined location on storage. This does not invalidate
   * an entry already stored.
   *
   * @param timestamp entry will be stored as warp_&lt;timestamp&gt;
   * @param params to be written to storage.
   */
  private void tryWriteEntry(long timestamp, Params params) throws IOException {
    final String tmp = config.galleryDir + "/tmp_entry";
    ShareUtils.writeToFile(params, tmp);
    File tmpParams = new File(tmp);
    // An empty file is treated as a failed write and never receives a warp_ name.
    if (tmpParams.exists() && tmpParams.length() > 0) {
      final String actual = config.galleryDir + "/warp_" + timestamp;
      tmpParams.renameTo(new File(actual));
    } else if (tmpParams.exists() && tmpParams.length() == 0) {
      // Remove the empty file left by a failed write.
      try {
        tmpParams.delete();
      } catch (Throwable e) {
        // no-op
      }
    }
  }
}
