/*
 * Runs the text-ad fetch on an AsyncTask. doInBackground parses the answer at urls[0] into a
 * JSONObject, and onPostExecute copies its three strings into AppConstants on the main thread.
 */
package tasks;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.AppConstants;
import callbacks.DownloadListener;

/**
 * Fetches the exit dialogs' text ad ({"title":"...","body":"...","link":"..."}) and stores it as
 * textAdTitle (title), textAdBody (body) and textAdLink (link). A failed fetch leaves them as they
 * were, so the dialogs keep hiding the ad while they are null.
 */
public class DownloadTask extends AsyncTask<String, Void, JSONObject> {
    public final DownloadListener listener;

    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        try {
            return new JSONObject(AdManager.fetchUrl(urls[0]));
        } catch (Exception e) {
            // Null rather than an empty object marks the failure, so onPostExecute can tell it
            // apart and leave the earlier ad in place.
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject ad) {
        if (ad != null) {
            // optString gives an empty string for a missing key, so any parsed answer makes all
            // three fields non-null, even one that lacks a key.
            AppConstants.textAdTitle = ad.optString("title");
            AppConstants.textAdBody = ad.optString("body");
            AppConstants.textAdLink = ad.optString("link");
        }
    }
}
