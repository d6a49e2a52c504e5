/*
 * Shows one paged wallpaper grid chosen by the "pos" argument: 0 for latest, 1 for most viewed, 2
 * for most rated. When the network is up, loadWallpapers fetches the page numbered `page` with
 * WallFetchTask, stores each item in the database's "latest" table and appends it to wallItems.
 * Offline it reads that table instead and stops paging. Every load ends by posting a
 * SetupAdapterTask, which builds the adapter or, after ScrollLoadTask has set delayedLoad, only
 * refreshes it. The first load runs only once the fragment is both visible to the user and added.
 */
package app.gallery.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallAdapter;
import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DatabaseHelper;
import app.ads.EndlessScrollListener;
import app.animation.AnimationAdapter;
import callback.ActivityCallback;
import callback.SearchWallLoadCallback;
import model.WallItem;
import task.WallFetchTask;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.WallPaperDetailsActivity;

import java.util.ArrayList;

public class WallpaperFragment extends Fragment {

	public int category;
	/**
	 * endReached stops paging after an empty page or a database read. delayedLoad switches
	 * SetupAdapterTask from building to refreshing, and nothing here sets it back to false.
	 * initialLoaded limits the first load to one run, and visibleToUser holds the last
	 * setUserVisibleHint value.
	 */
	public Boolean endReached = false, delayedLoad = false, initialLoaded = false, visibleToUser = false;
	public ArrayList<WallItem> wallItems;
	public RecyclerView wallList;
	public ProgressBar loadProgress;
	public TextView emptyWallText;
	public GridLayoutManager gridManager;
	public AnimationAdapter wrapperAdapter;
	public WallAdapter wallAdapter;
	/**
	 * This 1-based page number is appended to the URL prefix; it grows by one only after a
	 * non-empty page.
	 */
	public int page = 1;

	public AdManager actionHandler;
	public WallFetchTask wallLoader;
	public DatabaseHelper wallDatabase;

	public WallpaperFragment() {
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// gridSpan is recomputed before the layout manager, which keeps its span rule and scroll
		// listener, reads it.
		actionHandler.updateGridSizes();
		gridManager.setSpanCount(AppConstants.gridSpan);
		wallList.setLayoutManager(gridManager);
		// Online this requests the current page value, which is the next unread page, and appends
		// it; offline it replaces wallItems from the database.
		loadWallpapers();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_wallpaper, container, false);

		if (getArguments() != null)
			category = getArguments().getInt("pos");

		actionHandler = new AdManager(getActivity(), new ActivityCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onAction(int pos, String catName) {
				Intent i = new Intent(getActivity(), WallPaperDetailsActivity.class);
				i.putExtra("pos", pos);
				// wallpaperList is cleared and refilled with the whole grid, so pos, the tapped
				// adapter position, indexes the same item in it.
				AppConstants.wallpaperList.clear();
				AppConstants.wallpaperList.addAll(wallItems);
				startActivity(i);
			}
		});

		wallDatabase = new DatabaseHelper(getActivity());

		wallItems = new ArrayList<>();
		loadProgress = root.findViewById(R.id.pb_wall);
		emptyWallText = root.findViewById(R.id.tv_empty_wall);
		wallList = root.findViewById(R.id.rv_wall);

		wallList.setHasFixedSize(true);
		gridManager = new GridLayoutManager (getActivity(), AppConstants.gridSpan);
		// With gridSpan 3 and 10 items, positions 0 to 9 take one column each, and position 10,
		// the row past the last item, takes all 3. wallAdapter is assigned in SetupAdapterTask, in
		// the same step that sets the adapter on the list.
		gridManager.setSpanSizeLookup
				(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						// the trailing progress row spans the full width
						return wallAdapter.items.size() == position ? gridManager.getSpanCount() : 1;
					}
				});
		wallList.setLayoutManager(gridManager);

		wallList.addOnScrollListener(new EndlessScrollListener(gridManager) {
			@Override
			public void onLoadMore() {
				if (!endReached) {
					// A zero delay runs ScrollLoadTask on a later turn of the handler's thread,
					// not inside the scroll callback.
					new Handler().postDelayed(new ScrollLoadTask(WallpaperFragment.this), 0);
				} else {
					// Once the end is reached, the progress view holder's static progress bar is
					// hidden instead of loading.
					WallAdapter.WallProgressViewHolder.progressBar.setVisibility(View.GONE);
				}
			}
		});

		// This covers a visibility hint that arrived before the fragment was added, when
		// setUserVisibleHint skipped the load.
		if (visibleToUser && !initialLoaded) {
			loadWallpapers();
			initialLoaded = true;
		}
		return root;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		visibleToUser = isVisibleToUser;
		if (visibleToUser) {
			// Before the fragment is added, the load is left to onCreateView, and initialLoaded
			// prevents a second first load.
			if (isAdded()) {
				if (!initialLoaded) {
					loadWallpapers();
					initialLoaded = true;
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void loadWallpapers() {
		if (actionHandler.isNetworkAvailable()) {
			wallLoader = new WallFetchTask(new SearchWallLoadCallback() {
				@Override
				public void onStart() {
					// Only an empty list counts as a fresh load. For category 0 the "latest" table
					// is wiped first and the full-screen spinner is shown; later pages do neither.
					if (wallItems.size() == 0) {
						if (category == 0)
							wallDatabase.executeSql("delete from '" + "latest" + "'");
						loadProgress.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onListLoaded(ArrayList<WallItem> moreWallItems) {
					// A result that arrives after the fragment has lost its activity is dropped
					// with no state change.
					if (getActivity() != null) {
						// an empty page ends paging
						if (moreWallItems.size() == 0) {
							endReached = true;
							// Any exception from hiding the static progress bar is printed and
							// ignored, so endReached stays set and the adapter update below still
							// runs.
							try {
								WallAdapter.WallProgressViewHolder.progressBar.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							for (int i = 0; i < moreWallItems.size(); i++) {
								// Every category writes to the same "latest" table, and the
								// offline branch reads that table with a different second argument
								// for each category.
								wallDatabase.addWallpaper(moreWallItems.get(i), "latest");
							}
							page++;
							wallItems.addAll(moreWallItems);
						}
						// An empty first page still ends the spinner and shows the empty text.
						loadProgress.setVisibility(View.INVISIBLE);
						new Handler().postDelayed(new SetupAdapterTask(WallpaperFragment.this), 0);
					}
				}
			});
			// For a category other than 0, 1 or 2, the task is built but never executed.
			if (category == 0) {
				String url = AppConstants.apiBaseUrl + AppConstants.latestPathPrefix + this.page;
				wallLoader.execute(url);
			} else if (category == 1) {
				String url = AppConstants.apiBaseUrl + AppConstants.wallpaperMostViewedPathPrefix + this.page;
				wallLoader.execute(url);
			} else if (category == 2) {
				String url = AppConstants.apiBaseUrl + AppConstants.wallpaperMostRatedPathPrefix + this.page;
				wallLoader.execute(url);
			}
		} else {
			if (category == 0) {
				// Offline, the list object itself is replaced by the database result rather than
				// appended to.
				wallItems = wallDatabase.loadWallpapers("latest", "");
			} else if (category == 1) {
				wallItems = wallDatabase.loadWallpapers("latest", "views");
			} else if (category == 2) {
				wallItems = wallDatabase.loadWallpapers("latest", "rate");
			}
			new Handler().postDelayed(new SetupAdapterTask(WallpaperFragment.this), 0);
			// endReached is set so scrolling asks for no more pages while database data is shown.
			endReached = true;
			loadProgress.setVisibility(View.INVISIBLE);
		}
	}
}
