/*
 * Decorator adapter: the wrapped adapter creates and binds every view holder. After each bind,
 * this class asks the subclass for animators and starts them with shared duration, interpolator
 * and delay. lastPosition records the highest position animated so far, and firstOnly uses it to
 * animate only rows not seen before. Item count and view types are forwarded unchanged.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps another RecyclerView adapter and animates each row's view after it is bound. The wrapped
 * adapter keeps its data: its data set changes are passed on to this adapter.
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter adapter;
    // Animate a position only the first time it appears.
    public boolean firstOnly = true;
    public int duration = 300;
    public Interpolator interpolator = new LinearInterpolator();
    public long initialDelayMillis;
    // Set by callers for grids; kept as a flag, the animation is the same either way.
    public boolean absListView;
    /**
     * Starts at -1, so position 0 counts as new on its first bind.
     */
    public int lastPosition = -1;

    public AnimationAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Only onChanged is overridden, so notifyDataSetChanged on the wrapped adapter reaches the
        // list, while item-range notifications are not forwarded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    // The animators to run on a freshly bound row's view.
    public abstract Animator[] getAnimators(View view);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        // Example with firstOnly: rows 0–7 are bound, so lastPosition is 7. Scrolling back rebinds
        // row 3, and since 3 > 7 is false it does not animate. Row 8 animates and becomes
        // lastPosition.
        if (!firstOnly || position > lastPosition) {
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.setStartDelay(initialDelayMillis);
                animator.start();
            }
            // lastPosition is never reset, not even by notifyDataSetChanged, so rows below the old
            // maximum do not animate again after a reload.
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }
}
