package cmn;

/**
 * Item-click listener of a horizontal image list.
 */
public interface OnItemClickListener {
}
