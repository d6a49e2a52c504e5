/*
 * Concrete AnimationAdapter whose row animation scales both axes from 0.5 to 1. Duration,
 * interpolator and delay come from the base class settings.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows scale in from half size.
 */
public class AdapterWrapper extends AnimationAdapter {

    public AdapterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public Animator[] getAnimators(View view) {
        // Both animators get the same settings and start together, so width and height grow in
        // step.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)};
    }
}
