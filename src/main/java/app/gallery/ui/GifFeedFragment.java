/*
 * Each instance is one tab of the GIF feed. onCreateView builds an AdManager whose callback either
 * opens GIFsDetailsActivity over a copy of this tab's items or starts a category search. It also
 * sets up the GIF grid, its paging scroll listener and, with GIF categories on, a category list.
 * The first load starts in onCreateView or setUserVisibleHint, whichever finds the fragment both
 * visible and created. Later pages come from the scroll listener through DelayedLoadRunnable.
 * Every page result goes through loadItems' callback, which appends to items, advances page and
 * calls showItems.
 */
package app.gallery.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.GIFsDetailsActivity;

import java.util.ArrayList;

import app.adapter.GifCategoriesAdapter;
import app.adapter.GifListAdapter;
import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.CategoryTouchListener;
import app.ads.EndlessScrollListener;
import app.animation.AdapterWrapper;
import app.animation.AnimationAdapter;
import callback.ActivityCallback;
import callback.GifCategoryLoadCallback;
import callback.ItemClickListener;
import callback.ListLoadCallback;
import model.CategoryItem;
import model.GifItem;
import task.GifCategoryLoadTask;
import task.GifFetchTask;

/**
 * One tab of the GIF feed, picked by the "pos" argument (0, 1 or 2). Pages load through
 * GifFetchTask the first time the tab is visible with its view built.
 */
public class GifFeedFragment extends Fragment {
    /**
     * Grows page by page; the adapter wraps this same list, so appending and then notifying is
     * enough.
     */
    public ArrayList<GifItem> items;
    /**
     * catRecycler is set only when GIF categories are on.
     */
    public RecyclerView gifRecycler, catRecycler;
    /**
     * Null until the first showItems builds it.
     */
    public GifListAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public ArrayList<CategoryItem> catItems;
    /**
     * One zero-item placeholder serves both lists until their real adapters arrive.
     */
    public WallpaperPlaceholderAdapter placeholderAdapter;
    /**
     * page is the next page to request and starts at 1; position is this tab's index.
     */
    public int page = 1, position;
    public TextView emptyView;
    public AdManager adManager;
    /**
     * endReached stops paging. delayPassed makes showItems refresh the existing adapter instead of
     * building a new one. initialLoaded keeps the first load to a single run.
     */
    public Boolean endReached = false, delayPassed = false, initialLoaded = false, visibleToUser = false;
    public ProgressBar progressBar;
    public GifFetchTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        // Get the arguments from the bundle
        position = getArguments().getInt("pos");
        adManager = new AdManager(getActivity(), new ActivityCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAction(int position, String action) {
                // "items" opens the details screen. Any other action treats position as an index
                // into catItems.
                if (action.equals("items")) {
                    Intent intent = new Intent(getActivity(), GIFsDetailsActivity.class);
                    // The position is the tapped item's index in items at tap time, and stays
                    // valid in the copied gifList.
                    intent.putExtra("pos", position);
                    // The details screen reads the shared gifList, so it is refilled with
                    // this tab's items first. The "pos" extra indexes into that copy.
                    AppConstants.gifList.clear();
                    AppConstants.gifList.addAll(items);
                    startActivity(intent);
                } else {
                    // catItems exists only with GIF categories on, the only case that registers
                    // category taps.
                    AppConstants.searchQuery = catItems.get(position).title;
                    AppConstants.gifCategoryId = catItems.get(position).id;
                    adManager.openMenuItem("search_gif");
                }
            }
        });
        items = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.pb_wall);
        emptyView = rootView.findViewById(R.id.tv_empty_wall);
        placeholderAdapter = new WallpaperPlaceholderAdapter();
        gifRecycler = rootView.findViewById(R.id.rv_wall);
        // Tells RecyclerView its own size does not change with its contents, so adapter updates
        // skip a full re-measure.
        gifRecycler.setHasFixedSize(true);
        // The placeholder reports zero items, so nothing is laid out and the span lookup is not
        // called before the real adapter exists.
        gifRecycler.setAdapter(placeholderAdapter);
        // AppConstants.gridSpan is read once here; onConfigurationChanged updates the span on this
        // same manager.
        gridLayoutManager = new GridLayoutManager(getActivity(), AppConstants.gridSpan);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position items.size() is the trailing progress row and fills the whole row; each
                // GIF takes one cell. With span 3 and 10 items, position 10 spans 3.
                return (position == adapter.items.size()) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        gifRecycler.setLayoutManager(gridLayoutManager);
        gifRecycler.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                if (!endReached) {
                    // The load is posted instead of run inside the scroll callback. The runnable
                    // sets delayPassed so later pages only notify the adapter.
                    new Handler().postDelayed(new DelayedLoadRunnable(GifFeedFragment.this), 0);
                } else {
                    // Once endReached is set, further scroll triggers only hide the footer spinner
                    // and make no request.
                    GifListAdapter.ProgressViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        });
        if (AppConstants.gifCategoriesEnabled) {
            // A new list per view build, filled only by the category task in loadItems.
            catItems = new ArrayList<>();
            catRecycler = rootView.findViewById(R.id.rv_gifcat);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
            // One column here; onConfigurationChanged switches to two columns in landscape.
            catRecycler.setLayoutManager(layoutManager);
            catRecycler.setAdapter(placeholderAdapter);
            catRecycler.addOnItemTouchListener(new CategoryTouchListener(getActivity(), new CategoryTouchListener.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(int position) {
                    // Category taps act only on the first tab.
                    if (GifFeedFragment.this.position == 0) {
                        // The tap comes back through onAction's non-"items" branch, where the
                        // position indexes catItems.
                        adManager.handleAdAction("cats", position, true, true);
                    }
                }
            }));
        }
        // Covers a visibility hint that arrived before the view existed. initialLoaded stops
        // setUserVisibleHint from loading again.
        if (visibleToUser && !initialLoaded) {
            loadItems();
            initialLoaded = true;
        }
        return rootView;
    }

    /**
     * The first call wraps a new adapter in the entry animation and switches between the empty
     * text and the list. Later calls only refresh.
     */
    public void showItems() {
        if (!delayPassed) {
            // Item taps go to handleAdAction with "items" and return to onAction, which opens the
            // details screen.
            adapter = new GifListAdapter(getActivity(), items, new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    adManager.handleAdAction("items", position, true, AppConstants.itemAdsEnabled);
                }
            });
            AnimationAdapter wrapper = new AdapterWrapper(adapter);
            // Rows wait 500 ms before scaling in; the duration stays at the wrapper's default of
            // 300 ms.
            wrapper.initialDelayMillis = 500;
            wrapper.interpolator = new OvershootInterpolator(0.9f);
            wrapper.absListView = true;
            gifRecycler.setAdapter(wrapper);
            // The empty-or-list choice is made only when the adapter is built; later refreshes do
            // not switch views.
            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                gifRecycler.setVisibility(View.GONE);
            } else {
                gifRecycler.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // Later pages were appended to the same list, so one full notify redraws them, and the
            // wrapper forwards it through its onChanged observer.
            adapter.notifyDataSetChanged();
        }
    }

    public void loadItems() {
        // Offline, whatever is already loaded is shown and paging is marked ended, so scrolling
        // does not retry.
        if (adManager.isNetworkAvailable()) {
            // A new task per call, so each page gets its own request.
            loadTask = new GifFetchTask(new ListLoadCallback() {
                @Override
                public void onStart() {
                    // The full-screen spinner is only for the first page. Later pages use the
                    // footer row.
                    if (items.size() == 0) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onListLoaded(ArrayList<GifItem> loaded) {
                    // Results arriving after the fragment has left its activity are dropped.
                    if (getActivity() != null) {
                        if (loaded.size() == 0) {
                            // An empty page means the end: onLoadMore stops requesting, and page
                            // stays where it was.
                            endReached = true;
                            try {
                                // The footer spinner is a static field on ProgressViewHolder. Any
                                // exception from hiding it is printed, and the result is still
                                // shown.
                                GifListAdapter.ProgressViewHolder.progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // page advances only after a non-empty page, so the next URL asks for
                            // the following page.
                            page++;
                            // Example: the first call asks for page 1, and ten items arrive. page
                            // becomes 2, so the next URL ends in 2.
                            items.addAll(loaded);
                        }
                        // An empty first page still ends the spinner and shows the empty text.
                        progressBar.setVisibility(View.INVISIBLE);
                        showItems();
                    }
                }
            });
            // URLs are built from the current page. The NG variants add "&nogifcat" to the query.
            String gifCatUrl = AppConstants.apiBaseUrl + AppConstants.gifCategoryListPath;
            // All URLs are built from the current page, but only the one that matches the tab and
            // setting is requested.
            String gifLatestUrlNG = AppConstants.apiBaseUrl + AppConstants.latestGifPathPrefix + page + "&nogifcat";
            String gifLatestUrl = AppConstants.apiBaseUrl + AppConstants.latestGifPathPrefix + page;
            String gifPopularUrl = AppConstants.apiBaseUrl + AppConstants.gifMostViewedPathPrefix + page;
            String gifPopularUrlNG = AppConstants.apiBaseUrl + AppConstants.gifMostViewedPathPrefix + page + "&nogifcat";
            String gifRateUrl = AppConstants.apiBaseUrl + AppConstants.gifMostRatedPathPrefix + page;
            String gifRateUrlNG = AppConstants.apiBaseUrl + AppConstants.gifMostRatedPathPrefix + page + "&nogifcat";
            // With GIF categories on, tab 0 loads categories, tab 1 latest and tab 2 popular; without
            // them, tab 0 loads latest, tab 1 popular and tab 2 most rated.
            if (position == 0) {
                // With categories on, tab 0 requests only the category list.
                if (AppConstants.gifCategoriesEnabled) {
                    GifCategoryLoadTask catTask = new GifCategoryLoadTask(getActivity(), new GifCategoryLoadCallback() {
                        @Override
                        public void onStart() {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCategoriesLoaded(ArrayList<CategoryItem> loaded) {
                            if (getActivity() != null) {
                                // Categories are appended, not replaced, so a second load would
                                // repeat them.
                                catItems.addAll(loaded);
                                progressBar.setVisibility(View.INVISIBLE);
                                GifCategoriesAdapter categoriesAdapter = new GifCategoriesAdapter(catItems);
                                AnimationAdapter wrapper = new AdapterWrapper(categoriesAdapter);
                                wrapper.initialDelayMillis = 500;
                                wrapper.interpolator = new OvershootInterpolator(0.9f);
                                wrapper.absListView = true;
                                // Replaces the shared placeholder on the category list.
                                catRecycler.setAdapter(wrapper);
                                if (catItems.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    catRecycler.setVisibility(View.GONE);
                                } else {
                                    catRecycler.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // A new task is built on each call because a task can be executed only once.
                    catTask.execute(gifCatUrl);
                } else {
                    // In this branch gifCategoriesEnabled is false, so the latest request carries
                    // "&nogifcat".
                    gifRecycler.setLayoutManager(gridLayoutManager);
                    if (AppConstants.gifCategoriesEnabled) {
                        loadTask.execute(gifLatestUrl);
                    } else {
                        loadTask.execute(gifLatestUrlNG);
                    }
                }
            } else if (position == 1) {
                gifRecycler.setLayoutManager(gridLayoutManager);
                if (AppConstants.gifCategoriesEnabled) {
                    loadTask.execute(gifLatestUrl);
                } else {
                    // Reached only with categories off, so the popular request carries
                    // "&nogifcat".
                    if (AppConstants.gifCategoriesEnabled) {
                        loadTask.execute(gifPopularUrl);
                    } else {
                        loadTask.execute(gifPopularUrlNG);
                    }
                }
            } else if (position == 2) {
                gifRecycler.setLayoutManager(gridLayoutManager);
                if (AppConstants.gifCategoriesEnabled) {
                    loadTask.execute(gifPopularUrl);
                } else {
                    // Reached only with categories off, so the most-rated request carries
                    // "&nogifcat".
                    if (AppConstants.gifCategoriesEnabled) {
                        loadTask.execute(gifRateUrl);
                    } else {
                        loadTask.execute(gifRateUrlNG);
                    }
                }
            }
        } else {
            // Offline before any adapter exists, this builds one over the current items; with none
            // loaded, it shows the empty text.
            showItems();
            endReached = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rotation recomputes the span. The grid's manager, which keeps its span rule and scroll
     * listener, takes the updated gridSpan. The
     * category grid uses 2 columns in landscape and 1 in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adManager.updateGridSizes();
        gridLayoutManager.setSpanCount(AppConstants.gridSpan);
        gifRecycler.setLayoutManager(gridLayoutManager);
        // The guard is needed because catRecycler exists only with GIF categories on.
        if (AppConstants.gifCategoriesEnabled) {
            GridLayoutManager layoutManager;
            if (adManager.isLandscape()) {
                layoutManager = new GridLayoutManager(getActivity(), 2);
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 1);
            }
            catRecycler.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A false hint changes only this flag. A running load is not cancelled, and a tab that has
        // loaded is not reloaded when it becomes visible again.
        visibleToUser = isVisibleToUser;
        // The hint can come before the fragment is attached. In that case onCreateView starts the
        // load instead.
        if (visibleToUser && isAdded() && !initialLoaded) {
            loadItems();
            // loadItems only starts the request, so the flag is set before any results return, and
            // a repeated hint cannot start a second first load.
            initialLoaded = true;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
