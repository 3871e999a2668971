package com.appspot.swisscodemonkeys.warp.layers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.helpers.SelectionChoice;
import com.appspot.swisscodemonkeys.warp.model.ItemTemplate;
import com.appspot.swisscodemonkeys.warp.proto.LayerProto;

import java.util.ArrayList;
import java.util.List;

/**
 * A template placed on the image. matrix carries the template from the default face to the image;
 * extraMatrix, when set, is the layer's own move, scale and rotation on top of it, which posX,
 * posY, scale and rotation describe.
 */
public final class ImageLayer {
  public static final Paint DEFAULT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

  public final SelectionChoice choice;
  public final ItemTemplate effect;
  public final LayerPlacement config;
  public final Context context;
  public final Matrix matrix = new Matrix();
  public Matrix extraMatrix;
  public float posX;
  public float posY;
  public float scale;
  public float rotation;

  public ImageLayer(SelectionChoice choice, LayerPlacement placement, Context context) {
    this.choice = choice;
    this.effect = choice.source;
    this.config = placement;
    this.context = context;
    scale = placement.scale;
    rotation = placement.rotation;
    posX = placement.x;
    posY = placement.y;
  }

  /**
   * The layer's own move, scale and rotation on top of the face transform, null until a marker
   * has set one, so a new layer's bounds stay in the default face's coordinates.
   */
  public Matrix getMatrix() {
    return extraMatrix;
  }

  /** The matrix the template is drawn with next. */
  public void setMatrix(Matrix matrix) {
    this.matrix.set(matrix);
  }

  public LayerProto toProto() {
    LayerProto proto = new LayerProto();
    proto.key = choice.key;
    proto.posX = posX;
    proto.posY = posY;
    proto.scale = scale;
    proto.rotation = rotation;
    return proto;
  }

  public static List<ImageLayer> fromProto(List<LayerProto> protos, Context context) {
    List<ImageLayer> layers = new ArrayList<>(protos.size());
    for (LayerProto proto : protos) {
      layers.add(new ImageLayer(BaseApplication.getChoice(proto.key),
          new LayerPlacement(proto.scale, proto.rotation, proto.posX, proto.posY), context));
    }
    return layers;
  }
}
