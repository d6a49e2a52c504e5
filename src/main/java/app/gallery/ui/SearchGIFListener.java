/*
 * Drives the GIF search screen through one load. onStart empties the result list and leaves only
 * the progress bar visible. onListLoaded appends the results, hides the bar and lets the activity
 * show them.
 */
package app.gallery.ui;

import android.view.View;

import com.valriVo.gallery.wallpaper.greetings_card.SearchGIFActivity;

import java.util.ArrayList;

import callback.ListLoadCallback;
import model.GifItem;

public class SearchGIFListener implements ListLoadCallback {
    public final SearchGIFActivity activity;

    public SearchGIFListener(SearchGIFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Clearing here stops results from an earlier search mixing with the new ones.
        activity.gifs.clear();
        activity.recyclerView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListLoaded(ArrayList<GifItem> loaded) {
        activity.gifs.addAll(loaded);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.showResults();
    }
}
