package app.gallery.ui;

import app.ads.AppConstants;
import callback.ItemClickListener;

// Click listener for the "viewed" list
public final class ViewedClickListener implements ItemClickListener {
    public final HomeFragment fragment;
    public ViewedClickListener(HomeFragment f) { this.fragment = f; }

    @Override
    public void onItemClick(int position) {
        // The "viewed" tag tells handleAdAction which list the position belongs to. The item-ads
        // flag is read at each click.
        fragment.actionHandler.handleAdAction("viewed", position, true, AppConstants.itemAdsEnabled);
    }
}
