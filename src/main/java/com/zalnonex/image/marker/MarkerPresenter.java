/*
 * Callbacks for the marker view; MoveMarkerView calls refresh whenever it refits its drawable.
 */
package com.zalnonex.image.marker;

public interface MarkerPresenter {
    void refresh();
    void onMarkersChanged();
}
