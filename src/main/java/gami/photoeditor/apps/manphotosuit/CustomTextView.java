/*
 * A TextView that sets its typeface to RobotoLight.ttf, loaded through FontLoader, in each of its
 * three constructors, so code-built and layout-inflated instances get the same font.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        
        setTypeface(FontLoader.getTypeface("RobotoLight.ttf",context));
        
    }
}
