package gami.photoeditor.apps.manphotosuit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.b.d_2;

import java.util.ArrayList;

/**
 * Shows the pictures of assets/sticker in PhotoEditingActivity's horizontal list. Items are the
 * file names inside that folder.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> fileNames;

    public StickerAdapter(Context context, ArrayList<String> fileNames) {
        this.context = context;
        this.fileNames = fileNames;
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNames.get(position);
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
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        d_2.a().a("assets://sticker/" + fileNames.get(position), imageView, null);
        return imageView;
    }
}
