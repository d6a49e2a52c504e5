/*
 * Reads every row of the local "gif" table into GifItem objects and shows them as an animated
 * grid. onCreateView creates the AdManager, fills gifs from a cursor, finds the views and calls
 * populateGrid. A configuration change calls adManager.updateGridSizes and then populateGrid
 * again. When a tap reaches onAction, gifs is copied into the shared AppConstants.gifList before
 * the detail activity starts.
 */
package app.gallery.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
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
import app.adapter.GifListAdapter;
import app.animation.AdapterWrapper;
import app.animation.AnimationAdapter;
import callback.ActivityCallback;
import model.GifItem;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.GIFsDetailsActivity;

import java.util.ArrayList;

/**
 * Grid of GIFs read from the local "gif" table. Taps go through AdManager.handleAdAction, and
 * onAction starts the detail screen.
 */
public class GifListFragment extends Fragment {

    public AdManager adManager;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public DatabaseHelper database;
    public ArrayList<GifItem> gifs;
    public View rootView;

    public GifListFragment() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        adManager.updateGridSizes();
        populateGrid();
    }

    /**
     * This builds a fresh GridLayoutManager from AppConstants.gridSpan and a fresh adapter each
     * time, so a repeated call replaces the grid. It depends on recyclerView, emptyView, gifs and
     * adManager, all of which onCreateView sets.
     */
    public final void populateGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), AppConstants.gridSpan);
        recyclerView.setLayoutManager(layoutManager);

        // Taps pass an empty tag and the grid position to handleAdAction, with the item-ads flag
        // read at click time.
        GifListAdapter adapter = new GifListAdapter(getActivity(), gifs, (position) -> adManager.handleAdAction("", position, true,
                AppConstants.itemAdsEnabled));

        AnimationAdapter animationAdapter = new AdapterWrapper(adapter);
        animationAdapter.firstOnly = true;
        animationAdapter.duration = 500;
        animationAdapter.interpolator = new OvershootInterpolator(0.9F);

        recyclerView.setAdapter(animationAdapter);

        if (gifs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // A native ad is requested only with four or more GIFs. With one to three the
            // placeholder is left alone.
            if (gifs.size() > 3) {
                LinearLayout adLayout = this.rootView.findViewById(R.id.adView);
                adManager.loadAdMobNative(this.rootView.findViewById(R.id.fl_adplaceholder), adLayout);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        // A new AdManager is made each time the view is created. Its onStart callback does
        // nothing.
        this.adManager = new AdManager(getActivity(), new ActivityCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAction(int position, String name) {

                // Only the position goes into the intent. The items it refers to are copied into
                // the shared AppConstants.gifList first, and clearing it drops whatever an
                // earlier screen put there.
                Intent intent = new Intent(getActivity(), GIFsDetailsActivity.class);
                intent.putExtra("pos", position);
                AppConstants.gifList.clear();
                AppConstants.gifList.addAll(gifs);
                startActivity(intent);
            }
        });

        this.database = new DatabaseHelper(getActivity());

        // gifs starts empty on every onCreateView, so rows are never doubled when the view is
        // rebuilt.
        gifs = new ArrayList<>();
        ArrayList<GifItem> savedGifs = new ArrayList<>();
        // The null check below treats a null cursor like an empty table, which leaves gifs empty.
        Cursor cursor = this.database.rawQuery("select * from gif");
        if (cursor != null && cursor.getCount() > 0) {
            // The loop runs getCount times and calls moveToNext after each row. For example, with
            // 3 rows it reads rows 0, 1 and 2, and the last move goes past the end without being
            // read.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                // Each column index is looked up by name again on every row.
                String gid = cursor.getString(cursor.getColumnIndex("gid"));
                String image = cursor.getString(cursor.getColumnIndex("image"));
                // The counts and ratings are read as strings, just as GifItem takes them.
                String views = cursor.getString(cursor.getColumnIndex("views"));
                String totalRate = cursor.getString(cursor.getColumnIndex("total_rate"));
                String avgRate = cursor.getString(cursor.getColumnIndex("avg_rate"));
                String totalDownload = cursor.getString(cursor.getColumnIndex("total_download"));
                String tags = cursor.getString(cursor.getColumnIndex("tags"));
                // the image column fills both image fields of the item
                savedGifs.add(new GifItem(gid, image, image, views, totalRate, avgRate, totalDownload, tags));
                cursor.moveToNext();
            }
            // Both branches close a non-null cursor, whether it had rows or not.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        // The rows are collected in savedGifs first, then added to gifs in one step.
        gifs.addAll(savedGifs);

        ProgressBar progressBar = rootView.findViewById(R.id.pb_wall);
        // The table is read synchronously above, so the progress bar is hidden at once.
        progressBar.setVisibility(View.GONE);

        this.emptyView = rootView.findViewById(R.id.tv_empty_wall);

        recyclerView = rootView.findViewById(R.id.rv_wall);
        // setHasFixedSize is set once here. populateGrid only swaps the layout manager and
        // adapter.
        recyclerView.setHasFixedSize(true);
        populateGrid();

        return this.rootView;
    }

}
