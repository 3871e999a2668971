package com.appspot.swisscodemonkeys.beard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the test suite (README: "Start the app"): starts the app from its manifest, the
 * application and then the launcher activity, and saves the first screen as
 * target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstScreenshot {
  @Test
  @SuppressWarnings("unchecked")
  public void saveFirstScreen() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // The gallery's entries, then their thumbnails, load in the background.
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    View root = activity.getWindow().getDecorView();
    int width = root.getWidth();
    int height = root.getHeight();
    Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    File out = new File("target/first-screen.png");
    try (FileOutputStream stream = new FileOutputStream(out)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Saved " + out.getAbsolutePath());
  }
}
