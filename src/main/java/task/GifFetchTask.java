/*
 * Turns a JSON answer's "items" array into GifItem objects on an AsyncTask. callback.onStart runs
 * on the main thread before the fetch, doInBackground fetches urls[0], and callback.onListLoaded
 * receives the list on the main thread. The static helpers fetchObject, fetchArray and gifs are
 * shared with the other tasks and screens. Through them every failure becomes an empty object, a
 * null array or an empty list instead of an exception.
 */
package task;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ads.AdManager;
import callback.ListLoadCallback;
import model.GifItem;

/**
 * Fetches a GIF list ({"items":[...]}) off the main thread. A failed fetch or a bad answer gives
 * an empty list, which the screens read as the end of the feed.
 */
public class GifFetchTask extends AsyncTask<String, Void, ArrayList<GifItem>> {
    public final ListLoadCallback callback;

    public GifFetchTask(ListLoadCallback callback) {
        this.callback = callback;
    }

    /** The GifItems of a JSON array; also used for the home rows and the today set. */
    public static ArrayList<GifItem> gifs(JSONArray a) {
        ArrayList<GifItem> list = new ArrayList<>();
        // The a != null test sits in the loop condition, so a null array from a failed fetch or a
        // missing key gives an empty list rather than a NullPointerException.
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            // Every field is read with optString, so a missing key becomes an empty string and
            // numeric fields such as views and rating stay text.
            list.add(new GifItem(o.optString("id"), o.optString("previewUrl"), o.optString("imageUrl"),
                    o.optString("views"), o.optString("rateCount"), o.optString("rating"),
                    o.optString("downloads"), o.optString("tags")));
        }
        return list;
    }

    /** The answer at url, or an empty object when the fetch or the parse fails. */
    public static JSONObject fetchObject(String url) {
        try {
            // Any exception from the fetch or the parse falls to the empty object below, including
            // an answer that is not a JSON object, so callers never see an error.
            return new JSONObject(AdManager.fetchUrl(url));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The named array of the answer at url, or null when the fetch or the parse fails. */
    public static JSONArray fetchArray(String url, String name) {
        // optJSONArray gives null when the key is missing or is not an array, and also on the
        // empty object a failed fetch returns.
        return fetchObject(url).optJSONArray(name);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected ArrayList<GifItem> doInBackground(String... urls) {
        // Only the first URL is used; any further arguments are ignored.
        return gifs(fetchArray(urls[0], "items"));
    }

    @Override
    protected void onPostExecute(ArrayList<GifItem> items) {
        callback.onListLoaded(items);
    }
}
