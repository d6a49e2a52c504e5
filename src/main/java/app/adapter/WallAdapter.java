/*
 * Lists WallItem wallpapers with a title and a favorite toggle, followed by a progress footer. As
 * in GifListAdapter, the count is one more than the items, and the last position has view type 0,
 * so it gets the progress layout while every other position gets the wall row. An image row sizes
 * its image and bottom divider from AppConstants and loads the picture through Glide or Picasso,
 * chosen by useGlide. Favorites are stored through the wall-specific DatabaseHelper methods. The
 * footer's ProgressBar lives in a static field, set by each footer holder created.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.AppConstants;
import app.ads.DatabaseHelper;
import callback.ItemClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.like.OnLikeListener;
import model.WallItem;

public final class WallAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final DatabaseHelper favoriteStore;
    /**
     * Shared by reference with the caller; the footer always sits at position items.size().
     */
    public final ArrayList<WallItem> items;
    public final ItemClickListener clickListener;
    public final AdManager adManager;

    public WallAdapter(Context context, ArrayList<WallItem> items, ItemClickListener itemClickListener) {
        this.items = items;
        this.context = context;
        this.favoriteStore = new DatabaseHelper(context);
        this.adManager = new AdManager(context);
        this.clickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 1 is a wall row; type 0 from getItemViewType gets the progress footer.
        if (i == 1) {
            return new WallGifViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_image_wall, viewGroup, false));
        }
        return new WallProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof WallGifViewHolder) {
            WallGifViewHolder wallGifViewHolder = (WallGifViewHolder) viewHolder;
            // Uses isFavorite, keyed by the item's id, rather than the GIF lookup used by the GIF
            // adapters.
            wallGifViewHolder.likeButton.setLiked(this.favoriteStore.isFavorite(this.items.get(i).id));
            wallGifViewHolder.title.setText(this.items.get(i).title);
            // Divider height is 30% of itemHeight, truncated. For example, 1001 gives 300.3,
            // which becomes 300.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.itemWidth, (int) (AppConstants.itemHeight * 0.30d));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            wallGifViewHolder.divider.setLayoutParams(layoutParams);
            wallGifViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is sized to itemWidth by itemHeight and center-cropped, so pictures with
            // another aspect ratio are trimmed at the edges.
            wallGifViewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.itemWidth, AppConstants.itemHeight));
            if (AppConstants.useGlide) {
                // Unlike the other adapters, this URL is loaded as it is, with no space encoding.
                String url = this.items.get(i).imageUrl;
                RequestBuilder request = Glide.with(wallGifViewHolder.image.getContext()).load(url);
                // Glide shows a 10% thumbnail first, with placeholder_wall until something loads.
                request.thumbnail(0.1f);
                ((RequestBuilder) request.placeholder(R.drawable.placeholder_wall)).into(wallGifViewHolder.image);
            } else {
                RequestCreator request = Picasso.get().load(this.items.get(i).imageUrl);
                // The Picasso path calls noFade, uses the wall placeholder and passes no
                // callback.
                request.noFade();
                request.placeholder(R.drawable.placeholder_wall);
                request.into(wallGifViewHolder.image, null);
            }
            wallGifViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void onLiked() {
                    // Wall favorites are added with the whole WallItem and removed by id, through
                    // methods separate from the GIF favorites.
                    WallAdapter.this.favoriteStore.addWallFavorite(WallAdapter.this.items.get(viewHolder.getAdapterPosition()));
                    WallAdapter.this.adManager.showSnackbar(((WallGifViewHolder) viewHolder).rootLayout, WallAdapter.this.context.getString(R.string.added_to_fav));
                }

                @Override
                public void onUnliked() {
                    WallAdapter.this.favoriteStore.removeWallFavorite(WallAdapter.this.items.get(viewHolder.getAdapterPosition()).id);
                    WallAdapter.this.adManager.showSnackbar(((WallGifViewHolder) viewHolder).rootLayout, WallAdapter.this.context.getString(R.string.removed_from_fav));
                }
            });
            wallGifViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the position at click time, not the index bound earlier.
                    WallAdapter.this.clickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });
        } else if (getItemCount() == 1) {
            // Reached only for the footer when the list is empty; it hides the spinner held in the
            // static field.
            WallProgressViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids shift when the data changes.
        return i;
    }

    @Override
    public int getItemCount() {
        // For example, 10 walls give 11 rows, and the 11th row, at index 10, is the footer.
        return this.items.size() + 1;
    }

    // The extra last position holds the progress footer.
    @Override
    public int getItemViewType(int i) {
        return i == this.items.size() ? 0 : 1;
    }

    /**
     * Caches the row views; title is read from tv_wall_cat, and rootLayout anchors the snackbars.
     */
    public static final class WallGifViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final RoundedImageView image;
        public final LikeButton likeButton;
        public final RelativeLayout rootLayout;
        public final TextView title;

        public WallGifViewHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.rootlayout);
            this.image = view.findViewById(R.id.iv_wall);
            this.likeButton = view.findViewById(R.id.button_wall_fav);
            this.title = view.findViewById(R.id.tv_wall_cat);
            this.divider = view.findViewById(R.id.view_wall);
        }
    }

    public static final class WallProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Overwritten by every footer holder's constructor, so it refers to the ProgressBar of the
         * footer holder created most recently.
         */
        @SuppressLint("StaticFieldLeak")
        public static ProgressBar progressBar;

        public WallProgressViewHolder(@NonNull View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
