/*
 * Builds the home screen: three horizontal GIF rows, a featured "today" item with a like toggle,
 * and buttons that open the full lists or the categories screen. onCreateView binds every view and
 * listener, then starts a LatestLoader whose URL carries the current weekday and hour. Taps call
 * AdManager.handleAdAction with a key, and the callback given to that AdManager switches on the
 * same keys ("today", "latest", "viewed", "rated", "cats"). For the item keys it copies the
 * matching list into the static AppConstants.gifList and opens GIFsDetailsActivity at the tapped
 * index. A submitted search query reaches SearchWallActivity through the static
 * AppConstants.searchQuery.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DatabaseHelper;
import callback.ActivityCallback;
import com.like.OnLikeListener;
import model.GifItem;
import app.task.LatestLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.GIFActivity;
import com.valriVo.gallery.wallpaper.greetings_card.GIFsDetailsActivity;
import com.valriVo.gallery.wallpaper.greetings_card.MainActivity;
import com.valriVo.gallery.wallpaper.greetings_card.SearchWallActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeFragment extends Fragment {

	/**
	 * dayOfWeek holds Calendar's 1 (Sunday) to 7 (Saturday) and hourOfDay holds 0 to 23; both are
	 * read once in onCreateView and are used only in the loader URL.
	 */
	public int dayOfWeek, hourOfDay;

	/**
	 * These are created empty before the loader starts, and the onAction callback copies from them
	 * by key, so a pos passed with a key must index into that section's list.
	 */
	public ArrayList<GifItem> latestItems, viewedItems, ratedItems, todayItems;

	public RecyclerView latestList, mostViewList, ratedList;

	public RoundedImageView todayImage;

	public SimpleDraweeView todayGifImage;

	/**
	 * Assigned in onCreateView after the AdManager is built; the "cats" branch reads it only when
	 * the callback fires, which is after that assignment.
	 */
	public FragmentManager fragmentManager;

	public LinearLayout homeLayout;

	public ProgressBar homeProgress, todayProgress;
	public TextView emptyLatestText, emptyMostViewText, emptyRatedText;

	public LatestLoader latestLoader;

	public AdManager actionHandler;

	public Button latestAllButton, mostViewAllButton, ratedAllButton, gotoCatButton;

	public DatabaseHelper database;

	public SearchView.OnQueryTextListener searchListener;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_home, container, false);

		database = new DatabaseHelper(getActivity());

		Calendar calendar = Calendar.getInstance();

		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

		actionHandler = new AdManager(getActivity(), new ActivityCallback() {
			@Override
			public void onAction(int pos, String catName) {
				Intent i;
				switch (catName) {
					// Each item branch clears the shared static gifList and refills it with one
					// section's items before starting GIFsDetailsActivity, so the list and the
					// "pos" extra describe the same section; whatever the list held before is
					// discarded.
					case "today":

						i = new Intent(getActivity(), GIFsDetailsActivity.class);
						i.putExtra("pos", pos);
						AppConstants.gifList.clear();
						AppConstants.gifList.addAll(todayItems);
						startActivity(i);
						break;
					case "latest":
						i = new Intent(getActivity(), GIFsDetailsActivity.class);
						i.putExtra("pos", pos);
						AppConstants.gifList.clear();
						AppConstants.gifList.addAll(latestItems);
						startActivity(i);

						break;
					case "viewed":
						i = new Intent(getActivity(), GIFsDetailsActivity.class);
						i.putExtra("pos", pos);
						AppConstants.gifList.clear();
						AppConstants.gifList.addAll(viewedItems);
						startActivity(i);
						break;
					case "rated":
						i = new Intent(getActivity(), GIFsDetailsActivity.class);
						i.putExtra("pos", pos);
						AppConstants.gifList.clear();
						AppConstants.gifList.addAll(ratedItems);
						startActivity(i);
						break;
					// Replaces the content of R.id.frame_layout with the categories screen, tagged
					// with the menu title. isHomeScreen is cleared first.
					case "cats":
						MainActivity.isHomeScreen = false;
						Fragment fragment = new GifCategoriesFragment ();
						String title = getResources().getString(R.string.menu_gifs);
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						fragmentTransaction.replace(R.id.frame_layout, fragment, title);
						fragmentTransaction.commit();
						title = getResources().getString(R.string.menu_gifs);
						MainActivity.toolbar.setTitle(title);
						break;
				}
			}

			@Override
			public void onStart() {
			}
		});

		// This needs a non-null host activity, which holds while onCreateView runs.
		fragmentManager = getActivity().getSupportFragmentManager();

		latestItems = new ArrayList<>();
		viewedItems = new ArrayList<>();
		ratedItems = new ArrayList<>();
		todayItems = new ArrayList<>();

		latestAllButton = root.findViewById(R.id.button_latest_all);
		mostViewAllButton = root.findViewById(R.id.button_mostview_all);
		ratedAllButton = root.findViewById(R.id.button_rated_all);
		emptyLatestText = root.findViewById(R.id.tv_empty_home_latest);
		emptyMostViewText = root.findViewById(R.id.tv_empty_home_mostview);
		emptyRatedText = root.findViewById(R.id.tv_empty_home_rated);
		gotoCatButton = root.findViewById(R.id.button_goto_cat);

		// The label is "Go to " followed by the menu_gifs string, the same string used as the
		// categories screen's tag and toolbar title.
		String catShortName = "Go to " + getString(R.string.menu_gifs);
		gotoCatButton.setText(catShortName);
		gotoCatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the "cats" key, which the AdManager callback handles by swapping in the
				// categories screen.
				actionHandler.handleAdAction("cats", 0, true, true);
			}
		});

		latestList = root.findViewById(R.id.rv_home_latest);
		latestList.setHasFixedSize(true);
		// Each row gets its own horizontal, non-reversed LinearLayoutManager because a layout
		// manager can be attached to only one RecyclerView.
		LinearLayoutManager latestManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		latestList.setLayoutManager(latestManager);

		mostViewList = root.findViewById(R.id.rv_home_mostview);
		mostViewList.setHasFixedSize(true);
		LinearLayoutManager mostViewManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		mostViewList.setLayoutManager(mostViewManager);

		ratedList = root.findViewById(R.id.rv_home_rated);
		ratedList.setHasFixedSize(true);
		LinearLayoutManager ratedManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		ratedList.setLayoutManager(ratedManager);

		LikeButton likeButton = root.findViewById(R.id.button_today_fav);
		likeButton.setOnLikeListener(new OnLikeListener() {
			@Override
			public void onLiked() {
				// Both handlers need at least one today item, because get(0) throws
				// IndexOutOfBoundsException on an empty list; a favorite is added as the whole
				// item but removed by its id.
				database.addFavorite(todayItems.get(0));
				actionHandler.showSnackbar(root, getString(R.string.added_to_fav));
			}

			@Override
			public void onUnliked() {
				database.removeFavorite(todayItems.get(0).id);
				actionHandler.showSnackbar(root, getString(R.string.removed_from_fav));
			}
		});

		todayImage = root.findViewById(R.id.iv_home_today);
		todayImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image and the GIF view both send "today" with pos 0, which is the first
				// entry of todayItems.
				actionHandler.handleAdAction("today", 0, true, false);
			}
		});

		todayGifImage = root.findViewById(R.id.iv_home_today_gif);
		todayGifImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				actionHandler.handleAdAction("today", 0, true, false);
			}
		});
		homeLayout = root.findViewById(R.id.ll_main_home);
		homeProgress = root.findViewById(R.id.pb_home);
		todayProgress = root.findViewById(R.id.pb_today);

		latestAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "pos" extras 0, 1 and 2 follow the order of the latest, most viewed and
				// rated rows.
				Intent i = new Intent(getActivity(), GIFActivity.class);
				i.putExtra("pos", 0);
				startActivity(i);
			}
		});
		mostViewAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), GIFActivity.class);
				i.putExtra("pos", 1);
				startActivity(i);
			}
		});
		ratedAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), GIFActivity.class);
				i.putExtra("pos", 2);
				startActivity(i);
			}
		});

		// The loader is created and started only after every list and view above has been
		// assigned, and its listener is given this fragment.
		latestLoader = new LatestLoader(getActivity(), new ForwardingListener(this));
		// On a Wednesday at 14:05, dayOfWeek is 4 and hourOfDay is 14, so the URL ends in
		// "&day=4&hr=14".
		String url = AppConstants.apiBaseUrl + AppConstants.homeGifPath + "&day=" + dayOfWeek + "&hr=" + hourOfDay;
		latestLoader.execute(url);
		// Without this call the framework would not call onCreateOptionsMenu or
		// onOptionsItemSelected for this fragment.
		setHasOptionsMenu(true);
		return root;
	}

	/**
	 * Fragments need a public no-argument constructor so they can be recreated; this one only
	 * builds the search listener, which needs no view.
	 */
	public HomeFragment() {
		// onCreateOptionsMenu attaches this to the menu's SearchView
		searchListener = new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// The query goes through the static AppConstants.searchQuery rather than an Intent
				// extra, so it must be set before startActivity; returning true marks the submit
				// as handled.
				AppConstants.searchQuery = query;
				Intent i = new Intent(getActivity(), SearchWallActivity.class);
				startActivity(i);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves text changes to the SearchView's default handling, so
				// nothing is searched until the query is submitted.
				return false;
			}
		};
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// menu_search's action view is cast to the AppCompat SearchView, so the menu must declare
		// that class for this line to work.
		inflater.inflate(R.menu.menu_noads, menu);
		((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(searchListener);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Three ids are handled by openMenuItem with a key and return true; any other id goes to
		// the superclass.
		switch (item.getItemId()) {
			case R.id.nav_fav:
				actionHandler.openMenuItem("favorite");
				break;
			case R.id.nav_rate:
				actionHandler.openMenuItem("rateapp");
				break;
			case R.id.nav_shareapp:
				actionHandler.openMenuItem("shareapp");
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
