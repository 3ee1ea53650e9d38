/*
 * Feeds a horizontal list with fixed-size picture cells in one of two modes chosen by the
 * constructor: drawable resource ids, or asset paths loaded through the universal image loader.
 * Exactly one of resIds and assetPaths is non-null, and every method tests resIds first to pick
 * the mode. SuitAdapter and StickerAdapter reuse it, one for each mode.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows pictures in a horizontal list: either drawables (PhotoEditingActivity) or assets:// paths
 * such as "assets://Background/x.jpg" (BackActivity), shown through the image loader.
 */
public class BackgroundAdapter extends BaseAdapter {
    private final Context context;
    private final int[] resIds;
    private final ArrayList<String> assetPaths;

    public BackgroundAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
        this.assetPaths = null;
    }

    public BackgroundAdapter(Context context, ArrayList<String> assetPaths) {
        this.context = context;
        this.resIds = null;
        this.assetPaths = assetPaths;
        // Runs before getView hands any asset path to ImageLoader.getInstance(); the resId
        // constructor skips it because drawables never go through the loader.
        Grid_Gallery.initImageLoader(context);
    }

    @Override
    public int getCount() {
        return resIds != null ? resIds.length : assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a boxed Integer in resource mode and a String path in asset mode, so callers
        // must cast according to the mode.
        return resIds != null ? resIds[position] : assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The cell is 70dp wide with a fourteenth of that as padding; at density 2 that is 140px
        // wide with 10px on each side.
        int size = (int) (70 * context.getResources().getDisplayMetrics().density);
        int pad = size / 14;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (resIds != null) {
            imageView.setImageResource(resIds[position]);
        } else {
            ImageLoader.getInstance().displayImage(assetPaths.get(position), imageView);
        }
        return imageView;
    }
}
