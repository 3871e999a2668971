/*
 * Loads a saved gallery entry together with its image layers. newLoadParams supplies a WarpResult
 * so both overrides can cast the params. fillLoadParams turns the entry's stored layer protos into
 * ImageLayer objects. loadSource places the faces found on the params into the document's items.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.content.Context;

import com.appspot.swisscodemonkeys.warp.layers.ImageLayer;
import com.appspot.swisscodemonkeys.warp.model.ImageWithItems;

public class SavedWarpController extends WarpController {

  private static final String TAG = SavedWarpController.class.getSimpleName();
  private final ImageWithItems warpModel;

  public SavedWarpController(Activity activity, WarpHost host, WarpNavigator callback) {
    super(activity, host, callback);
    warpModel = (ImageWithItems) document;
  }

  @Override
  public synchronized void loadSource(LoadParams params) throws Exception {
    super.loadSource(params);
    WarpResult res = (WarpResult) params;

    warpModel.items = res.faces;
  }

  @Override
  protected final void fillLoadParams(EntryItem entry, LoadParams params) {
    super.fillLoadParams(entry, params);
    WarpResult res = (WarpResult) params;
    Context ctx = activity.getApplicationContext();
    res.faces = ImageLayer.fromProto(entry.params.layers, ctx);
  }

  @Override
  protected final LoadParams newLoadParams() {
    return new WarpResult();
  }
}
