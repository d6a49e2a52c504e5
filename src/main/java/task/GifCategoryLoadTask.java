/*
 * Loads categories with one background call. onStart runs on the main thread, then fetchArray
 * reads the "items" array from the first URL, each element becomes a CategoryItem, and the
 * finished list reaches the callback back on the main thread.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import callback.GifCategoryLoadCallback;
import model.CategoryItem;

/** Fetches the GIF categories ({"items":[...]}) off the main thread; a failure gives an empty list. */
public class GifCategoryLoadTask extends AsyncTask<String, Void, ArrayList<CategoryItem>> {
    public final Context context;
    public final GifCategoryLoadCallback callback;

    public GifCategoryLoadTask(Context context, GifCategoryLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected ArrayList<CategoryItem> doInBackground(String... urls) {
        JSONArray a = GifFetchTask.fetchArray(urls[0], "items");
        ArrayList<CategoryItem> list = new ArrayList<>();
        // A null array ends the loop at once, so the result is an empty list rather than null;
        // three elements give three items in server order.
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            // optString gives a default value for a missing key instead of throwing, so an element
            // without a title still becomes an item.
            list.add(new CategoryItem(o.optString("id"), o.optString("title"), o.optString("imageUrl")));
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<CategoryItem> items) {
        callback.onCategoriesLoaded(items);
    }
}
