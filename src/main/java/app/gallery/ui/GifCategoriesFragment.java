/*
 * Shows GIF categories in a RecyclerView. onCreateView builds an AdManager whose callback handles
 * a chosen category, attaches an empty adapter and starts GifCategoryLoadTask on the category URL.
 * The load's callback fills categories and swaps in an animated adapter over that same list. Taps
 * go through CategoryTouchListener to adManager.handleAdAction with the tag "cats" and come back
 * as onAction. Toolbar searches and category picks both write AppConstants.searchQuery and open
 * "search_gif" through adManager; only category picks set gifCategoryId.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.CategoryTouchListener;
import app.adapter.GifCategoriesAdapter;
import app.animation.AdapterWrapper;
import app.animation.AnimationAdapter;
import callback.GifCategoryLoadCallback;
import callback.ActivityCallback;
import model.CategoryItem;
import task.GifCategoryLoadTask;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.ArrayList;

/**
 * Category list loaded from the API. Choosing a category sets both search queries from that item
 * and opens the GIF search.
 */
public class GifCategoriesFragment extends Fragment {

    public RecyclerView categoryList;
    public TextView emptyView;
    /**
     * Shared with GifCategoriesAdapter, so positions reported by taps index straight into this
     * list.
     */
    public ArrayList<CategoryItem> categories;
    public EmptyAdapter emptyAdapter;
    public GifCategoryLoadTask categoryLoader;
    /**
     * Created in onCreateView. searchListener and onOptionsItemSelected both need it, and the menu
     * only exists after setHasOptionsMenu is called there.
     */
    public AdManager adManager;
    public ProgressBar progressBar;
    /**
     * Built in the constructor, before any view exists.
     */
    public SearchView.OnQueryTextListener searchListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        this.progressBar = view.findViewById(R.id.pb_wall);
        this.emptyView = view.findViewById(R.id.tv_empty_wall);

        this.adManager = new AdManager(getActivity(), new ActivityCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAction(int position, String tag) {
                // Only the "cats" tag is handled, and any other tag does nothing. The position
                // indexes categories, so both queries come from the same item.
                switch (tag) {
                    case "cats":
                        // The position must index categories. A tap cannot arrive before the load
                        // finishes, because the empty adapter has no rows for
                        // CategoryTouchListener to hit.
                        AppConstants.searchQuery = GifCategoriesFragment.this.categories.get(position).title;
                        AppConstants.gifCategoryId = GifCategoriesFragment.this.categories.get(position).id;
                        GifCategoriesFragment.this.adManager.openMenuItem("search_gif");
                        break;
                }
            }
        });

        // A zero-item adapter is attached up front so the list has an adapter while the load is
        // running.
        this.emptyAdapter = new EmptyAdapter();
        // A new list each time the view is built, so a recreated view loads its categories from
        // scratch.
        this.categories = new ArrayList<>();
        this.categoryList = view.findViewById(R.id.rv_gifcat);

        // The list starts at one column, and onConfigurationChanged sets the column count
        // afterwards.
        GridLayoutManager listManager = new GridLayoutManager(getActivity(), 1);
        this.categoryList.setLayoutManager(listManager);
        this.categoryList.setAdapter(this.emptyAdapter);
        // Clicks are caught by a touch listener on the list, not by the adapter. The tag "cats"
        // matches the case handled in onAction.
        this.categoryList.addOnItemTouchListener(new CategoryTouchListener(getActivity(), new CategoryTouchListener.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                // The position is the tapped row's adapter position, used later as the index into
                // categories.
                adManager.handleAdAction("cats", position, true, true);
            }
        }));

        this.categoryLoader = new GifCategoryLoadTask(getActivity(), new GifCategoryLoadCallback() {
            @Override
            public void onStart() {
                // The spinner covers the list from the start of the request until results arrive.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCategoriesLoaded(ArrayList<CategoryItem> results) {
                // The load can finish after the fragment has left its activity. getActivity() is
                // null then and the result is dropped.
                if (getActivity() != null) {
                    // Appended to the same list the new adapter wraps, so adapter and tap handling
                    // see the same items.
                    categories.addAll(results);
                    progressBar.setVisibility(View.INVISIBLE);

                    GifCategoriesAdapter adapter = new GifCategoriesAdapter(categories);
                    AnimationAdapter animationAdapter = new AdapterWrapper(adapter);
                    // firstOnly repeats the default. The 500 ms duration replaces the default 300.
                    // Overshoot 0.9 makes rows grow slightly past full size before settling.
                    animationAdapter.firstOnly = true;
                    animationAdapter.duration = 500;
                    animationAdapter.interpolator = new OvershootInterpolator(0.9F);

                    // This replaces the empty placeholder adapter.
                    categoryList.setAdapter(animationAdapter);

                    // An empty result shows the empty-state text instead of the list.
                    if (categories.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        categoryList.setVisibility(View.GONE);
                    } else {
                        categoryList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The request URL is the base URL followed by the category list path.
        String url = AppConstants.apiBaseUrl + AppConstants.gifCategoryListPath;
        // The load starts as soon as the view exists, whether or not the fragment is on screen
        // yet.
        this.categoryLoader.execute(url);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        // menu_noads must contain menu_search with a SearchView as its action view; otherwise the
        // lookup below throws.
        inflater.inflate(R.menu.menu_noads, menu);
        // MenuBuilder is restricted to AppCompat, which is why RestrictedApi is suppressed.
        // setOptionalIconsVisible shows icons beside the overflow item titles.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(searchListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public GifCategoriesFragment() {
        // onCreateOptionsMenu attaches this to the menu's SearchView
        searchListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's own handling, so nothing
                // is searched while typing.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only searchQuery is set here; gifCategoryId keeps whatever value it had before.
                AppConstants.searchQuery = query;
                GifCategoriesFragment.this.adManager.openMenuItem("search_gif");
                // Returning true marks the submit as handled, so the SearchView does not start its
                // own search intent.
                return true;
            }
        };
    }

    /**
     * Lint flags switching on R.id values because they are not final in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Ids not listed here go to the superclass, which reports them as not handled.
        switch (item.getItemId()) {
            case R.id.nav_fav:
                this.adManager.openMenuItem("favorite");
                return true;
            case R.id.nav_shareapp:
                this.adManager.openMenuItem("shareapp");
                return true;
            case R.id.nav_rate:
                this.adManager.openMenuItem("rateapp");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        GridLayoutManager listManager;
        // Landscape gets two columns and anything else gets one. Only the layout manager is
        // swapped, and the adapter and its items stay.
        if (this.adManager.isLandscape())
        {       listManager = new GridLayoutManager(getActivity(), 2);
        }
        else
        {       listManager = new GridLayoutManager(getActivity(), 1);
        }
        // A new manager replaces the old one on every change; the adapter and the categories list
        // are untouched.
        this.categoryList.setLayoutManager(listManager);
    }

    /**
     * Placeholder with zero items, so RecyclerView never asks it to create or bind a view holder.
     */
    public static final class EmptyAdapter extends RecyclerView.Adapter {
        public int getItemCount() {
            return 0;
        }

        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return null;
        }
    }
}
