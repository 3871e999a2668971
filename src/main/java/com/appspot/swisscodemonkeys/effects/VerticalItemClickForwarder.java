/*
 * The platform AdapterView item click listener that VerticalImageListView installs for an
 * ItemClickListener. It keeps the list and that listener, both set once at construction.
 */
package com.appspot.swisscodemonkeys.effects;

import android.view.View;
import android.widget.AdapterView;

final class VerticalItemClickForwarder implements AdapterView.OnItemClickListener {

    final VerticalImageListView list;
    final ItemClickListener itemClickListener;
    
    VerticalItemClickForwarder(VerticalImageListView list, ItemClickListener itemClickListener) {
      this.list = list;
      this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
        // Clicks are not forwarded.
    }
    
  }
