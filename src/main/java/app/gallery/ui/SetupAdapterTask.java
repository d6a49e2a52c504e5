/*
 * Binds the fragment's list after a wallpaper load. On the first pass it creates the WallAdapter,
 * wraps it in an animating AdapterWrapper and shows either the grid or the empty text. Once
 * delayedLoad is set it only notifies the existing adapter.
 */
package app.gallery.ui;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.adapter.WallAdapter;
import app.ads.AppConstants;
import app.animation.AdapterWrapper;
import callback.ItemClickListener;

public final class SetupAdapterTask implements Runnable {
	public final WallpaperFragment fragment;

	public SetupAdapterTask(final WallpaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!fragment.delayedLoad) {
			fragment.wallAdapter = new WallAdapter(fragment.getActivity(), fragment.wallItems, new ItemClickListener() {
				@Override
				public void onItemClick(int pos) {
					// An item tap sends an empty key, the tapped position and the itemAdsEnabled
					// flag to handleAdAction.
					fragment.actionHandler.handleAdAction("", pos, true, AppConstants.itemAdsEnabled);
				}
			});
			fragment.wrapperAdapter = new AdapterWrapper (fragment.wallAdapter);

			// firstOnly, a 500 ms duration and an overshoot tension of 0.9 set the entry
			// animation.
			fragment.wrapperAdapter.firstOnly = true;
			fragment.wrapperAdapter.duration = 500;
			fragment.wrapperAdapter.interpolator = new OvershootInterpolator(.9f);
			fragment.wallList.setAdapter(fragment.wrapperAdapter);
			// The empty check runs only on the building pass, so later refreshes do not toggle the
			// empty text.
			if (fragment.wallItems.size() == 0) {
				fragment.emptyWallText.setVisibility(View.VISIBLE);
				fragment.wallList.setVisibility(View.GONE);
			} else {
				fragment.wallList.setVisibility(View.VISIBLE);
				fragment.emptyWallText.setVisibility(View.GONE);
			}
		} else {
			fragment.wallAdapter.notifyDataSetChanged();
		}
	}
}
