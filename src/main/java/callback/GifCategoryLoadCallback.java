/*
 * Listener for the category fetch: onStart before it runs, then the loaded list.
 */
package callback;

import java.util.ArrayList;

import model.CategoryItem;

public interface GifCategoryLoadCallback {
    void onStart();

    void onCategoriesLoaded(ArrayList<CategoryItem> categories);
}
