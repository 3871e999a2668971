/*
 * Drawable resource ID constants: icon is a fixed number and placeholder comes from the generated
 * R class.
 */
package com.appspot.swisscodemonkeys.resourceids;

import com.appspot.swisscodemonkeys.R;

/**
 * IDs of drawable resources.
 */
public final class DrawableIds {
    public static final int icon = 2130837748;
    public static final int placeholder = R.drawable.placeholder;
}
