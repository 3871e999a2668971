package com.zalnonex.image.textoverlay;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zalnonex.image.proto.BrushStyle;
import com.zalnonex.image.proto.TextLayer;

/**
 * Renders a TextLayerSource into its bitmap and hands the bitmap and the text bounds to an
 * ImageOverlay. Border width, shadow radii and offsets are relative to the text size.
 */
public final class StateSaver {
	/**
	 * Size of the bitmap to render into.
	 */
	public int width;
	public int height;
	/**
	 * Paint the text is drawn with; null makes the next update take a new one.
	 */
	public Paint cache;
	public final TextLayerSource model;
	/**
	 * Bounds of the text lines in the bitmap.
	 */
	public final RectF bounds = new RectF();
	private final ImageOverlay overlay;

	public StateSaver(TextLayerSource model, ImageOverlay overlay) {
		this.model = model;
		this.overlay = overlay;
	}

	/**
	 * A dirty state is rendered again at once.
	 */
	public void setDirty(boolean dirty) {
		if (dirty) {
			update(false);
		}
	}

	/**
	 * Renders the model's lines centred on its position, into a new bitmap of width x height when
	 * newBitmap is set or the model has none.
	 */
	public void update(boolean newBitmap) {
		Bitmap bitmap = model.getBitmap();
		if (newBitmap || bitmap == null) {
			bitmap = model.createBitmap(width, height);
		}
		bitmap.eraseColor(Color.TRANSPARENT);
		if (cache == null) {
			cache = new Paint();
		}
		final Paint paint = cache;
		paint.reset();
		paint.setAntiAlias(true);
		final float size = model.getTextSize();
		paint.setTextSize(size);
		paint.setTypeface(model.getTypeface());
		final Paint.Align align = model.getAlignment();
		paint.setTextAlign(align);

		final String[] lines = model.getLines();
		final Paint.FontMetrics metrics = paint.getFontMetrics();
		final float lineHeight = metrics.descent - metrics.ascent;
		float textWidth = 0;
		for (String line : lines) {
			textWidth = Math.max(textWidth, paint.measureText(line));
		}
		final PointF position = model.getPosition();
		final float textHeight = lineHeight * lines.length;
		bounds.set(position.x - textWidth / 2, position.y - textHeight / 2, position.x + textWidth / 2,
				position.y + textHeight / 2);

		if (!model.hasText()) {
			bounds.setEmpty();
		} else {
			final Canvas canvas = new Canvas(bitmap);
			final float x = align == Paint.Align.LEFT ? bounds.left : align == Paint.Align.RIGHT ? bounds.right : position.x;
			final float y = bounds.top - metrics.ascent;
			// The first layer is the topmost, so they are drawn from the last one up.
			for (int i = model.getLayers().size() - 1; i >= 0; i--) {
				final TextLayer layer = model.getLayers().get(i);
				paint.setColor(layer.color);
				paint.setMaskFilter(layer.radius > 0 ? new BlurMaskFilter(layer.radius * size, BlurMaskFilter.Blur.NORMAL) : null);
				drawLines(canvas, paint, lines, x + layer.offsetX * size, y + layer.offsetY * size, lineHeight);
			}
			paint.setMaskFilter(null);
			if (model.getBorderWidth() > 0) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeJoin(Paint.Join.ROUND);
				paint.setStrokeWidth(model.getBorderWidth() * size);
				paint.setColor(model.getBorderColor());
				drawLines(canvas, paint, lines, x, y, lineHeight);
				paint.setStyle(Paint.Style.FILL);
			}
			paint.setColor(model.getTextColor());
			if (model.getBrush() != null) {
				paint.setShader(brushShader(model.getBrush()));
			}
			drawLines(canvas, paint, lines, x, y, lineHeight);
		}
		overlay.setImage(bitmap, bounds);
	}

	private static void drawLines(Canvas canvas, Paint paint, String[] lines, float x, float y, float lineHeight) {
		for (int i = 0; i < lines.length; i++) {
			canvas.drawText(lines[i], x, y + i * lineHeight, paint);
		}
	}

	/**
	 * The brush's pattern as an alpha mask, so the text keeps its colour. The pattern is a
	 * placeholder: horizontal stripes.
	 */
	private static BitmapShader brushShader(BrushStyle brush) {
		final ShaderCache shaders = ShaderCache.getInstance();
		BitmapShader shader = shaders.shaders.get(brush);
		if (shader == null) {
			final Bitmap pattern = Bitmap.createBitmap(8, 8, Bitmap.Config.ALPHA_8);
			final Paint fill = new Paint();
			fill.setColor(Color.BLACK);
			new Canvas(pattern).drawRect(0, 0, 8, 5, fill);
			shaders.bitmaps.put(brush, pattern);
			shader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			shaders.shaders.put(brush, shader);
		}
		return shader;
	}
}
