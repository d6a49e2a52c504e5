/*
 * Single-method listener that reports which position in a list was tapped.
 */
package callback;

public interface ItemClickListener {
    void onItemClick(int position);
}
