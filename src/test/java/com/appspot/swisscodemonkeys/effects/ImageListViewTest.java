/*
 * Measures VerticalImageListView and HorizontalImageListView with a stub adapter of bitmap images.
 * Each list is wrapped in a FrameLayout and measured with at most 400 px each way. The vertical
 * list must take the width of its first item, 60 px even though the later ones are 90 and 120, and
 * 0 when empty. The horizontal list must take its first item's height of 50 px. laidOut only
 * measures and never calls layout.
 */
package com.appspot.swisscodemonkeys.effects;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageListViewTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /** Images of the given widths, each 30 px high but the first, which is 50 px high. */
  private final class Images extends BaseAdapter {
    private final int[] widths;

    Images(int... widths) {
      this.widths = widths;
    }

    @Override
    public int getCount() {
      return widths.length;
    }

    @Override
    public Object getItem(int position) {
      return widths[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Builds a new view on every call; convertView is never reused.
      ImageView image = new ImageView(activity);
      image.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(
          widths[position], position == 0 ? 50 : 30, Bitmap.Config.ARGB_8888)));
      return image;
    }
  }

  private View laidOut(AdapterView<? super Images> list, Images images) {
    list.setAdapter(images);
    FrameLayout frame = new FrameLayout(activity);
    frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    activity.setContentView(frame);
    // AT_MOST rather than EXACTLY lets the wrap-content list report its own size, up to 400.
    int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
    frame.measure(spec, spec);
    return list;
  }

  @Test
  public void verticalListTakesItsFirstItemsWidth() {
    assertEquals(60, laidOut(new VerticalImageListView(activity), new Images(60, 90, 120))
        .getMeasuredWidth());
    // An adapter with no items gives a width of 0.
    assertEquals(0, laidOut(new VerticalImageListView(activity), new Images())
        .getMeasuredWidth());
  }

  @Test
  public void horizontalListTakesItsFirstItemsHeight() {
    assertEquals(50, laidOut(new HorizontalImageListView(activity), new Images(60, 90, 120))
        .getMeasuredHeight());
  }
}
