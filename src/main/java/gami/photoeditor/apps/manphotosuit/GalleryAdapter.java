/*
 * Reports ShowImage's page count by reading Grid_Gallery's shared file array on every call, so the
 * count follows later changes to that array.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.Context;

/**
 * Counts the files of Grid_Gallery.imageFiles: ShowImage builds one page per file. There are none
 * while that array is null.
 */
public class GalleryAdapter {

    public GalleryAdapter(Context context) {
    }

    public int getCount() {
        return Grid_Gallery.imageFiles == null ? 0 : Grid_Gallery.imageFiles.length;
    }
}
