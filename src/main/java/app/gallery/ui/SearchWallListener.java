/*
 * Drives the wallpaper search screen through one load. onStart empties the wallpaper list and
 * leaves only the progress bar visible. onListLoaded appends the results, hides the bar and lets
 * the activity show them.
 */
package app.gallery.ui;

import android.view.View;

import com.valriVo.gallery.wallpaper.greetings_card.SearchWallActivity;

import java.util.ArrayList;

import callback.SearchWallLoadCallback;

public class SearchWallListener implements SearchWallLoadCallback {
    public final SearchWallActivity activity;

    public SearchWallListener(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Clearing here stops results from an earlier search mixing with the new ones.
        activity.wallpapers.clear();
        activity.recyclerView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListLoaded(ArrayList loaded) {
        activity.wallpapers.addAll(loaded);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.showResults();
    }
}
