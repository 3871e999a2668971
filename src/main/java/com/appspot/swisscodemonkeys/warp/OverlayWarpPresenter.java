/*
 * Controller for the overlay step. It wraps the session as ImageWithItems and feeds its bitmap,
 * face params and saved layers to a WarpEffect, which renders the result. The constructor
 * processes the bitmap once. runWarp re-renders and can show the output, reset drops the layers,
 * and buildParams saves the rendered output together with the layers.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;

import com.appspot.swisscodemonkeys.warp.helpers.WarpEffect;
import com.appspot.swisscodemonkeys.warp.helpers.WarpEntryDraft;
import com.appspot.swisscodemonkeys.warp.model.ImageWithItems;
import com.appspot.swisscodemonkeys.warp.model.ModelException;

public class OverlayWarpPresenter extends BaseWarpController {
  private static final String TAG = OverlayWarpPresenter.class.getSimpleName();

  public final ImageWithItems warpModel;
  public final WarpEffect overlays;

  public OverlayWarpPresenter(Activity context, WarpOptions screen) throws ModelException {
    super(context, screen);

    // The cast requires the application's session to be an ImageWithItems.
    warpModel = (ImageWithItems) warpSession;
    warpModel.requireBitmap();

    overlays = new WarpEffect("overlays", context);
    overlays.init(warpModel.getBitmap(), warpModel.getFaceParams());
    overlays.setHandles(warpModel.items);
    overlays.process(warpModel.getBitmap());
  }

  @Override
  public final void setBusy(boolean isBusy) {
    warpModel.modified = isBusy;
  }

  /**
   * Renders the overlays again; show also hands the output to the screen.
   */
  public final void runWarp(boolean show) {
    overlays.render();
    if (show) {
      config.showBitmap(overlays.outputBitmap);
    }
  }

  /**
   * Drops the layers and renders the image without them.
   */
  public void reset() {
    warpModel.items = null;
    overlays.setHandles(null);
    runWarp(true);
  }

  @Override
  protected final WarpEntryDraft buildParams() {
    WarpEntryDraft p = super.buildParams();
    p.warped = overlays.outputBitmap;
    // Layers are saved with the entry so SavedWarpController can restore them later.
    p.layers = warpModel.items;
    return p;
  }
}
