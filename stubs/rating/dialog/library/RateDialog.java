// Stand-in for the rate-us dialog library: a small AlertDialog built in code with a title, a
// message, a five-star bar and a submit button.
package rating.dialog.library;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Asks for a rating of 1 to 5 stars. On submit, stars at or below the threshold go to the
 * low-rating listener and stars above it to the rating listener; then the dialog closes. Unless
 * forced, back or a tap outside cancels it.
 */
public class RateDialog {
    /** Id of the dialog's star bar, for dialog.findViewById. */
    public static final int RATING_BAR_ID = View.generateViewId();
    /** Id of the dialog's submit button, for dialog.findViewById. */
    public static final int SUBMIT_BUTTON_ID = View.generateViewId();
    /** How many times showAfter has been called while the app runs. */
    private static int calls;

    private final Context context;
    private String title = "";
    private String message = "";
    private boolean forced;
    private int starThreshold = 3;
    private LowRatingListener lowRatingListener;
    private RatingListener ratingListener;
    private AlertDialog dialog;
    private RatingBar ratingBar;

    /**
     * @param email the feedback address; the low-rating listener handles feedback, so it is not
     *              used here.
     */
    public RateDialog(Context context, String email) {
        this.context = context;
    }

    public RateDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public RateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** A forced dialog can't be cancelled, only submitted. */
    public RateDialog setForced(boolean forced) {
        this.forced = forced;
        return this;
    }

    /** Ratings at or below this many stars are low (3 unless set). */
    public RateDialog setStarThreshold(int starThreshold) {
        this.starThreshold = starThreshold;
        return this;
    }

    public RateDialog setLowRatingListener(LowRatingListener lowRatingListener) {
        this.lowRatingListener = lowRatingListener;
        return this;
    }

    public RateDialog setRatingListener(RatingListener ratingListener) {
        this.ratingListener = ratingListener;
        return this;
    }

    /**
     * Counts this call and shows the dialog now once the count reaches count; 0 or 1 shows it at
     * once.
     */
    public void showAfter(int count) {
        if (++calls >= count) {
            show();
        }
    }

    /**
     * The dialog once shown, else null. Its star bar and submit button have the ids RATING_BAR_ID
     * and SUBMIT_BUTTON_ID.
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    private void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        ratingBar = new RatingBar(context);
        ratingBar.setId(RATING_BAR_ID);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button submitButton = new Button(context);
        submitButton.setId(SUBMIT_BUTTON_ID);
        submitButton.setText("Submit");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(submitButton);

        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(layout)
                .setCancelable(!forced)
                .create();
        dialog.setCanceledOnTouchOutside(!forced);
        dialog.show();
    }

    private void submit() {
        int stars = Math.round(ratingBar.getRating());
        if (stars <= starThreshold) {
            if (lowRatingListener != null) {
                lowRatingListener.onLowRating(stars);
            }
        } else if (ratingListener != null) {
            ratingListener.onRating(stars);
        }
        dialog.dismiss();
    }
}
