/*
 * Loads a saved warp through the superclass, then gives the result's faces to the model's page
 * store. params must be a WarpResult, or the cast throws ClassCastException after the inherited
 * load has already run. The method is synchronized, so two loads on one loader do not overlap.
 */
package com.appspot.swisscodemonkeys.beard;

import android.app.Activity;

import com.appspot.swisscodemonkeys.warp.LoadParams;
import com.appspot.swisscodemonkeys.warp.SavedWarpController;
import com.appspot.swisscodemonkeys.warp.WarpHost;
import com.appspot.swisscodemonkeys.warp.WarpNavigator;
import com.appspot.swisscodemonkeys.warp.WarpResult;

public final class BeardWarpLoader extends SavedWarpController {
  /**
   * Assigned after the superclass constructor returns. document must be a BeardMarkerModel, or
   * construction throws ClassCastException.
   */
  private BeardMarkerModel model 
    = (BeardMarkerModel) document;
  
  public BeardWarpLoader(Activity activity, WarpHost host,
      WarpNavigator navigator) {
    super(activity, host, navigator);
  }
  
  @Override
  public synchronized final void loadSource(LoadParams params) 
      throws Exception {
    super.loadSource(params);
    WarpResult result = (WarpResult) params;
    
    model.pageStore.setItems(result.faces);
  }
}
