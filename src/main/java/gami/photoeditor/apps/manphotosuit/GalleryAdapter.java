package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Lists the files of Grid_Gallery.imageFiles. ShowImage uses its count to build one page per
 * file; there are none while that array is null.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Grid_Gallery.imageFiles == null ? 0 : Grid_Gallery.imageFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return Grid_Gallery.imageFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageBitmap(BitmapFactory.decodeFile(Grid_Gallery.imageFiles[position].getPath()));
        return imageView;
    }
}
