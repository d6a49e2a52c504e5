/*
 * Submits one rating through the shared GifFetchTask.fetchObject on an AsyncTask, with
 * callback.onStart before it and callback.onRatingSubmitted after it on the main thread.
 */
package task;

import android.os.AsyncTask;

import org.json.JSONObject;

import callback.RatingSubmitCallback;

/**
 * Sends one rating; the answer is {"success":"true","message":"...","rating":"<new average>"}, its
 * message containing "already" when this device had rated the GIF before. A failed fetch gives
 * "false".
 */
public class RatingSubmitTask extends AsyncTask<String, Void, JSONObject> {
    public final RatingSubmitCallback callback;

    public RatingSubmitTask(RatingSubmitCallback callback) {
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
        // message becomes an empty string when absent, and rating falls back to 0, so a failed
        // submit reports "false", "" and 0; the parsed double is narrowed to float.
        callback.onRatingSubmitted(r.optString("success", "false"), r.optString("message"),
                (float) r.optDouble("rating", 0));
    }
}
