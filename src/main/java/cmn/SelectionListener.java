/*
 * Callback that receives the selected item, of type T.
 */
package cmn;

public interface SelectionListener<T> {
  void onSelected(T item);
}
