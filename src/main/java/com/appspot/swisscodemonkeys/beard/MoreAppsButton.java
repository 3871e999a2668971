/*
 * Styles a TextView with the btn_moreapps drawable and 3-pixel padding on every side. It also
 * blanks the text of the view returned by super.b and tints that view's background through
 * ShareUtils.
 */
package com.appspot.swisscodemonkeys.beard;

import android.content.Context;
import android.widget.TextView;

import appbrain.internal.dw;

import com.appspot.swisscodemonkeys.warp.helpers.ShareUtils;

public final class MoreAppsButton extends dw {
  public MoreAppsButton(CharSequence text) {
    super(text);
  }

  @Override
  protected final void a(TextView view) {
    view.setBackgroundResource(R.drawable.btn_moreapps);
    view.setPadding(3, 3, 3, 3);
  }
  
  @Override
  protected final TextView b(Context context) {
    TextView view = super.b(context);
    view.setText("");
    ShareUtils.tintBackground(view);
    return view;
  }
}
