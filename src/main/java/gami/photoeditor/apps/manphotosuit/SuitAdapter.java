/*
 * Puts BackgroundAdapter in drawable mode unchanged and adds only a separate type for the suit
 * list.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;

/**
 * Shows the suit drawables in PhotoEditingActivity's horizontal list, one picture per item.
 */
public class SuitAdapter extends BackgroundAdapter {

    public SuitAdapter(Context context, int[] resIds) {
        super(context, resIds);
    }
}
