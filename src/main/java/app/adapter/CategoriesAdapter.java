/*
 * Binds a list of Category objects to rows inflated from layout_categories, with one row per list
 * entry and no header or footer. onCreateViewHolder builds a CategoryViewHolder that caches the
 * three child views, and onBindViewHolder fills them from the entry at the bound position. The
 * items list is held by reference, so the adapter shows whatever that list holds when RecyclerView
 * next asks for the count or binds a row.
 */
package app.adapter;

import android.annotation.SuppressLint;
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
import model.Category;

/**
 * Shows each category's title, item count and thumbnail. The image path chosen depends on
 * AppConstants.useGlide at bind time.
 */
public final class CategoriesAdapter extends RecyclerView.Adapter {
    /**
     * Public and not final, so callers can replace the list; getItemCount and every bind read
     * through this field.
     */
    public ArrayList<Category> items;

    public CategoriesAdapter(ArrayList<Category> items) {
        this.items = items;
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position itself, so an id follows the row slot, not the category, when
        // entries are inserted or removed.
        return i;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the row itself.
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_categories, viewGroup, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        categoryViewHolder.title.setText(this.items.get(i).title);
        // The count text is built by concatenation, e.g. a count of 12 shows "Items (12)";
        // SetTextI18n is suppressed for this.
        categoryViewHolder.count.setText("Items (" + this.items.get(i).count + ")");
        if (AppConstants.useGlide) {
            Context context = categoryViewHolder.image.getContext();
            // Only spaces are percent-encoded before loading, e.g. "a b.jpg" becomes "a%20b.jpg";
            // other characters pass through unchanged.
            String url = this.items.get(i).imageUrl.replace(" ", "%20");
            RequestBuilder request = Glide.with(context).load(url);
            // Requests a thumbnail at 10% of the full size alongside the full image, shown until
            // the full one arrives.
            request.thumbnail(0.1f);
            ((RequestBuilder) request.placeholder(R.drawable.placeholder_wall)).into(categoryViewHolder.image);
            // Returning here skips the Picasso path below.
            return;
        }
        RequestCreator request = Picasso.get().load(this.items.get(i).imageUrl.replace(" ", "%20"));
        request.placeholder(R.mipmap.ic_launcher);
        // On the Picasso path the launcher icon is the placeholder for the first load, and whether
        // that load succeeds or fails, the callback starts a second load of the same URL with
        // placeholder_cat.
        request.into(categoryViewHolder.image, new Callback() {
            @Override
            public void onSuccess() {
                // Looks up the item by the holder's adapter position when the callback fires, not
                // by the bound index i. A holder that has left the list reloads nothing.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                RequestCreator request = Picasso.get().load(CategoriesAdapter.this.items.get(viewHolder.getAdapterPosition()).imageUrl.replace(" ", "%20"));
                request.placeholder(R.drawable.placeholder_cat);
                request.into(((CategoryViewHolder) viewHolder).image, null);
            }

            @Override
            public void onError(Exception e) {
                // Same guard as onSuccess: indexing items with NO_POSITION (-1) would throw, so
                // the reload is skipped.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                RequestCreator request = Picasso.get().load(CategoriesAdapter.this.items.get(viewHolder.getAdapterPosition()).imageUrl.replace(" ", "%20"));
                request.placeholder(R.drawable.placeholder_cat);
                request.into(((CategoryViewHolder) viewHolder).image, null);
            }
        });
    }

    /**
     * Looks up the image and both text views once, when the row is created, so binds reuse them.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final RoundedImageView image;
        public final TextView count;
        public final TextView title;

        public CategoryViewHolder(@NonNull View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_cat);
            this.title = view.findViewById(R.id.tv_cat_title);
            this.count = view.findViewById(R.id.tv_cat_number);
        }
    }
}
