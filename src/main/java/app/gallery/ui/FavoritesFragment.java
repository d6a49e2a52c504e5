/*
 * Shows the wallpapers that the local database returns for "fav" as an animated grid, and routes
 * each tap through an AdManager whose onAction callback opens WallPaperDetailsActivity.
 * onCreateView creates the AdManager, loads the favorites, finds the views and then calls
 * populateGrid. onConfigurationChanged calls populateGrid again after adManager.updateGridSizes.
 * populateGrid reads recyclerView, emptyView, favorites and adManager, so it cannot run before
 * onCreateView has set them.
 */
package app.gallery.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DatabaseHelper;
import app.adapter.WallAdapter;
import app.animation.AdapterWrapper;
import app.animation.AnimationAdapter;
import callback.ActivityCallback;
import model.WallItem;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.WallPaperDetailsActivity;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {

    public AdManager adManager;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public DatabaseHelper database;
    public ArrayList<WallItem> favorites;
    public View rootView;

    public FavoritesFragment() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // This runs before populateGrid, which reads AppConstants.gridSpan when it builds a new
        // GridLayoutManager.
        this.adManager.updateGridSizes();
        populateGrid();
    }

    /**
     * Each call builds a new layout manager and adapter, so calling it again replaces the grid
     * instead of adding to it.
     */
    public final void populateGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), AppConstants.gridSpan);
        recyclerView.setLayoutManager(layoutManager);

        // Taps pass an empty tag and the position to handleAdAction, and onAction opens the
        // item.
        WallAdapter adapter = new WallAdapter(getActivity(), favorites, position -> adManager.handleAdAction("", position,
                true, AppConstants.itemAdsEnabled));

        AnimationAdapter animationAdapter = new AdapterWrapper(adapter);
        animationAdapter.firstOnly = true;
        animationAdapter.duration = 500;
        // The wrapper's settings are a duration of 500 and an OvershootInterpolator with tension
        // 0.9.
        animationAdapter.interpolator = new OvershootInterpolator(0.9F);

        recyclerView.setAdapter(animationAdapter);

        if (favorites.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // A native ad is requested only when there are four or more favorites. With one to
            // three favorites the placeholder is left alone. Every call with more than three items
            // requests again, including the call after a configuration change.
            if (favorites.size() > 3) {
                LinearLayout adLayout = this.rootView.findViewById(R.id.adView);
                adManager.loadAdMobNative(this.rootView.findViewById(R.id.fl_adplaceholder), adLayout);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        this.adManager = new AdManager(getActivity(), new ActivityCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAction(int position, String name) {

                // The favorites replace the contents of the shared AppConstants.wallpaperList before the
                // activity starts. Only the position travels in the intent.
                Intent intent = new Intent(FavoritesFragment.this.getActivity(), WallPaperDetailsActivity.class);
                intent.putExtra("pos", position);
                AppConstants.wallpaperList.clear();
                AppConstants.wallpaperList.addAll(favorites);
                startActivity(intent);

            }
        });

        database = new DatabaseHelper(getActivity());

        // This list is rebuilt only here, so the grid shows the database as it was when the view
        // was created.
        favorites = new ArrayList<>();
        favorites.addAll(database.loadWallpapers("fav",""));

        ProgressBar progressBar = rootView.findViewById(R.id.pb_wall);
        // The favorites are read synchronously above, so the spinner is hidden at once.
        progressBar.setVisibility(View.GONE);

        this.emptyView = rootView.findViewById(R.id.tv_empty_wall);

        recyclerView = rootView.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        populateGrid();

        return this.rootView;
    }
}
