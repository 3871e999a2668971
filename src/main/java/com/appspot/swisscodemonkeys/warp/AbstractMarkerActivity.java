/*
 * onCreate sets the layout, finds the marker view and the button, creates the presenter and gives
 * it to the view, and calls showOverlay only once all of that is wired. render loads the bitmap,
 * markers and crop box into the view; getCropRect reads the crop edges back, rounded, as a new
 * LayerDocument.
 */
package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.warp.helpers.CroppableMoveMarkerView;
import com.zalnonex.image.LayerDocument;
import com.zalnonex.image.marker.MarkerExporter;
import com.zalnonex.image.marker.MarkerItem;

import java.util.List;

/**
 * The marker screen: the presenter renders the image, the face markers and the crop box into it;
 * the primary button hands the moved markers and the crop box back to the presenter.
 */
public abstract class AbstractMarkerActivity extends Activity implements MarkerExporter {
  protected CroppableMoveMarkerView markerView;
  protected View primaryButton;
  OverlayPresenter presenter;

  protected abstract OverlayPresenter createPresenter();

  protected abstract void setLayout();

  protected void styleViews() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout();
    markerView = (CroppableMoveMarkerView) findViewById(R.id.image);
    primaryButton = findViewById(R.id.primary_button);
    presenter = createPresenter();
    // The view gets the presenter before showOverlay runs below.
    markerView.setMarkerPresenter(presenter);
    primaryButton.setOnClickListener(new MarkersDoneClickListener(this));
    styleViews();
    presenter.showOverlay();
  }

  @Override
  public void render(Bitmap original, List<MarkerItem> markers, LayerDocument doc) {
    markerView.setBitmap(original);
    markerView.addMarkers(markers);
    markerView.setCropLeft(doc.left);
    markerView.setCropTop(doc.top);
    markerView.setCropRight(doc.right);
    markerView.setCropBottom(doc.bottom);
    // Cropping is enabled only after all four edges are set, and invalidate then schedules a
    // redraw.
    markerView.setCropEnabled(true);
    markerView.invalidate();
  }

  @Override
  public LayerDocument getCropRect() {
    // Math.round turns the view's float edges into whole pixels: 10.5 becomes 11 and 10.4 becomes
    // 10.
    return new LayerDocument(Math.round(markerView.cropLeft), Math.round(markerView.cropTop),
        Math.round(markerView.cropRight), Math.round(markerView.cropBottom));
  }

  @Override
  public void clearMarkers() {
    markerView.clearMarkers();
  }
}
