/*
 * Callback interface that receives a chosen colour as one int.
 */
package colorpicker;

public interface ColorSelectionListener {
	void onColorSelected(int color);
}
