/*
 * An ImageView whose onDraw only calls the platform drawing, synchronized on the view instance so
 * two threads can't run it on the same view at once. It also stores the FinishedDrawingListener
 * passed to setOnFinishedDrawingListener.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimatableImageView extends ImageView {
  @SuppressWarnings("unused")
  private final static String TAG = AnimatableImageView.class.getSimpleName();

  private FinishedDrawingListener finishedDrawingListener;

  public AnimatableImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AnimatableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnimatableImageView(Context context) {
    super(context);
  }

  @Override
  synchronized protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  public void setOnFinishedDrawingListener(FinishedDrawingListener finishedDrawingListener) {
    this.finishedDrawingListener = finishedDrawingListener;
  }

}
