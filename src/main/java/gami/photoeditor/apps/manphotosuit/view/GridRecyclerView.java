/*
 * A RecyclerView subclass that adds no behaviour of its own; both constructors only pass their
 * arguments on to RecyclerView.
 */
package gami.photoeditor.apps.manphotosuit.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView that holds the album grid in photo_view_display.
 */
public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument form when the view is declared in XML.
     */
    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
