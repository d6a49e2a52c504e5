/*
 * Listener for sending a rating: onStart first, then the server's reply and average.
 */
package callback;

public interface RatingSubmitCallback {
    void onStart();

    /** success is the server's "true" or "false", message its text, rating the new average. */
    void onRatingSubmitted(String success, String message, float rating);
}
