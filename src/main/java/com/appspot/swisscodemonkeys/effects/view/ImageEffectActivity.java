/*
 * Previews one ImageEffect on a layer of the shared layered image and applies it. onCreate reads
 * the effect and the source and destination layer names from the intent. updatePreview runs from
 * onResume, from size changes of the preview, and after Apply; it builds a copy of the source
 * scaled to fit and hands it to ModifyEffectView. The full render runs in the static renderCache,
 * which outlives the activity instance. onResume attaches a ResultCallback and onPause detaches
 * it.
 */
package com.appspot.swisscodemonkeys.effects.view;

import analytics.Tracker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import appbrain.internal.ew;

import cmn.AsyncResult;
import cmn.SCMAppCompatActivity;
import cmn.UniqueIds;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.appspot.swisscodemonkeys.image.effects.ImageEffect;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.appspot.swisscodemonkeys.res.AppLayoutIds;
import com.appspot.swisscodemonkeys.res.AppViewIds;

import com.zalnonex.image.layer.BitmapLayer;
import com.zalnonex.image.layer.ImageLayerDispatcher;
import com.zalnonex.image.layer.LayeredImageDrawable;

public class ImageEffectActivity extends SCMAppCompatActivity {
	/**
	 * Taken once from UniqueIds when the class is loaded.
	 */
	public static final int sessionId = UniqueIds.next();

	/**
	 * Static, so a running render and its result survive the activity being recreated.
	 */
	final static AsyncResult<Bitmap> renderCache = new AsyncResult<Bitmap>();

	ImageEffect effect;
	BitmapLayer targetLayer;
	private LayeredImageDrawable layers;
	Bitmap sourceBitmap;
	/**
	 * True when the source and destination names are equal; RenderCallable passes it to the
	 * effect's apply.
	 */
	boolean sameLayer;

	ModifyEffectView modifyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layers = ImageLayerDispatcher.getInstance().image;
		// Without a shared image there is nothing to edit, so the activity closes at once.
		if (layers == null) {
			finish();
			return;
		}

		ew.a(this);

		effect = (ImageEffect) getIntent().getSerializableExtra("effect");
		// Only on a fresh start is the cache cleared; a restored activity keeps a render that is
		// still in progress.
		if (savedInstanceState == null) {
			renderCache.clear();

			Tracker.init(this);
			Tracker.trackEvent("effect", effect.getName(), "clicked", 1);
		}
		setContentView(AppLayoutIds.IMAGE_EFFECT_ACTIVITY);

		useDefaultBehavior = false;

		String layerName = getIntent().getStringExtra("srcLayer");
		sourceBitmap = ((BitmapLayer) layers.findLayerByName(layerName)).bitmap;
		String dstLayerName = getIntent().getStringExtra("dstLayer");
		targetLayer = (BitmapLayer) layers.findLayerByName(dstLayerName);
		sameLayer = layerName.equals(dstLayerName);

		setTitle(ImageEffects.getEffectLabel(this, effect));

		modifyView = (ModifyEffectView) findViewById(AppViewIds.MODIFY_EFFECT_VIEW);
		modifyView.previewView.setOnSizeChangedListener(new RefreshListener(
				this));

		findViewById(AppViewIds.APPLY_BUTTON).setOnClickListener(
				new ApplyClickListener(this));
		findViewById(AppViewIds.CANCEL_BUTTON).setOnClickListener(
				new CancelClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (isFinishing()) {
			// The cache is cleared only on a real finish; a destroy for recreation keeps it.
			renderCache.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Detaching the listener keeps ResultCallback from running against a paused activity.
		renderCache.setListener(null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		renderCache.setListener(new ResultCallback(this));
		updatePreview();
	}

	final void updatePreview() {
		if (renderCache.isRunning()) {
			modifyView.progressView.setVisibility(View.VISIBLE);
		} else {
			modifyView.progressView.setVisibility(View.GONE);
			int width = modifyView.previewView.getWidth();
			int height = modifyView.previewView.getHeight();
			// Waits until the preview has real dimensions, and builds once per cleared drawable;
			// releasePreview clears it again.
			if (width != 0 && height != 0 && !isFinishing()
					&& modifyView.previewView.getDrawable() == null) {
				Bitmap bitmap = null;
				float factor = 1;

				// Fits the whole image: for a 500x400 preview and a 2000x1000 image, scale =
				// min(0.25, 0.4) = 0.25, so a 2000x1000 source becomes 500x250.
				float scale = Math.min((float) width / (float) layers.width,
						(float) height / (float) layers.height);
				if (scale < 1) {
					try {
						BitmapPool pool = BitmapPool.getInstance();
						Bitmap source = sourceBitmap;

						Matrix matrix = new Matrix();
						matrix.setScale(scale, scale);

						Bitmap result = pool.obtain(
								Math.round(source.getWidth() * scale),
								Math.round(source.getHeight() * scale),
								Bitmap.Config.ARGB_8888);
						Canvas canvas = pool
								.getCanvas(result);
						canvas.drawBitmap(source, matrix,
								pool.paint);
						bitmap = result;
						factor = scale;
					} catch (OutOfMemoryError e) {
						// Failure is reported with RESULT_FIRST_USER, the same code ResultCallback
						// uses when the render runs out of memory.
						setResult(RESULT_FIRST_USER);
						finish();
						return;
					}
				} else {
					// Do not upscale the preview bitmap; should always be
					// small enough to display
					bitmap = sourceBitmap;
				}
				// The effect gets the preview scale, 0.25 in the example above, or 1 when the
				// preview is not downscaled; RenderCallable sets it back to 1 for the full render.
				effect.setStrength(factor);
				modifyView.set(layers, bitmap, targetLayer,
						effect);
			}
		}
	}
}
