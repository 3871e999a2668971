package com.appspot.swisscodemonkeys.resourceids;

/**
 * IDs of drawable resources.
 */
public final class DrawableIds {
    /**
     * Used as a raw resource id; it must match the id in the packaged resources.
     */
    public static final int icon = 2130837748;
    public static final int placeholder = com.appspot.swisscodemonkeys.R.drawable.placeholder;
}
