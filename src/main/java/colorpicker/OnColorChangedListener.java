/*
 * Callback interface that is handed a changed colour as one int.
 */
package colorpicker;

public interface OnColorChangedListener {
	void onColorChanged(int color);
}
