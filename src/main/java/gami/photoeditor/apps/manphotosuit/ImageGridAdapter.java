/*
 * Maps a list of saved file paths to square-cropped grid cells, loading each picture through the
 * universal image loader. A cell is reused when the grid passes back an ImageView.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows Grid_Gallery's saved pictures, given as file paths, as square-cropped grid cells.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The cell is 120dp tall, 240px at density 2, and its width follows the grid column.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        // GridView needs AbsListView params on its cells.
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        // CENTER_CROP fills the cell and cuts off whatever overflows, instead of leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), imageView);
        return imageView;
    }
}
