/*
 * Builds one framed colour swatch per entry of a colour array for a horizontal list, and reads the
 * shared EditorState.selectedPosition to decide which swatch gets the white frame. Views are built
 * from scratch on every call, so after that field changes, a notifyDataSetChanged redraws the
 * frame in its new place.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows colour swatches in BackActivity's horizontal list. The swatch at
 * EditorState.selectedPosition gets a white frame; callers change that field and then call
 * notifyDataSetChanged.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final int[] colors;

    public ColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A FrameLayout whose padding shows as the frame, around a view filled with the colour.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 a swatch cell is 100px wide with a 6px frame, which leaves 88px of colour
        // across.
        int size = (int) (50 * density);
        int frame = (int) (3 * density);
        FrameLayout item = new FrameLayout(context);
        item.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        item.setPadding(frame, frame, frame, frame);
        // A selectedPosition that matches no index, such as the 100 used for none when there are
        // fewer colours, leaves every frame transparent.
        item.setBackgroundColor(position == EditorState.selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        View swatch = new View(context);
        swatch.setBackgroundColor(colors[position]);
        item.addView(swatch, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return item;
    }
}
