/*
 * A ListView whose measured width is the width of its first item, measured with the list's own
 * specs. Its height comes from ListView's own measuring, and an empty adapter gives a width of 0.
 */
package com.appspot.swisscodemonkeys.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A vertical ListView to display images. It takes the width of its first item.
 */
public class VerticalImageListView extends ListView implements ImageListMarker {

  public VerticalImageListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Turns off saving and restoring of this view's instance state.
    setSaveEnabled(false);
  }

  public VerticalImageListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSaveEnabled(false);
  }

  public VerticalImageListView(Context context) {
    super(context);
    setSaveEnabled(false);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Adapter adapter = getAdapter();
    if (adapter.getCount() > 0) {
      // A new item view is created only for measuring, with no recycled view and no parent.
      View itemView = adapter.getView(0, null, null);
      itemView.measure(widthMeasureSpec, heightMeasureSpec);
      setMeasuredDimension(itemView.getMeasuredWidth(), getMeasuredHeight());
    } else {
      setMeasuredDimension(0, getMeasuredHeight());
    }
  }

  public void setOnItemClickListener(ItemClickListener listener) {
    // The ItemClickListener is wrapped in a VerticalItemClickForwarder, which is the platform
    // listener type.
    setOnItemClickListener(new VerticalItemClickForwarder(this, listener));
  }
}
