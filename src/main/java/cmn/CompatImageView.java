package cmn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tells a listener when its size changes.
 */
public class CompatImageView extends ImageView {
  private OnSizeChangedListener onSizeChangedListener;

  public CompatImageView(Context context) {
    super(context);
  }

  public CompatImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnSizeChangedListener(OnSizeChangedListener listener) {
    onSizeChangedListener = listener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (onSizeChangedListener != null) {
      onSizeChangedListener.onSizeChanged();
    }
  }
}
