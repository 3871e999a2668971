/*
 * Applies a typeface loaded from an asset path given in the XML attributes. Both constructors that
 * take an AttributeSet read the path and set the font, while the one taking only a Context leaves
 * the default font. Loaded typefaces are shared between instances through a static cache keyed by
 * path.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.appspot.swisscodemonkeys.icons.TypefaceAttrs;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * A TextView that can load custom fonts from the assets when specified through the XML.
 */
public class StyledTextView extends TextView {
  /**
   * Values are weak references, so a typeface that no view still holds can be collected. A cleared
   * reference counts as a cache miss, and the asset is loaded again.
   */
  private static WeakHashMap<String, WeakReference<Typeface>> typefaceCache =
      new WeakHashMap<String, WeakReference<Typeface>>();

  public StyledTextView(Context context) {
    super(context);
  }

  public StyledTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyStyleAttributes(context, attrs);
  }

  public StyledTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyStyleAttributes(context, attrs);
  }

  private void applyStyleAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, TypefaceAttrs.styledTextView);
    loadTypeface(context, a.getString(TypefaceAttrs.styledTextViewTypeface));
    // The TypedArray must be recycled once it has been read and must not be used afterwards.
    a.recycle();
  }

  private boolean loadTypeface(Context context, String typefacePath) {
    try {
      Typeface tf = getCachedTypeface(context, typefacePath);
      setTypeface(tf);
      return true;
    } catch (Exception e) {
      Log.e("TextView", "Could not get typeface: " + e.getMessage());
      return false;
    }
  }

  private static synchronized Typeface getCachedTypeface(Context context, String path) {
    WeakReference<Typeface> tfRef = typefaceCache.get(path);
    Typeface tf = tfRef == null ? null : tfRef.get();
    if (tf == null) {
      tf = Typeface.createFromAsset(context.getAssets(), path);
      typefaceCache.put(path, new WeakReference<Typeface>(tf));
    }
    return tf;
  }

}
