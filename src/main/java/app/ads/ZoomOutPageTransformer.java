/*
 * Turns ViewPager scrolling into a zoom-out effect: each page is shrunk down to 85% and faded as
 * it moves off center. Pages a full width or more away are hidden.
 */
package app.ads;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public final void transformPage(View view, float position) {
        float pageWidth = view.getWidth();

        // transformPage runs again on the same views as they scroll, so every property is reset
        // first to clear values left from earlier positions.
        view.setRotationX(0.0F);
        view.setRotationY(0.0F);
        view.setRotation(0.0F);
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setPivotX(0.0F);
        view.setPivotY(0.0F);
        view.setTranslationY(0.0F);
        // This cancels the pager's own slide; it holds only for pages a full width or more away,
        // since pages inside that range get a new translation below.
        view.setTranslationX(-pageWidth * position);

        if (position <= -1.0F || position >= 1.0F) {
            view.setAlpha(0.0F);
        } else {

            view.setAlpha(1.0F);
        }

        if (!(position > -1.0F && position < 1.0F)){
            return;
        }

        float pageHeight = view.getHeight();
        // Scale falls with distance but never below 0.85: at position 0.1 it is 0.9, and at 0.5 it
        // is capped at 0.85.
        float scaleFactor = Math.max(0.85F, 1.0F - Math.abs(position));
        float vertMargin = pageHeight * (1.0F - scaleFactor) / 2.0F;
        float horzMargin = view.getWidth() * (1.0F - scaleFactor) / 2.0F;
        view.setPivotY(pageHeight * 0.5F);

        if (position < 0.0F) {
            view.setTranslationX(horzMargin - vertMargin / 2.0F);
        } else {
            view.setTranslationX(-horzMargin + vertMargin / 2.0F);
        }

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // Alpha maps scale 0.85 to 1.0 onto opacity 0.5 to 1.0: scale 0.9 gives 0.5 + 0.5 × (0.05
        // / 0.15), about 0.67.
        view.setAlpha(0.5F + 0.5F * ((scaleFactor - 0.85F) / (1.0F - 0.85F)));

    }

}
