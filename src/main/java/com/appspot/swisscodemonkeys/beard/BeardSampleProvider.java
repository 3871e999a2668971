/*
 * Appends one example entry to the loaded photo list, with face params taken from the
 * "EXAMPLE_MALE" effect in settings and that same string as its title and key.
 */
package com.appspot.swisscodemonkeys.beard;

import android.content.Context;

import com.appspot.swisscodemonkeys.warp.EntryItem;
import com.appspot.swisscodemonkeys.warp.GalleryEntryLoader;
import com.appspot.swisscodemonkeys.warp.proto.Params;
import com.appspot.swisscodemonkeys.warp.proto.ParamsBuilder;
import com.appspot.swisscodemonkeys.warp.helpers.AsyncLoader;
import com.appspot.swisscodemonkeys.warp.helpers.PhotoItem;

import java.util.List;

public final class BeardSampleProvider extends GalleryEntryLoader {

  public BeardSampleProvider(
      Context context, AsyncLoader loader) {
    super(context, loader);
  }

  @Override
  public final void onLoaded(List<PhotoItem> result) {
    ParamsBuilder paramsBuilder = Params.newBuilder();
    paramsBuilder.setFaceParams(settings.effects.get("EXAMPLE_MALE").effect);
    // Flag bits mark the title and key as set.
    paramsBuilder.bitField0_ |= 4;
    paramsBuilder.title = "EXAMPLE_MALE";
    paramsBuilder.bitField0_ |= 8;
    paramsBuilder.key = "EXAMPLE_MALE";
    // The example is added after the loaded photos, so result must accept additions.
    result.add(new EntryItem(paramsBuilder.build(), 
        null, settings, 
            context, loader));
  }
}
