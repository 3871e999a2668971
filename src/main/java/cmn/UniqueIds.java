/*
 * Hands out 1, 2, 3 and so on from one shared atomic counter, so concurrent callers never get the
 * same id.
 */
package cmn;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids unique within the process. */
public final class UniqueIds {
  private static final AtomicInteger last = new AtomicInteger();

  private UniqueIds() {
  }

  public static int next() {
    return last.incrementAndGet();
  }
}
