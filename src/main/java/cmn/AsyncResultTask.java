package cmn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the callable on a background thread and puts its value (null if it threw) into the
 * AsyncResult on the main thread.
 */
public class AsyncResultTask<T> implements Runnable {
  final AsyncResult<T> target;
  final Callable<T> callable;
  final Handler mainHandler = new Handler(Looper.getMainLooper());

  public AsyncResultTask(AsyncResult<T> target, Callable<T> callable) {
    this.target = target;
    this.callable = callable;
  }

  public AsyncResultTask<T> start(Void... unused) {
    new Thread(this, "AsyncResultTask").start();
    return this;
  }

  @Override
  public void run() {
    T result = null;
    try {
      result = callable.call();
    } catch (Exception e) {
      ErrorReporter.report(e, null);
    }
    final T value = result;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        target.set(AsyncResultTask.this, value);
      }
    });
  }
}
