/*
 * Layout resource ID constants: four are fixed numbers and image_item is taken from the generated
 * R class.
 */
package com.appspot.swisscodemonkeys.resourceids;

import com.appspot.swisscodemonkeys.R;

/**
 * IDs of layout resources.
 */
public final class LayoutIds {
    public static final int first = 2130903086;
    public static final int second = 2130903087;
    public static final int third = 2130903090;
    public static final int fourth = 2130903121;
    public static final int image_item = R.layout.image_item;
}
