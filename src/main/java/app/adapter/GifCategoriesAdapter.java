/*
 * Binds a list of CategoryItem entries to rows from layout_gifs_categories, each showing a title
 * and a rounded thumbnail. It follows the same flow as CategoriesAdapter but has no count text.
 * The holder caches the image and title, and onBindViewHolder picks Glide or Picasso from
 * AppConstants.useGlide each time a row is bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;

import java.util.ArrayList;

import app.ads.AppConstants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import model.CategoryItem;

public final class GifCategoriesAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read on every count and bind; the adapter makes no copy.
     */
    public ArrayList<CategoryItem> items;

    public GifCategoriesAdapter(ArrayList<CategoryItem> items) {
        this.items = items;
    }

    @Override
    public final long getItemId(int i) {
        // Returns the position as the id, so ids do not stay with an item across inserts or
        // removals.
        return i;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GifCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_gifs_categories, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        GifCategoryViewHolder gifCategoryViewHolder = (GifCategoryViewHolder) viewHolder;
        gifCategoryViewHolder.title.setText(this.items.get(i).title);
        if (AppConstants.useGlide) {
            Context context = gifCategoryViewHolder.image.getContext();
            // Only spaces are encoded, as %20; other characters are left as they are.
            String url = this.items.get(i).imageUrl.replace(" ", "%20");
            RequestBuilder request = Glide.with(context).load(url);
            // The Glide path uses the launcher icon as placeholder and a 10% thumbnail, and
            // registers no success or failure handling.
            request.thumbnail(0.1f);
            ((RequestBuilder) request.placeholder(R.mipmap.ic_launcher)).into(gifCategoryViewHolder.image);
            // Returning here skips the Picasso path below.
            return;
        }
        RequestCreator request = Picasso.get().load(this.items.get(i).imageUrl.replace(" ", "%20"));
        // noFade makes the image appear without Picasso's fade-in transition.
        request.noFade();
        request.placeholder(R.mipmap.ic_launcher);
        // After the first load settles, either callback reloads the item's URL into the same view
        // with placeholder_cat; the reload passes a null callback, so nothing chains after it.
        request.into(gifCategoryViewHolder.image, new Callback() {
            @Override
            public void onSuccess() {
                // Reads the item at the holder's adapter position when the callback runs, not at
                // the bound index i. A holder that has left the list reloads nothing.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                RequestCreator request = Picasso.get().load(GifCategoriesAdapter.this.items.get(viewHolder.getAdapterPosition()).imageUrl.replace(" ", "%20"));
                request.placeholder(R.drawable.placeholder_cat);
                request.into(((GifCategoryViewHolder) viewHolder).image, null);
            }

            @Override
            public void onError(Exception e) {
                // Without this guard a holder that has left the list would report NO_POSITION
                // (-1), and items.get would throw.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                RequestCreator request = Picasso.get().load(GifCategoriesAdapter.this.items.get(viewHolder.getAdapterPosition()).imageUrl.replace(" ", "%20"));
                request.placeholder(R.drawable.placeholder_cat);
                request.into(((GifCategoryViewHolder) viewHolder).image, null);
            }
        });
    }

    /**
     * Holds the image and title views, looked up once from the inflated row.
     */
    public static final class GifCategoryViewHolder extends RecyclerView.ViewHolder {
        public final RoundedImageView image;
        public final TextView title;

        public GifCategoryViewHolder(@NonNull View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_cat);
            this.title = view.findViewById(R.id.tv_cat_title);
        }
    }
}
