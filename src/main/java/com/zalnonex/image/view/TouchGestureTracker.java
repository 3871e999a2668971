package com.zalnonex.image.view;

import android.view.View;
import android.view.ViewParent;

/**
 * Follows the touch events of a view: once the view handles a move, its parents may no longer
 * take the gesture over (e.g. to scroll).
 */
public final class TouchGestureTracker {
	public void track(View view, boolean handled) {
		ViewParent parent = view.getParent();
		if (handled && parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}
}
