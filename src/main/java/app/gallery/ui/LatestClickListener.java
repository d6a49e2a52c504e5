package app.gallery.ui;

import app.ads.AppConstants;
import callback.ItemClickListener;

// Click listener for the "latest" list
public final class LatestClickListener implements ItemClickListener {
    public final HomeFragment fragment;
    public LatestClickListener(HomeFragment f) { this.fragment = f; }

    @Override
    public void onItemClick(int position) {
        // The "latest" tag tells handleAdAction which list the position belongs to. The item-ads
        // flag is read at each click.
        fragment.actionHandler.handleAdAction("latest", position, true, AppConstants.itemAdsEnabled);
    }
}
