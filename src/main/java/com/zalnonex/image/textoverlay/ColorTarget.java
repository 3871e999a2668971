package com.zalnonex.image.textoverlay;

/**
 * Color targets for the color picker.
 */
enum ColorTarget {
	/**
	 * Normal text color.
	 */
	TEXT_COLOR,
	/**
	 * Text border/outline color.
	 */
	BORDER_COLOR;
}
