/*
 * Helpers for sharing a saved image. shareImage builds an ACTION_SEND intent whose subject, text
 * and stream come from the app's WarpConfig, then wraps it in an intent for ShareActivity with
 * extra display items and extras. Smaller helpers tint a view's background, write a Params message
 * to a file and test the launching intent's action.
 */
package com.appspot.swisscodemonkeys.warp.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import chooser.ItemPosition;
import chooser.SavedToGalleryItem;
import chooser.ShareActivity;
import chooser.items.SpecialItems;

import com.appspot.swisscodemonkeys.common.Strings;
import com.appspot.swisscodemonkeys.warp.AbstractGalleryActivity;
import com.appspot.swisscodemonkeys.warp.BaseApplication;
import com.appspot.swisscodemonkeys.warp.proto.Params;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import scm.res.ChooserIds;
import scm.ui.DrawableTint;

public class ShareUtils {
  private static final String TAG = ShareUtils.class.getSimpleName();

  /**
   * outputType becomes the send intent's MIME type and savedOutput its EXTRA_STREAM, and the whole
   * send intent travels to ShareActivity under EXTRA_INTENT.
   */
  public static void shareImage(
      Activity activity,
      Uri savedOutput,
      String outputType) {
    try {
      Intent shareIntent = new Intent(
          Intent.ACTION_SEND);

      // Set up standard shared texts and titles.
      shareIntent.putExtra(Intent.EXTRA_SUBJECT,
          activity.getString(
              Strings.share_image_chooser_title));

      WarpConfig config =
          BaseApplication.getWarpConfig();
      String appTweet =
          config.shareText;
      String appTweetFormat =
          config.shareTextFormat;
      String appAuthor =
          config.shareAuthor;
      String appUrl =
          config.shareUrl;
      // Example: shareText "Look!" gives "Look!", a blank line and a "---" line, then the
      // auto_tweet string formatted with the author, a space and the share URL.
      String fullText = appTweet
          + "\n\n---\n"
          + activity.getString(
              Strings.auto_tweet,
              appAuthor)
          + " " + appUrl;
      // shareTextFormat is a format string with the author as its single argument, and the result
      // goes to the chooser separately as twitter_text.
      String twitterText = String.format(
          appTweetFormat,
          appAuthor);

      shareIntent.putExtra(Intent.EXTRA_TEXT,
          fullText);
      shareIntent.putExtra(
          Intent.EXTRA_STREAM,
          savedOutput);
      shareIntent.setType(outputType);

      Intent chooserIntent =
          new Intent(
              activity,
              ShareActivity.class);
      chooserIntent.putExtra(
          Intent.EXTRA_INTENT,
          shareIntent);
      // The share URL is sent twice: inside fullText and on its own under replacement_url.
      chooserIntent.putExtra(
          "replacement_url",
          config.shareUrl);
      // A raw ArrayList is stored in the intent as a Serializable under display_items; the
      // Facebook item goes in first, then a save-to-gallery item at ItemPosition.FIRST.
      ArrayList specials =
          new ArrayList();
      specials.add(SpecialItems.facebookItem());
      specials.add(new SavedToGalleryItem(
          "save_to_gallery",
          ChooserIds.saveToGallery,
          ItemPosition.FIRST));
      chooserIntent.putExtra(
          "display_items", specials);
      chooserIntent.putExtra("twitter_text",
          twitterText);
      chooserIntent.putExtra(
          "use_youtube_scm_activity",
          true);
      activity.startActivity(
          chooserIntent);
    } catch (Exception e) {
    }
  }

  /**
   * Replaces the background with the DrawableTint.tint result of the current one;
   * setBackgroundDrawable is the older name of setBackground.
   */
  public static void tintBackground(View view) {
    Drawable drawable = view.getBackground();
    view.setBackgroundDrawable(DrawableTint.tint(
        view.getContext(), drawable));
  }

  /**
   * Replaces the file at filePath with the bytes of message. The stream is closed even when
   * the write throws, and the IOException still reaches the caller.
   */
  public static void writeToFile(
      Params message,
      String filePath)
      throws IOException {
    OutputStream o = null;
    try {
      o = new FileOutputStream(filePath);
      o.write(message.toByteArray());
      o.flush();
    }
    finally {
      if (o != null) {
        o.close();
      }
    }
  }

  public static boolean isFaceAction(
      AbstractGalleryActivity context) {
    // Calling equals on the constant makes a null intent action return false instead of throwing.
    return "com.appspot.swisscodemonkeys.FACE".equals(
        context.getIntent().getAction());
  }
}
