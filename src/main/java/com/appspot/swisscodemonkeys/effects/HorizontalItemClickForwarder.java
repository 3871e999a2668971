/*
 * Holds a HorizontalImageListView and an ItemClickListener, both fixed at construction, as a cmn
 * OnItemClickListener implementation.
 */
package com.appspot.swisscodemonkeys.effects;

import cmn.OnItemClickListener;

final class HorizontalItemClickForwarder implements OnItemClickListener {

    final HorizontalImageListView list;
    final ItemClickListener itemClickListener;
    
    HorizontalItemClickForwarder(HorizontalImageListView list, ItemClickListener itemClickListener) {
      this.list = list;
      this.itemClickListener = itemClickListener;
    }
    
  }
