/*
 * Lets the user pick a colour by touch and keeps it as alpha (0 to 255), hue (0 to 360),
 * saturation and value (0 to 1). onSizeChanged splits the view into a saturation/value square, a
 * hue bar to its right and an alpha bar below it; onDraw paints them from the fields, and
 * onTouchEvent maps a touch in one area back to the fields through pick. A change through pick, or
 * through setColor with callback, reports getColor to the listener. The rectangles stay empty
 * until the first size change, so touches before layout hit no area.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a color: a saturation/value square, a hue bar on its right and an alpha bar below.
 * Touching or dragging in one of them sets that part of the color and reports the new color to
 * the OnColorChangedListener.
 */
public class ColorPickerView extends View {

	/**
	 * touchedArea holds which area the current drag began in; NONE means no drag is in progress.
	 */
	private static final int NONE = 0, SAT_VAL = 1, HUE = 2, ALPHA = 3;

	/** Screen density; sizes below are in dp. */
	public final float density;

	/**
	 * The colour is kept in separate parts so a drag changes only its own part: dragging value to
	 * 0 keeps the hue for when value rises again.
	 */
	public int alpha = 0xff;
	public float hue = 0f;
	public float saturation = 0f;
	public float value = 0f;

	private final float barSize;
	private final float spacing;
	private final RectF satValRect = new RectF();
	private final RectF hueRect = new RectF();
	private final RectF alphaRect = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int touchedArea = NONE;

	private OnColorChangedListener listener;

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// The bar is 30 dp and the gap 10 dp; at density 2 that is 60 and 20 pixels.
		barSize = 30 * density;
		spacing = 10 * density;
		trackerPaint.setStyle(Paint.Style.STROKE);
		trackerPaint.setStrokeWidth(2 * density);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public int getColor() {
		return Color.HSVToColor(alpha, new float[] { hue, saturation, value });
	}

	/** Shows the color; with callback the listener hears of it. */
	public void setColor(int color, boolean callback) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		alpha = Color.alpha(color);
		hue = hsv[0];
		saturation = hsv[1];
		value = hsv[2];
		invalidate();
		if (callback && listener != null) {
			listener.onColorChanged(getColor());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Without a width limit the view takes 300 dp.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = Math.round(300 * density);
		}
		// The square beside the hue bar and the alpha bar below it make the height equal the width.
		int height = width;
		// A limited height caps the square, and onSizeChanged then shrinks the square to fit.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The square's side is what the tighter direction leaves after the gap and a bar; at 600
		// by 600 pixels and density 2 it is 600 - 20 - 60 = 520, so the hue bar spans x 540 to 600
		// and the alpha bar spans y 540 to 600.
		float side = Math.min(w - spacing - barSize, h - spacing - barSize);
		satValRect.set(0, 0, side, side);
		hueRect.set(side + spacing, 0, side + spacing + barSize, side);
		alphaRect.set(0, side + spacing, side, side + spacing + barSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Two layers: white to pure hue across gives saturation, then transparent to black
		// downwards gives value, so the top left is white and the bottom edge black.
		int pureHue = Color.HSVToColor(new float[] { hue, 1f, 1f });
		paint.setShader(new LinearGradient(satValRect.left, 0, satValRect.right, 0,
				Color.WHITE, pureHue, Shader.TileMode.CLAMP));
		canvas.drawRect(satValRect, paint);
		paint.setShader(new LinearGradient(0, satValRect.top, 0, satValRect.bottom,
				Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(satValRect, paint);

		// Seven stops from 360 down to 0 degrees in 60 degree steps put red at both ends and let
		// hue fall from top to bottom, as pick expects.
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++) {
			hues[i] = Color.HSVToColor(new float[] { 360f - i * 60f, 1f, 1f });
		}
		paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null,
				Shader.TileMode.CLAMP));
		canvas.drawRect(hueRect, paint);

		// The alpha bar shades the current colour from its alpha bits cleared on the left to fully
		// opaque on the right.
		int opaque = Color.HSVToColor(new float[] { hue, saturation, value });
		paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0,
				opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
		canvas.drawRect(alphaRect, paint);
		paint.setShader(null);

		float r = 5 * density;
		// The tracker contrasts with the field: black over bright colours, white over dark ones.
		trackerPaint.setColor(value > 0.5f ? Color.BLACK : Color.WHITE);
		canvas.drawCircle(satValRect.left + saturation * satValRect.width(),
				satValRect.top + (1f - value) * satValRect.height(), r, trackerPaint);
		trackerPaint.setColor(Color.DKGRAY);
		// Trackers map the fields back to positions, the reverse of pick; hue 90 on a 520 pixel
		// bar sits 0.75 * 520 = 390 pixels down.
		float hueY = hueRect.top + (1f - hue / 360f) * hueRect.height();
		canvas.drawRect(hueRect.left, hueY - r / 2, hueRect.right, hueY + r / 2, trackerPaint);
		float alphaX = alphaRect.left + alpha / 255f * alphaRect.width();
		canvas.drawRect(alphaX - r / 2, alphaRect.top, alphaX + r / 2, alphaRect.bottom,
				trackerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// The area touched first keeps the drag, even when it leaves that area.
			touchedArea = satValRect.contains(x, y) ? SAT_VAL
					: hueRect.contains(x, y) ? HUE
					: alphaRect.contains(x, y) ? ALPHA : NONE;
		} else if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
			touchedArea = NONE;
			return false;
		}
		// A down outside all three areas returns false, so Android sends the view none of that
		// gesture's later events.
		if (touchedArea == NONE) {
			return false;
		}
		// Move and up keep setting the colour even outside the area, clamped by fraction to the
		// area's edge.
		pick(x, y);
		if (action == MotionEvent.ACTION_UP) {
			touchedArea = NONE;
		}
		return true;
	}

	private void pick(float x, float y) {
		// Only the part for the touched area changes; the last branch is alpha because pick only
		// runs when touchedArea is not NONE.
		if (touchedArea == SAT_VAL) {
			saturation = fraction(x, satValRect.left, satValRect.right);
			value = 1f - fraction(y, satValRect.top, satValRect.bottom);
		} else if (touchedArea == HUE) {
			// The top of the bar is hue 360 and the bottom 0; a touch halfway down gives 180.
			hue = 360f * (1f - fraction(y, hueRect.top, hueRect.bottom));
		} else {
			// A touch a quarter of the way across gives round(63.75) = 64.
			alpha = Math.round(255 * fraction(x, alphaRect.left, alphaRect.right));
		}
		invalidate();
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
	}

	/**
	 * The share of the way v lies from from to to, clamped to 0..1, so a drag left of the area
	 * gives 0 and one beyond it gives 1.
	 */
	private static float fraction(float v, float from, float to) {
		return Math.max(0f, Math.min(1f, (v - from) / (to - from)));
	}
}
