/*
 * Turns FilterItem names into plain centred text views in a RecyclerView and forwards taps to the
 * host activity. Each bind attaches a fresh click listener that looks up the holder's live
 * position at tap time. The activity receives only that index, which follows the filter order of
 * FilterFactory.
 */
package gami.photoeditor.apps.manphotosuit;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one entry per filter, as its name, in MoreImageEditActivity's filter RecyclerView. A tap
 * on an entry tells the activity, which must implement FilterListener, the entry's position.
 */
public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterHolder> {

    /**
     * Implemented by the activity that shows the list.
     */
    public interface FilterListener {
        void onFilterSelected(int position);
    }

    private final Activity activity;
    /**
     * The adapter keeps the caller's list itself, so changes to that list show only after a notify
     * call.
     */
    private final ArrayList<FilterItem> filterItems;

    public FilterListAdapter(Activity activity, ArrayList<FilterItem> filterItems) {
        this.activity = activity;
        this.filterItems = filterItems;
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(activity);
        // The 12dp padding, 24px at density 2, gives each name some tap area around its text.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        // The width wraps the name so entries of different lengths sit side by side, and the
        // height fills the RecyclerView's strip.
        text.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        return new FilterHolder(text);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, int position) {
        holder.nameText.setText(filterItems.get(position).getName());
        // This replaces any listener a recycled holder kept from its previous item, so a tap never
        // reports an old entry.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, in case the list changed since binding.
                int current = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer bound to an item; with an activity
                // that does not implement FilterListener, taps do nothing.
                if (current != RecyclerView.NO_POSITION && activity instanceof FilterListener) {
                    ((FilterListener) activity).onFilterSelected(current);
                }
            }
        });
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        FilterHolder(TextView nameText) {
            super(nameText);
            this.nameText = nameText;
        }
    }
}
