/*
 * Puts the results of a home-screen load onto the views held by a HomeFragment. onStart shows the
 * progress bar. onHomeLoaded fills the today banner and three rows, then swaps the progress bar
 * for the home layout. Each row goes through showRow with its own click listener, which tags taps
 * with that row's name.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;

import app.adapter.HomeGifsAdapter;
import app.gallery.callback.HomeCallback;
import callback.ItemClickListener;
import model.GifItem;

/**
 * Keeps the HomeFragment it was built for.
 * LatestLoader's results land on the fragment's views here.
 */
public final class ForwardingListener implements HomeCallback {
    public final HomeFragment fragment;
    public ForwardingListener(HomeFragment f) { this.fragment = f; }

    @Override
    public void onStart() {
        fragment.homeProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHomeLoaded(ArrayList<GifItem> today, ArrayList<GifItem> latest, ArrayList<GifItem> viewed,
                             ArrayList<GifItem> rated) {
        HomeFragment f = fragment;
        // The loaded items are appended to the fragment's lists, not swapped in for them.
        f.todayItems.addAll(today);
        // The today item: its preview in todayImage, the GIF itself in todayGifImage.
        if (today.size() > 0) {
            Glide.with(f.todayImage).load(today.get(0).previewUrl).into(f.todayImage);
            // Spaces in the GIF URL are encoded as %20 before Fresco gets it. The preview URL goes
            // to Glide unchanged.
            f.todayGifImage.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(today.get(0).imageUrl.replace(" ", "%20"))
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new TodayGifLoadListener(f))
                    .build());
        }
        showRow(f.latestItems, latest, f.latestList, f.emptyLatestText, new LatestClickListener(f));
        showRow(f.viewedItems, viewed, f.mostViewList, f.emptyMostViewText, new ViewedClickListener(f));
        showRow(f.ratedItems, rated, f.ratedList, f.emptyRatedText, new RatedClickListener(f));
        // The progress bar is hidden only after all three rows have their adapters.
        f.homeProgress.setVisibility(View.GONE);
        f.homeLayout.setVisibility(View.VISIBLE);
    }

    /** Fills one row; its empty text shows when nothing came. */
    public void showRow(ArrayList<GifItem> items, ArrayList<GifItem> loaded, RecyclerView list, TextView empty,
                        ItemClickListener listener) {
        items.addAll(loaded);
        list.setAdapter(new HomeGifsAdapter(fragment.getActivity(), items, listener));
        // The check runs after addAll, so items already in the list also keep the empty text
        // hidden.
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
