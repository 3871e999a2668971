/*
 * Keeps the application context for image file work. saveBitmap hands ImageFiles the directory
 * before the name, and WarpController reads the context to decode sources.
 */
package com.appspot.swisscodemonkeys.warp.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.appspot.swisscodemonkeys.image.ImageFiles;

public class ImageSaver {
    private static final String TAG = ImageSaver.class.getSimpleName();

    public Context context;

    public ImageSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    public final Uri saveBitmap(Bitmap bitmap, String name, String dirName) {
        return ImageFiles.saveBitmap(this.context, bitmap, dirName, name);
    }
}
