// Stand-in for the LikeButton library: a dot, red when liked and grey when not; a tap toggles it.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLiked(false);
    }

    public void setLiked(Boolean value) {
        liked = value;
        setSelected(liked);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(liked ? Color.RED : Color.LTGRAY);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        dot.setSize(size, size);
        setImageDrawable(dot);
    }

    public boolean isLiked() { return liked; }

    public void setOnLikeListener(OnLikeListener l) { listener = l; }

    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (listener != null) {
            if (liked) listener.onLiked(); else listener.onUnliked();
        }
        return super.performClick();
    }
}
