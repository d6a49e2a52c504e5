package app.gallery.ui;

import app.ads.AppConstants;
import callback.ItemClickListener;

// Click listener for the "rated" list
public final class RatedClickListener implements ItemClickListener {
    public final HomeFragment fragment;
    public RatedClickListener(HomeFragment f) { this.fragment = f; }

    @Override
    public void onItemClick(int position) {
        // The "rated" tag tells handleAdAction which list the position belongs to. The item-ads
        // flag is read at each click.
        fragment.actionHandler.handleAdAction("rated", position, true, AppConstants.itemAdsEnabled);
    }
}
