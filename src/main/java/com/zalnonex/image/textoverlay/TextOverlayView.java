/*
 * Image view that shows a bitmap with an optional dashed white rectangle marking an overlay area.
 * The rectangle is held in bitmap coordinates and mapped through the image matrix on each draw.
 * Touch points are mapped back into bitmap coordinates with the inverted matrix. While a pinch is
 * in progress, events go only to the scale detector; otherwise move events reach the touch handler
 * set through setViewHandler.
 */
package com.zalnonex.image.textoverlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.zalnonex.image.view.TouchGestureTracker;

public class TextOverlayView extends ImageView implements ImageOverlay {
	private final Matrix inverseMatrix = new Matrix();
	private final TouchGestureTracker touchTracker = new TouchGestureTracker();
	private final Paint borderPaint = new Paint();
	private final RectF mappedRect = new RectF();
	/**
	 * Built in a field initializer, which runs after super(ctx), so getContext already returns the
	 * constructor's context.
	 */
	private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));

	/**
	 * Must be set before the first move event, because onTouchEvent calls it without a null check.
	 */
	TouchHandler handler;
	private RectF overlayRect;

	public TextOverlayView(final Context ctx) {
		super(ctx);
		initPaint();
	}

	public TextOverlayView(final Context ctx, final AttributeSet attrs) {
		super(ctx, attrs);
		initPaint();
	}

	public TextOverlayView(final Context ctx, final AttributeSet attrs,
			final int defStyle) {
		super(ctx, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		final float density = getContext().getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		// The cast truncates: density 1.5 gives 1-pixel lines, and 3.0 gives 3.
		borderPaint.setStrokeWidth((int) density);
		// Dash and gap are each 4 dp, for example 8 px at density 2.
		final float step = 4f * density;
		borderPaint.setPathEffect(new DashPathEffect(new float[] { step, step },
				0));
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (overlayRect != null) {
			mappedRect.set(overlayRect);
			// Maps a copy, so overlayRect stays in bitmap coordinates.
			getImageMatrix().mapRect(mappedRect);
			canvas.drawRect(mappedRect, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Scratch buffer for the touch point, overwritten and mapped in place on each event.
	 */
	float touchPoint[] = new float[2];

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (scaleDetector.isInProgress())
			return true;
		// If the image matrix cannot be inverted, for example when scaled to zero, the event is
		// consumed without any processing.
		if (getImageMatrix().invert(inverseMatrix)) {
			boolean handled = false;
			touchPoint[0] = event.getX();
			touchPoint[1] = event.getY();
			inverseMatrix.mapPoints(touchPoint);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				handled = handler.onMove();
				break;
			}
			touchTracker.track(this, handled);
		}
		// Returns true in every path, which keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public void setImage(final Bitmap bm, final RectF overlayRect) {
		// A null rectangle turns the dashed border off.
		this.overlayRect = overlayRect;
		setImageBitmap(bm);
	}

	public void setViewHandler(final TouchHandler h) {
		handler = h;
	}
}
