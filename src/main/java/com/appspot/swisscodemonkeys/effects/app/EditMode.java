/*
 * Names three editing modes as constants, with no fields or behavior.
 */
package com.appspot.swisscodemonkeys.effects.app;

public enum EditMode {
	MOVE,
	PAINT_COLOR,
	PAINT_EFFECT,
}
