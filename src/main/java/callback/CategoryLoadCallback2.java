package callback;

import java.util.ArrayList;

import model.CategoryItem;

public interface CategoryLoadCallback2 {
    void onStart();

    void onCategoriesLoaded(ArrayList<CategoryItem> categories);
}
