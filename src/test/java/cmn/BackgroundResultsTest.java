/*
 * Robolectric tests of background work whose results are delivered on the main looper. The first
 * test checks that an AsyncResult keeps a finished value for a listener that arrives later, and
 * that clear stops a running task's result from arriving. The second serves a file from a local
 * HTTP server and checks that Downloader delivers the body for a path that exists and null content
 * for a 404. Both tests poll by sleeping and idling the main looper.
 */
package cmn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundResultsTest {

  /**
   * Records every result in order of arrival, so tests can count them and inspect them.
   */
  private static final class Collect<T> implements Callback<T> {
    final List<T> results = new ArrayList<T>();

    @Override
    public void onResult(T result) {
      results.add(result);
    }
  }

  /** Runs main-looper tasks until the count of results is reached (background threads post them). */
  private static void idleUntil(List<?> results, int count) throws InterruptedException {
    // At most 500 rounds of 10 ms, about 5 s; the method then returns even if the count was not
    // reached, and the assertions that follow fail.
    for (int i = 0; i < 500 && results.size() < count; i++) {
      Thread.sleep(10);
      // Idling the Robolectric main looper runs the deliveries that the background threads posted.
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void asyncResultKeepsTheValueUntilAListenerComesAndClearDropsARunningTask()
      throws Exception {
    AsyncResult<String> result = new AsyncResult<String>();
    Collect<String> early = new Collect<String>();
    result.task = new AsyncResultTask<String>(result, new Callable<String>() {
      @Override
      public String call() {
        return "done";
      }
    }).start();
    assertTrue(result.isRunning());
    for (int i = 0; i < 500 && result.isRunning(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertFalse(result.isRunning());
    // The result arrived before any listener was set, so it must be handed over as soon as the
    // listener is set.
    result.setListener(early);
    assertEquals("done", early.results.get(0));

    Collect<String> late = new Collect<String>();
    result.clear();
    result.setListener(late);
    result.task = new AsyncResultTask<String>(result, new Callable<String>() {
      @Override
      public String call() throws Exception {
        Thread.sleep(50);
        return "stale";
      }
    }).start();
    // Cleared while the 50 ms task is still sleeping; after waiting 200 ms and idling, the late
    // listener must have received nothing.
    result.clear();
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(late.results.isEmpty());
    assertFalse(result.isRunning());
  }

  @Test
  public void downloaderDeliversTheBodyOrNullContent() throws Exception {
    // Port 0 lets the system pick a free port, which is read back below.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        byte[] body = "font bytes".getBytes("UTF-8");
        boolean found = exchange.getRequestURI().getPath().equals("/font.ttf");
        // A length of -1 sends the 404 with no body.
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        if (found) {
          exchange.getResponseBody().write(body);
        }
        exchange.close();
      }
    });
    server.start();
    try {
      String base = "http://localhost:" + server.getAddress().getPort();
      Collect<Result> callback = new Collect<Result>();
      new Downloader().download(base + "/font.ttf", callback);
      new Downloader().download(base + "/missing.ttf", callback);
      idleUntil(callback.results, 2);
      assertEquals(2, callback.results.size());
      byte[] first = callback.results.get(0).content;
      byte[] second = callback.results.get(1).content;
      // The two downloads run concurrently, so the order of the results is not fixed; the non-null
      // content is taken as the found file's body.
      byte[] found = first != null ? first : second;
      assertArrayEquals("font bytes".getBytes("UTF-8"), found);
      // The other result is the 404, whose content must be null.
      assertNull(first != null ? second : first);
    } finally {
      server.stop(0);
    }
  }
}
