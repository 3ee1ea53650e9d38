// Stand-in for the rate-us dialog library's rating callback.
package rating.dialog.library;

/**
 * Told the stars when the user submits a rating above the dialog's star threshold.
 */
public interface RatingListener {

    void onRating(int stars);
}
