/*
 * Draws one colour as a swatch: gray fills the whole view first, then the colour covers all but a
 * one-pixel edge, which leaves the gray frame.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one color, framed by a thin gray border.
 */
public class ColorPickerPanelView extends View {

	public int color = Color.BLACK;

	private final Paint paint = new Paint();

	public ColorPickerPanelView(Context context) {
		super(context);
	}

	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		// A translucent colour lets the gray show through in the middle too, since it is drawn
		// over it.
		paint.setColor(color);
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
