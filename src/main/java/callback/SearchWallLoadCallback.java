/*
 * Listener for a wallpaper list fetch: onStart first, then the loaded wallpapers.
 */
package callback;

import java.util.ArrayList;

import model.WallItem;

public interface SearchWallLoadCallback {
    void onStart();

    void onListLoaded(ArrayList<WallItem> items);
}
