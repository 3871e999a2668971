package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * A horizontal list to display images. It takes the height of its first item.
 */
@SuppressWarnings("deprecation")
public class HorizontalImageListView extends Gallery implements ImageListMarker {

  public HorizontalImageListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setSaveEnabled(false);
  }

  public HorizontalImageListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSaveEnabled(false);
  }

  public HorizontalImageListView(Context context) {
    super(context);
    setSaveEnabled(false);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width comes from Gallery; height is that of item 0 measured with the same specs, or 0 for
    // an empty adapter.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    SpinnerAdapter adapter = getAdapter();
    if (adapter.getCount() > 0) {
      View itemView = adapter.getView(0, null, null);
      itemView.measure(widthMeasureSpec, heightMeasureSpec);
      setMeasuredDimension(getMeasuredWidth(), itemView.getMeasuredHeight());
    } else {
      setMeasuredDimension(getMeasuredWidth(), 0);
    }
  }
}
