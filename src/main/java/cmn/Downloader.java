package cmn;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with an HTTP GET on a background thread and hands the body to the callback on the
 * main thread. A failed request delivers a Result with null content.
 */
public class Downloader {
  final Handler mainHandler = new Handler(Looper.getMainLooper());

  public void download(final String url, final Callback<Result> callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        final Result result = new Result(fetch(url));
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            callback.onResult(result);
          }
        });
      }
    }, "Downloader").start();
  }

  static byte[] fetch(String url) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestMethod("GET");
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      InputStream in = connection.getInputStream();
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
        return out.toByteArray();
      } finally {
        in.close();
      }
    } catch (IOException e) {
      return null;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
