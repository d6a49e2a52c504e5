/*
 * Runs one rating read on an AsyncTask: callback.onStart comes first, then the shared
 * GifFetchTask.fetchObject in the background, then callback.onRatingLoaded with the success text
 * and the rating as a float.
 */
package task;

import android.os.AsyncTask;

import org.json.JSONObject;

import callback.RatingCallback;

/**
 * Reads this device's earlier rating of a GIF ({"success":"true","rating":"4"}, "0" when none).
 * A failed fetch gives "false" and 0.
 */
public class RatingLoadTask extends AsyncTask<String, Void, JSONObject> {
    public final RatingCallback callback;

    public RatingLoadTask(RatingCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        return GifFetchTask.fetchObject(urls[0]);
    }

    @Override
    protected void onPostExecute(JSONObject r) {
        // The defaults cover both the empty object of a failed fetch and a reply missing a key,
        // and optDouble parses the string "4" to 4.0 before the float cast.
        callback.onRatingLoaded(r.optString("success", "false"), (float) r.optDouble("rating", 0));
    }
}
