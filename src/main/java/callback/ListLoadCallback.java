/*
 * Listener for a GIF list fetch: onStart first, then the loaded items.
 */
package callback;

import java.util.ArrayList;

import model.GifItem;

public interface ListLoadCallback {
    void onStart();

    void onListLoaded(ArrayList<GifItem> items);
}
