/*
 * Runs one JSON fetch for the home screen on AsyncTask's background thread and splits the result
 * into four GIF rows for the callback. onPreExecute signals onStart on the main thread,
 * doInBackground fetches only the first URL passed to execute, and onPostExecute converts each
 * named array with GifFetchTask.gifs before handing all four over together.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import app.gallery.callback.HomeCallback;

import task.GifFetchTask;

import static task.GifFetchTask.gifs;

/**
 * Fetches the home rows ({"today":[...],"latest":[...],"viewed":[...],"rated":[...]}) off the
 * main thread. A failed fetch gives four empty rows.
 */
public class LatestLoader extends AsyncTask<String, Void, JSONObject> {
    public final Context context;
    public final HomeCallback callback;

    public LatestLoader(Context context, HomeCallback callback) {
        this.context = context;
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
        callback.onHomeLoaded(gifs(r.optJSONArray("today")), gifs(r.optJSONArray("latest")),
                gifs(r.optJSONArray("viewed")), gifs(r.optJSONArray("rated")));
    }
}
