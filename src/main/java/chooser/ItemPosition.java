package chooser;

/**
 * Where a display item stands in the chooser's list.
 */
public enum ItemPosition {
  /** Before the apps that take the share intent. */
  FIRST
}
