/*
 * Builds WallItem lists from a JSON answer's "items" array on an AsyncTask. It reuses
 * GifFetchTask.fetchArray, so a failed fetch or a bad answer yields a null array and then an empty
 * list. onStart comes before the fetch and onListLoaded after it, and the list passed on is never
 * null.
 */
package task;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import callback.SearchWallLoadCallback;
import model.WallItem;

/** Fetches a wallpaper list ({"items":[...]}) off the main thread; a failure gives an empty list. */
public class WallFetchTask extends AsyncTask<String, Void, ArrayList<WallItem>> {
    public final SearchWallLoadCallback callback;

    public WallFetchTask(SearchWallLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected ArrayList<WallItem> doInBackground(String... urls) {
        JSONArray a = GifFetchTask.fetchArray(urls[0], "items");
        ArrayList<WallItem> list = new ArrayList<>();
        // A null array skips the loop entirely and leaves the list empty.
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            // All ten fields are read as strings in the constructor's order; a missing key gives
            // an empty string.
            list.add(new WallItem(o.optString("id"), o.optString("categoryId"), o.optString("title"),
                    o.optString("imageUrl"), o.optString("thumbUrl"), o.optString("views"),
                    o.optString("rateCount"), o.optString("rating"), o.optString("downloads"), o.optString("tags")));
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<WallItem> items) {
        callback.onListLoaded(items);
    }
}
