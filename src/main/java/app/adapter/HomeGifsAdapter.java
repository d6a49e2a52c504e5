/*
 * Shows every GifItem in the list as a tile with a favorite toggle, with no footer or extra rows.
 * Each bind sets the like state from the DatabaseHelper and loads the GIF through a fresh Fresco
 * controller that shows the preview first. It also installs listeners that act on the holder's
 * adapter position when they fire. Toggling the like button saves or removes the item and shows a
 * snackbar through AdManager; tapping the image hands the position to the ItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.like.LikeButton;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.DatabaseHelper;
import callback.ItemClickListener;
import com.like.OnLikeListener;
import model.GifItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;

public final class HomeGifsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final DatabaseHelper favoriteStore;
    public final ItemClickListener itemClickListener;
    public final ArrayList<GifItem> items;
    public final AdManager adManager;

    /**
     * Takes a raw ArrayList and assigns it to the typed field, so elements are cast to GifItem
     * only when read, and an element of another type fails at bind time with ClassCastException.
     */
    public HomeGifsAdapter(FragmentActivity fragmentActivity, ArrayList items, ItemClickListener itemClickListener) {
        this.items = items;
        this.context = fragmentActivity;
        // The activity is the context for the favorites store, the ad manager and the string
        // lookups in the listeners.
        this.favoriteStore = new DatabaseHelper(fragmentActivity);
        this.adManager = new AdManager(fragmentActivity);
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HomeGifViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_image_homegifs, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        HomeGifViewHolder homeGifViewHolder = (HomeGifViewHolder) viewHolder;
        homeGifViewHolder.likeButton.setLiked(this.favoriteStore.isGifFavorite(this.items.get(i).id));
        // The category label is made invisible but still takes up its space.
        homeGifViewHolder.category.setVisibility(View.INVISIBLE);
        Uri previewUri = Uri.parse(this.items.get(i).previewUrl.replace(" ", "%20"));
        Uri imageUri = Uri.parse(this.items.get(i).imageUrl.replace(" ", "%20"));
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // A null old controller means nothing is reused from the holder's previous image.
        builder.setOldController(null);
        builder.setImageRequest(ImageRequest.fromUri(imageUri));
        builder.setLowResImageRequest(ImageRequest.fromUri(previewUri));
        // Animations play on their own once loaded.
        builder.setAutoPlayAnimations(true);
        homeGifViewHolder.image.setController(builder.build());
        homeGifViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void onLiked() {
                // The position is read when the like fires, so the item saved is the one the
                // holder shows then, not at bind time.
                HomeGifsAdapter.this.favoriteStore.addFavorite(HomeGifsAdapter.this.items.get(viewHolder.getAdapterPosition()));
                HomeGifsAdapter.this.adManager.showSnackbar(((HomeGifViewHolder) viewHolder).rootLayout, HomeGifsAdapter.this.context.getString(R.string.added_to_fav));
            }

            @Override
            public void onUnliked() {
                // Removal needs only the item's id.
                HomeGifsAdapter.this.favoriteStore.removeFavorite(HomeGifsAdapter.this.items.get(viewHolder.getAdapterPosition()).id);
                HomeGifsAdapter.this.adManager.showSnackbar(((HomeGifViewHolder) viewHolder).rootLayout, HomeGifsAdapter.this.context.getString(R.string.removed_from_fav));
            }
        });
        homeGifViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the current adapter position; the listener resolves the item itself.
                HomeGifsAdapter.this.itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row per list entry.
        return this.items.size();
    }

    /**
     * Looks up the four row views once, at creation; rootLayout anchors the snackbars.
     */
    public static final class HomeGifViewHolder extends RecyclerView.ViewHolder {
        public final TextView category;
        public final SimpleDraweeView image;
        public final LikeButton likeButton;
        public final RelativeLayout rootLayout;

        public HomeGifViewHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.rootlayout);
            this.image = view.findViewById(R.id.iv_home_latest);
            this.likeButton = view.findViewById(R.id.button_home_fav);
            this.category = view.findViewById(R.id.tv_home_cat);
        }
    }
}
