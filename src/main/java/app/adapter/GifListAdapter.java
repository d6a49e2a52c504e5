/*
 * Shows a list of GIFs, each with a favorite toggle, followed by one progress footer row.
 * getItemCount reports one more than the list size, and getItemViewType gives that last position
 * type 0, so onCreateViewHolder inflates the progress layout for it and the image layout for every
 * other row. Binding an image row reads and writes favorites through the DatabaseHelper and plays
 * the GIF through a Fresco controller that shows the preview first. Taps go to the
 * ItemClickListener with the holder's current position. The footer's ProgressBar is kept in a
 * static field, which the bind step hides when the list is empty.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.like.LikeButton;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DatabaseHelper;
import callback.ItemClickListener;
import com.facebook.drawee.controller.BaseControllerListener;
import com.like.OnLikeListener;
import model.GifItem;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;

public final class GifListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Created per adapter from the context; both the like state and the like toggles go through
     * it.
     */
    public final DatabaseHelper favoriteStore;
    public final ArrayList<GifItem> items;
    public final ItemClickListener clickListener;
    /**
     * Used only to show a snackbar after a favorite is added or removed.
     */
    public final AdManager adManager;

    public GifListAdapter(Context context, ArrayList<GifItem> items, ItemClickListener itemClickListener) {
        this.items = items;
        this.context = context;
        this.favoriteStore = new DatabaseHelper(context);
        this.adManager = new AdManager(context);
        this.clickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 1 is an image row; any other type, which getItemViewType gives only as 0 for
        // the footer, gets the progress layout.
        if (i == 1) {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_image_gifs, viewGroup, false));
        }
        return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
            // The like state is queried by item id on every bind, so a recycled holder shows the
            // state of the item now bound and not of the one it held before.
            imageViewHolder.likeButton.setLiked(this.favoriteStore.isGifFavorite(this.items.get(i).id));
            // INVISIBLE hides the category label but keeps its space in the layout, unlike GONE.
            imageViewHolder.categoryTitle.setVisibility(View.INVISIBLE);
            // Divider and image sizes come from AppConstants.itemWidth and itemHeight, truncated
            // to int.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.itemWidth, AppConstants.itemWidth);
            // Pins the divider to the bottom of the parent RelativeLayout.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageViewHolder.divider.setLayoutParams(layoutParams);
            imageViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.itemWidth, AppConstants.itemHeight));
            ImageLoadListener imageLoadListener = new ImageLoadListener();
            // The preview and full URLs get the same space encoding; Fresco shows the low-res
            // preview until the full GIF is ready.
            Uri previewUri = Uri.parse(this.items.get(i).previewUrl.replace(" ", "%20"));
            Uri imageUri = Uri.parse(this.items.get(i).imageUrl.replace(" ", "%20"));
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // With no old controller to reuse, each bind builds a fresh controller for the new
            // request.
            builder.setOldController(null);
            builder.setImageRequest(ImageRequest.fromUri(imageUri));
            builder.setLowResImageRequest(ImageRequest.fromUri(previewUri));
            builder.setControllerListener(imageLoadListener);
            // Animated images start playing as soon as they are decoded, without a tap.
            builder.setAutoPlayAnimations(true);
            imageViewHolder.image.setController(builder.build());
            // The listener is replaced on each bind and reads the position through
            // getAdapterPosition when it fires, so it acts on the item the holder shows at that
            // moment.
            imageViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void onLiked() {
                    // Adding stores the whole GifItem, while removal below needs only its id.
                    GifListAdapter.this.favoriteStore.addFavorite(GifListAdapter.this.items.get(viewHolder.getAdapterPosition()));
                    GifListAdapter.this.adManager.showSnackbar(((ImageViewHolder) viewHolder).rootLayout, GifListAdapter.this.context.getString(R.string.added_to_fav));
                }

                @Override
                public void onUnliked() {
                    GifListAdapter.this.favoriteStore.removeFavorite(GifListAdapter.this.items.get(viewHolder.getAdapterPosition()).id);
                    GifListAdapter.this.adManager.showSnackbar(((ImageViewHolder) viewHolder).rootLayout, GifListAdapter.this.context.getString(R.string.removed_from_fav));
                }
            });
            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the live adapter position, not the bound index, so rows inserted
                    // above this one since binding are taken into account.
                    GifListAdapter.this.clickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });
        } else if (getItemCount() == 1) {
            // A count of 1 means the list is empty and only the footer exists, so the spinner is
            // hidden.
            ProgressViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, including for the footer, whose id is items.size().
        return i;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, e.g. 20 GIFs give 21 rows, and an empty list still
        // gives 1.
        return this.items.size() + 1;
    }

    // The extra last position holds the progress footer.
    @Override
    public int getItemViewType(int i) {
        return i == this.items.size() ? 0 : 1;
    }

    /**
     * Both callbacks are empty, so attaching this listener does not change what happens when a
     * load succeeds or fails.
     */
    public static final class ImageLoadListener extends BaseControllerListener {

        @Override
        public void onFinalImageSet(String str, @Nullable Object obj, @Nullable Animatable animatable) {
        }

        @Override
        public void onFailure(String str, Throwable th) {
        }
    }

    /**
     * Caches the row views; rootLayout is where the favorite snackbars are anchored.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final TextView categoryTitle;
        public final View divider;
        public final SimpleDraweeView image;
        public final LikeButton likeButton;
        public final RelativeLayout rootLayout;

        public ImageViewHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.rootlayout);
            this.image = view.findViewById(R.id.iv_wall);
            this.likeButton = view.findViewById(R.id.button_wall_fav);
            this.categoryTitle = view.findViewById(R.id.tv_wall_cat);
            this.divider = view.findViewById(R.id.view_wall);
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each footer holder overwrites this static field in its constructor, so it points to the
         * ProgressBar of the footer holder created most recently.
         */
        @SuppressLint("StaticFieldLeak")
        public static ProgressBar progressBar;

        public ProgressViewHolder(@NonNull View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
