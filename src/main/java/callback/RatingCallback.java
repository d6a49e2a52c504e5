/*
 * Listener for reading a rating: onStart first, then the server's answer.
 */
package callback;

public interface RatingCallback {
    void onStart();

    /** success is the server's "true" or "false"; rating is this device's earlier rating, or 0. */
    void onRatingLoaded(String success, float rating);
}
