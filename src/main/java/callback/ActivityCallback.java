/*
 * Two-step listener a screen implements; onAction receives a position and a tag.
 */
package callback;

/**
 * A screen's side of AdManager.handleAdAction: onStart first, then onAction once the ad step ends.
 */
public interface ActivityCallback {
    void onStart();

    void onAction(int position, String tag);
}
