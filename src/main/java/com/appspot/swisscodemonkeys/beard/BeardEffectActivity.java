/*
 * Runs the effect screen. It shows the working bitmap in an InteractiveMarkerView and wires five
 * buttons to listeners that act through the package-private presenter field. createPresenter
 * builds a BeardTool from the app's navigator and the marker view. Each listener reads the
 * presenter only when it is clicked.
 */
package com.appspot.swisscodemonkeys.beard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.appspot.swisscodemonkeys.beard.helpers.InteractiveMarkerView;
import com.appspot.swisscodemonkeys.warp.AbstractEffectActivity;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.BaseWarpController;
import com.appspot.swisscodemonkeys.warp.helpers.ShareUtils;
import com.appspot.swisscodemonkeys.warp.model.ModelException;
import com.zalnonex.ads.AdDisplay;
import com.zalnonex.ads.AdPlacement;

public class BeardEffectActivity extends AbstractEffectActivity {
  
  private InteractiveMarkerView markerView;
  private View saveAndShareButton;
  private View startOverButton;
  private View mustacheButton;
  private View beardButton;
  private View clearButton;
  
  /**
   * Set in createPresenter and read by the button listeners in this package at click time, so it
   * must be set before the buttons are used.
   */
  BeardTool presenter;

  @Override
  public final void showBitmap(Bitmap bitmap) {
    markerView.setBitmap(bitmap);
  }
  
  @Override
  protected final void initialize(Bundle savedInstanceState) throws ModelException {
    setContentView(R.layout.beard_effect_activity);
    // Looked up before super.initialize, so markerView is already non-null if the base class calls
    // showBitmap or createPresenter during initialization. createPresenter passes it on to
    // BeardTool.
    markerView = (InteractiveMarkerView) findViewById(R.id.image);
    super.initialize(savedInstanceState);
    
    saveAndShareButton = findViewById(R.id.save_and_share);
    saveAndShareButton.setOnClickListener(new SaveAndShareListener(this));
    
    startOverButton = findViewById(R.id.start_over);
    startOverButton.setOnClickListener(new StartOverListener(this));
    
    mustacheButton = findViewById(R.id.mustache);
    mustacheButton.setOnClickListener(new AddMustacheListener(this));
    
    beardButton = findViewById(R.id.beard);
    beardButton.setOnClickListener(new AddBeardListener(this));
    
    clearButton = findViewById(R.id.clear);
    clearButton.setOnClickListener(new ClearListener(this));
    
    ShareUtils.tintBackground(saveAndShareButton);
    ShareUtils.tintBackground(startOverButton);
    ShareUtils.tintBackground(mustacheButton);
    ShareUtils.tintBackground(beardButton);
    ShareUtils.tintBackground(clearButton);

    // Ads are shown last, after every button is wired and tinted.
    AdDisplay.show(this, AdPlacement.IN_APP);
  }

  @Override
  protected final BaseWarpController createPresenter() throws ModelException {
    // The cast holds because BeardApplication.createNavigator returns a BeardNavigator. Any other
    // application class used here would have to do the same.
    BeardNavigator navigator = (BeardNavigator) ((BaseApplication) getApplication())
        .createNavigator(this);
    presenter = new BeardTool(this, this, navigator, markerView);
    return presenter;
  }

  @Override
  public void onResume() {
    super.onResume();
  }
  
}
