package cmn;

/**
 * Holds the task computing a value and, once it is done, the value, so the value outlives the
 * listener (e.g. an activity that is recreated meanwhile). The listener gets the value when it
 * arrives, or when the listener is set after it arrived.
 */
public class AsyncResult<T> {
  public AsyncResultTask<T> task;
  private Callback<T> listener;
  private boolean done;
  private T value;

  public boolean isRunning() {
    return task != null && !done;
  }

  /** Forgets the task and its value; a running task delivers nothing. */
  public void clear() {
    task = null;
    done = false;
    value = null;
  }

  public void setListener(Callback<T> listener) {
    this.listener = listener;
    deliver();
  }

  void set(AsyncResultTask<T> from, T result) {
    if (from == task) {
      value = result;
      done = true;
      deliver();
    }
  }

  private void deliver() {
    if (done && listener != null) {
      listener.onResult(value);
    }
  }
}
