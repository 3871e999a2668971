package com.appspot.swisscodemonkeys.warp;

import android.app.Activity;
import android.app.Application;

import com.appspot.swisscodemonkeys.image.effects.ImageEffects;
import com.appspot.swisscodemonkeys.warp.helpers.SelectionChoice;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.model.ImageDocument;

/**
 * Application of a warp app: builds the app's config, then its document, once per process. The
 * screens reach both through the static getters and getImageDocument.
 */
public abstract class BaseApplication extends Application {
  private static BaseApplication instance;

  protected WarpConfig config;
  private ImageDocument document;

  protected abstract WarpConfig createConfig();

  public abstract WarpNavigator createNavigator(Activity activity);

  protected abstract ImageDocument createDocument();

  @Override
  public void onCreate() {
    super.onCreate();
    // The warp effects are image effects, which need the context before they run.
    ImageEffects.init(this);
    instance = this;
    // The document reads the config through getWarpConfig, so the config comes first.
    config = createConfig();
    document = createDocument();
  }

  public static WarpConfig getWarpConfig() {
    return instance.config;
  }

  /**
   * The template of the config with that name.
   */
  public static SelectionChoice getChoice(String name) {
    return instance.config.templates.get(name);
  }

  public final ImageDocument getImageDocument() {
    return document;
  }
}
