/*
 * Pages a RecyclerView: a subclass implements onLoadMore to fetch the next page. The loading flag
 * blocks further requests until the item count grows, and a shrinking count resets the page count.
 */
package app.ads;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int currentPage = 0;
    public boolean loading = true;
    public int previousTotalItemCount = 0;
    public int visibleThreshold = 1;
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager gridManager) {
        this.layoutManager = gridManager;
    }

    public abstract void onLoadMore();

    // Requests the next page once the last visible item is within visibleThreshold of the end.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = this.layoutManager.getItemCount();
        int previousTotal = this.previousTotalItemCount;
        // A smaller count means the list was cleared or replaced, so paging starts over; at zero
        // items it waits for the first load to arrive.
        if (totalItemCount < previousTotal) {
            this.currentPage = 0;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // Growth past the saved total means the pending page arrived, so new requests are allowed
        // again.
        if (this.loading && totalItemCount > previousTotal) {
            this.loading = false;
            this.previousTotalItemCount = totalItemCount;
        }
        // With threshold 1, 20 items and last visible index 19, 20 <= 20 holds, so page
        // currentPage+1 is requested and loading is set until the count grows.
        if (!this.loading && totalItemCount <= lastVisibleItem + this.visibleThreshold) {
            this.currentPage++;
            onLoadMore();
            this.loading = true;
        }
    }
}
