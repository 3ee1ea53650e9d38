package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows background pictures in a horizontal list: either drawables (PhotoEditingActivity) or
 * "assets://Background/x.jpg" paths (BackActivity), decoded small enough for a thumbnail.
 */
public class BackgroundAdapter extends BaseAdapter {
    private static final String ASSET_PREFIX = "assets://";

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
    }

    @Override
    public int getCount() {
        return resIds != null ? resIds.length : assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return resIds != null ? (Object) resIds[position] : assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (70 * context.getResources().getDisplayMetrics().density);
        int pad = size / 14;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (resIds != null) {
            imageView.setImageResource(resIds[position]);
        } else {
            imageView.setImageBitmap(loadAsset(assetPaths.get(position), size));
        }
        return imageView;
    }

    /**
     * Decodes an asset picture, sampled down to about size pixels. Returns null if it cannot be read.
     */
    private Bitmap loadAsset(String path, int size) {
        if (path.startsWith(ASSET_PREFIX)) {
            path = path.substring(ASSET_PREFIX.length());
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getAssets().open(path);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
