package com.appspot.swisscodemonkeys.icons;

import com.appspot.swisscodemonkeys.R;

/**
 * The styleable of StyledTextView and the index of its typeface attribute (an asset path).
 */
public final class TypefaceAttrs {
  public static final int[] styledTextView = R.styleable.StyledTextView;
  public static final int styledTextViewTypeface = R.styleable.StyledTextView_typeface;
}
