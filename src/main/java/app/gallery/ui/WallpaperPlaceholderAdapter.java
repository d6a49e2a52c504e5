/*
 * An adapter that always reports zero items, so RecyclerView never asks it to create or bind a
 * view holder.
 */
package app.gallery.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class WallpaperPlaceholderAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

}
