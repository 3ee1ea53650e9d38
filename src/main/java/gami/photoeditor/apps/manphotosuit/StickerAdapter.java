package gami.photoeditor.apps.manphotosuit;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the pictures of assets/sticker in PhotoEditingActivity's horizontal list. Items are the
 * file names inside that folder.
 */
public class StickerAdapter extends BackgroundAdapter {

    public StickerAdapter(Context context, ArrayList<String> fileNames) {
        super(context, assetPaths(fileNames));
    }

    private static ArrayList<String> assetPaths(ArrayList<String> fileNames) {
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : fileNames) {
            paths.add("assets://sticker/" + name);
        }
        return paths;
    }
}
