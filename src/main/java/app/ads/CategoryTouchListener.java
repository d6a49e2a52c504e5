/*
 * Turns single taps on RecyclerView rows into adapter positions for a callback. Every event
 * reaching onInterceptTouchEvent is fed to a GestureDetector. The listener is called only when the
 * detector reports a finished single tap over a row. The event is never consumed, so scrolling and
 * the row's own touch feedback work as usual.
 */
package app.ads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the adapter position of a tapped row; scrolling and other gestures are left to the list.
 */
public class CategoryTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public final OnCategoryClickListener listener;
    public final GestureDetector gestureDetector;

    public CategoryTouchListener(Context context, OnCategoryClickListener listener) {
        this.listener = listener;
        // The detector's return value is the only tap signal used. Because onSingleTapUp returns
        // true, onTouchEvent reports true on the ACTION_UP that ends a tap, while moves and flings
        // report false.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A touch over empty space or padding finds no child, so nothing fires even for a tap.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a row being
            // removed, and that value is passed on as it is.
            listener.onCategoryClick(rv.getChildAdapterPosition(child));
        }
        // The event still goes on to the row and the list.
        return false;
    }

    /**
     * Interception always returns false, so RecyclerView never routes events to this method.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
