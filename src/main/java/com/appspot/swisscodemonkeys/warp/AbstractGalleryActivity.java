/*
 * onCreate builds the gallery screen: the subclass layout, the picker result handler with its
 * listener, the controller from createListener, the list adapter with tap and long-press handlers,
 * and three pick buttons. Activity results are forwarded to imagePicker, onResume calls the
 * controller's onFinished each time, and showEntries replaces the adapter's items.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cmn.SCMActivity;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.image.ImagePicker;
import com.appspot.swisscodemonkeys.warp.helpers.ImageListAdapter;
import com.appspot.swisscodemonkeys.warp.helpers.ImagePickerResultHandler;
import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;

import java.util.List;

/**
 * The gallery screen: buttons for a new photo (gallery, camera, Facebook) and the list of saved
 * entries, each opened by a tap and deleted after a long press.
 */
public abstract class AbstractGalleryActivity extends SCMActivity implements WarpHost {
  public ImagePickerResultHandler imagePicker;
  public ImageListAdapter galleryAdapter;
  public WarpListener warpController;
  protected View primaryButton;
  protected View secondaryButton;
  protected View tertiaryButton;

  protected abstract WarpListener createListener();

  protected abstract void setLayout();

  protected void styleViews() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setLayout must run before the findViewById calls below, or they return null.
    setLayout();
    imagePicker = new ImagePickerResultHandler(this);
    // The listener is registered before any result can come in through onActivityResult.
    imagePicker.listeners.add(new GalleryResultListener(this));
    warpController = createListener();

    galleryAdapter = new ImageListAdapter(getLayoutInflater());
    ListView list = (ListView) findViewById(R.id.gallery);
    list.setAdapter(galleryAdapter);
    list.setOnItemClickListener(new GalleryClickListener(this));
    list.setOnItemLongClickListener(new GalleryLongClickListener(this));

    primaryButton = findViewById(R.id.primary_button);
    // The first two buttons share one listener class and differ only in the request code they
    // pass.
    primaryButton.setOnClickListener(new PickImageClickListener(this, ImagePicker.REQUEST_GALLERY));
    secondaryButton = findViewById(R.id.secondary_button);
    secondaryButton.setOnClickListener(new PickImageClickListener(this, ImagePicker.REQUEST_CAMERA));
    tertiaryButton = findViewById(R.id.tertiary_button);
    tertiaryButton.setOnClickListener(new FacebookPickClickListener(this));
    // styleViews runs after every view is found and wired, so an override can rely on the button
    // fields being set.
    styleViews();

    // The launching intent goes to the controller only on a first create, not when the activity is
    // rebuilt from saved state.
    if (savedInstanceState == null) {
      warpController.handleIntent(getIntent());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This runs on every resume, including the first one after onCreate.
    warpController.onFinished();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    imagePicker.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void showEntries(List<PhotoItem> entries) {
    // Clearing before adding replaces the list rather than appending to it; notifyDataSetChanged
    // then makes the ListView redraw.
    galleryAdapter.items.clear();
    galleryAdapter.items.addAll(entries);
    galleryAdapter.notifyDataSetChanged();
  }
}
