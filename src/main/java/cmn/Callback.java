package cmn;

/**
 * Receives the result of a call that may complete later.
 */
public interface Callback<T> {
  void onResult(T result);
}
