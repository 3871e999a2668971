/*
 * Holds the state of one text overlay: the text and its split lines, size, scale, position, pixel
 * size, a pooled bitmap, and a TextStyle. The TextStyle's protobuf builder carries colors, border
 * width, layers, brush and font, while alignment and typeface sit next to it. Presets and
 * listeners change the overlay through the setters, and drawing code reads it through the
 * TextLayerSource getters. saveState and restoreState pass it through a Bundle, converting
 * alignment and typeface to and from protobuf enums. restoreState may also start a font load that
 * sets the typeface later.
 */
package com.zalnonex.image.textoverlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;

import com.appspot.swisscodemonkeys.image.BitmapPool;
import com.google.protobuf.LazyStringList;
import com.zalnonex.image.proto.AlignmentEnum;
import com.zalnonex.image.proto.BrushStyle;
import com.zalnonex.image.proto.FontDescriptor;
import com.zalnonex.image.proto.FontFamily;
import com.zalnonex.image.proto.StyleBuilder;
import com.zalnonex.image.proto.StyleMessage;
import com.zalnonex.image.proto.TextLayer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A TextLayerSource representing an overlaid text.
 */
public final class TextOverlayModel implements TextLayerSource {
	/**
	 * Bitmap used for drawing the text.
	 */
	public Bitmap bitmap;
	/**
	 * Pixel size reported by getWidthPx and getHeightPx. Nothing in this class assigns these
	 * fields.
	 */
	public int width;
	public int height;
	/**
	 * Text rendering parameters from proto.
	 */
	public final TextStyle style = new TextStyle();

	/**
	 * Text position.
	 */
	private PointF position = new PointF();
	/**
	 * Text.
	 */
	public String text = "";
	/**
	 * Individual lines of text.
	 */
	private String[] lines = new String[] { "" };
	/**
	 * Text size.
	 */
	public float textSize;
	/**
	 * Scale factor.
	 */
	public float scale;

	/**
	 * Defaults are white text, a black border 0.08 wide, centered alignment and Typeface.DEFAULT.
	 * Layers and brush keep the builder's initial values.
	 */
	public TextOverlayModel() {
		setTextColor(Color.WHITE);
		setBorderColor(Color.BLACK);
		setAlignment(Paint.Align.CENTER);
		setBorderWidth(0.08f);
		setTypeface(Typeface.DEFAULT);
	}

	@Override
	public Paint.Align getAlignment() {
		return style.alignment;
	}

	@Override
	public Bitmap createBitmap(int newWidth, int newHeight) {
		// The old bitmap goes back to the pool before the new one is obtained, so any held
		// reference to the old bitmap must not be used afterwards.
		BitmapPool.getInstance().release(bitmap);
		bitmap = BitmapPool.getInstance().obtain(newWidth, newHeight);
		return bitmap;
	}

	public void setBorderColor(int newBorderColor) {
		style.builder.setBorderColor(newBorderColor);
	}

	public void setBorderWidth(float newBorderWidth) {
		style.builder.setBorderWidth(newBorderWidth);
	}

	public void setPosition(float newX, float newY) {
		position.x = newX;
		position.y = newY;
	}

	public void setAlignment(Paint.Align newAlignment) {
		style.alignment = newAlignment;
	}

	public void setTypeface(Typeface newTypeface) {
		style.typeface = newTypeface;
	}

	public void restoreState(Bundle savedInstanceState) {
		setText(savedInstanceState.getString("TextOverlayText"));
		setTextSize(savedInstanceState.getFloat("TextOverlayTextSize"));
		setPosition(savedInstanceState.getFloat("TextOverlayPositionX"), savedInstanceState.getFloat("TextOverlayPositionY"));
		// Text, size and position are already set before this block. A failure while parsing or
		// applying the style is swallowed, and the style stays as it was or only partly changed.
		try {
			StyleMessage s = StyleMessage.parseFrom(savedInstanceState.getByteArray("TextOverlayParameters"));
			Typeface typeface;
			// A custom font was saved as DEFAULT, so it shows the default face until the
			// asynchronous load below finishes.
			switch (s.fontFamily) {
			case DEFAULT:
				typeface = Typeface.DEFAULT;
				break;
			case DEFAULT_BOLD:
				typeface = Typeface.DEFAULT_BOLD;
				break;
			case MONOSPACE:
				typeface = Typeface.MONOSPACE;
				break;
			case SANS_SERIF:
				typeface = Typeface.SANS_SERIF;
				break;
			case SERIF:
				typeface = Typeface.SERIF;
				break;
			case SANS_SERIF_BOLD:
				typeface = TextStyle.boldSansTypeface;
				break;
			case SERIF_BOLD:
				typeface = TextStyle.boldSerifTypeface;
				break;
			default:
				typeface = Typeface.DEFAULT;
				break;
			}
			style.typeface = typeface;
			Paint.Align alignment;
			switch (s.alignment) {
			case LEFT:
				alignment = Paint.Align.LEFT;
				break;
			case RIGHT:
				alignment = Paint.Align.RIGHT;
				break;
			case CENTER:
				alignment = Paint.Align.CENTER;
				break;
			default:
				alignment = Paint.Align.CENTER;
				break;
			}
			style.alignment = alignment;

			// clear() comes first so that fields missing from the saved message don't keep their
			// current values. The merge also restores the font descriptor that is checked next.
			style.builder.clear().mergeFrom(s);
			// A custom font is set: load it asynchronously
			if ((style.builder.bitField & 0x20) == 0x20) {
				FontDescriptor fontDescriptor = style.builder.font;
				TypefaceCache.getInstance().loadTypeface(fontDescriptor, new StyleTypefaceCallback(style, fontDescriptor));
			}
		} catch (Exception ignored) {
		}
	}

	public void saveState(Bundle outState) {
		outState.putString("TextOverlayText", text);
		outState.putFloat("TextOverlayTextSize", textSize);
		outState.putFloat("TextOverlayPositionX", position.x);
		outState.putFloat("TextOverlayPositionY", position.y);
		// Alignment and font family are written into a copy, so saving never changes the live
		// builder.
		StyleBuilder copy = style.builder.copy();
		AlignmentEnum alignment;
		switch (style.alignment) {
		case LEFT:
			alignment = AlignmentEnum.LEFT;
			break;
		case RIGHT:
			alignment = AlignmentEnum.RIGHT;
			break;
		case CENTER:
			alignment = AlignmentEnum.CENTER;
			break;
		default:
			alignment = AlignmentEnum.CENTER;
			break;
		}
		copy.setAlignment(alignment);
		Typeface typeface = style.typeface;
		FontFamily fontFamily;
		// style.typeface must not be null here, or equals throws NullPointerException.
		if (typeface.equals(Typeface.DEFAULT)) {
			fontFamily = FontFamily.DEFAULT;
		} else if (typeface.equals(Typeface.DEFAULT_BOLD)) {
			fontFamily = FontFamily.DEFAULT_BOLD;
		} else if (typeface.equals(Typeface.MONOSPACE)) {
			fontFamily = FontFamily.MONOSPACE;
		} else if (typeface.equals(Typeface.SANS_SERIF)) {
			fontFamily = FontFamily.SANS_SERIF;
		} else if (typeface.equals(Typeface.SERIF)) {
			fontFamily = FontFamily.SERIF;
		} else if (typeface.equals(TextStyle.boldSansTypeface)) {
			fontFamily = FontFamily.SANS_SERIF_BOLD;
		} else if (typeface.equals(TextStyle.boldSerifTypeface)) {
			fontFamily = FontFamily.SERIF_BOLD;
		} else {
			// Any other typeface, such as one loaded from a file, is saved as DEFAULT. The font
			// descriptor saved with the builder lets restoreState load it again.
			fontFamily = FontFamily.DEFAULT;
		}
		copy.setFontFamily(fontFamily);
		outState.putByteArray("TextOverlayParameters", copy.build().toByteArray());
	}

	@Override
	public int getWidthPx() {
		return width;
	}

	@Override
	public int getHeightPx() {
		return height;
	}

	@Override
	public PointF getPosition() {
		return position;
	}

	@Override
	public String[] getLines() {
		return lines;
	}

	public void setText(String newText) {
		text = (newText == null) ? "" : newText;
		// String.split drops trailing empty strings. "a\nb" gives two lines, "a\n" gives one, ""
		// gives one empty line, and "\n" gives none.
		lines = text.split("\n");
	}

	@Override
	public float getTextSize() {
		return textSize;
	}

	@Override
	public void setTextSize(float newTextSize) {
		textSize = newTextSize;
	}

	public void setTextColor(int color) {
		style.builder.setTextColor(color);
	}

	@Override
	public int getTextColor() {
		return style.builder.textColor;
	}

	@Override
	public int getBorderColor() {
		return style.builder.borderColor;
	}

	@Override
	public float getBorderWidth() {
		return style.builder.borderWidth;
	}

	@Override
	public boolean hasText() {
		return text.length() > 0;
	}

	@Override
	public Typeface getTypeface() {
		return style.typeface;
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public List<TextLayer> getLayers() {
		// This is a read-only view of the builder's list. Change layers through setLayers.
		return Collections.unmodifiableList(style.builder.layers);
	}

	public void setLayers(List<TextLayer> layers) {
		StyleBuilder builder = style.builder;
		// The list is reset and its bitField bit cleared first, so an empty argument leaves no
		// layers and earlier layers never survive.
		builder.layers = Collections.emptyList();
		builder.bitField &= ~0x40;
		if (!layers.isEmpty()) {
			// The emptyList assigned above is immutable, so the builder must hold a mutable list
			// before anything is added.
			builder.ensureLayersMutable();
			Collection<TextLayer> target = builder.layers;
			if ((Object) layers instanceof LazyStringList) {
				StyleBuilder.checkForNullValues(((LazyStringList) (Object) layers).getUnderlyingElements());
				target.addAll(layers);
			} else if (layers instanceof Collection) {
				StyleBuilder.checkForNullValues(layers);
				target.addAll(layers);
			} else {
				for (TextLayer layer : layers) {
					if (layer == null) {
						throw new NullPointerException();
					}
					target.add(layer);
				}
			}
		}
	}

	@Override
	public float getScale() {
		return scale;
	}

	@Override
	public boolean isScalable() {
		return true;
	}

	@Override
	public float getMinTextSize() {
		// The minimum text size is simply the current scale factor.
		return getScale();
	}

	public void setBrush(BrushStyle brush) {
		// Clearing bit 0x800 makes getBrush return null. The field itself is set back to BRUSH.
		if (brush == null) {
			StyleBuilder builder = style.builder;
			builder.bitField &= ~0x800;
			builder.brush = BrushStyle.BRUSH;
		} else {
			style.builder.setBrush(brush);
		}
	}

	@Override
	public BrushStyle getBrush() {
		// Returns null whenever that bit is unset, even though the brush field then holds BRUSH.
		if ((style.builder.bitField & 0x800) == 0x800) {
			return style.builder.brush;
		} else {
			return null;
		}
	}
}
