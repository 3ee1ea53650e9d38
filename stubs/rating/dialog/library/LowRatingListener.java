// Stand-in for the rate-us dialog library's low-rating callback.
package rating.dialog.library;

/**
 * Told the stars when the user submits a rating at or below the dialog's star threshold.
 */
public interface LowRatingListener {

    void onLowRating(int stars);
}
