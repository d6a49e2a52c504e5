/*
 * Two-step callback: onStart as a load begins, then one call delivering four GIF lists together.
 */
package app.gallery.callback;

import java.util.ArrayList;

import model.GifItem;

public interface HomeCallback {
    void onStart();

    void onHomeLoaded(ArrayList<GifItem> today, ArrayList<GifItem> latest, ArrayList<GifItem> viewed,
                      ArrayList<GifItem> rated);
}
