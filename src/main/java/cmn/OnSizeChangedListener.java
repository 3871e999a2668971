/*
 * Told by CompatImageView of a size change, once layout has passed.
 */
package cmn;

public interface OnSizeChangedListener {
  void onSizeChanged();
}
