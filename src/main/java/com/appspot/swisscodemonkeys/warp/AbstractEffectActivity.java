package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.appspot.swisscodemonkeys.warp.model.ModelException;

/**
 * The effect screen: its presenter renders the document and shows the result through
 * showBitmap. Without a document to show (no bitmap), the screen closes.
 */
public abstract class AbstractEffectActivity extends Activity implements WarpOptions {

  protected abstract BaseWarpController createPresenter() throws ModelException;

  @Override
  public abstract void showBitmap(Bitmap bitmap);

  protected void initialize(Bundle savedInstanceState) throws ModelException {
    createPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      initialize(savedInstanceState);
    } catch (ModelException e) {
      finish();
    }
  }
}
