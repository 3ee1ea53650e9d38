/*
 * An in-memory ContentProvider registered under "media", so MediaStore calls made during tests
 * land here. Rows are ContentValues in a public list. insert gives each row an increasing _id and
 * a _data path. query, update, delete and openFile all filter rows through select. addImage writes
 * a real image file and inserts its row, so a file and a row both exist for it.
 */
package gami.photoeditor.apps.manphotosuit;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the device's MediaStore: a "media" provider that keeps its image rows in
 * memory. It answers query (all rows, one row by its uri, or "column =?" selections), insert,
 * openFile, update and delete, which is what the app and MediaStore.Images.Media.insertImage use.
 */
public class TestMedia extends ContentProvider {
    /**
     * Public so that tests can assert on it directly. It keeps insertion order.
     */
    public final List<ContentValues> rows = new ArrayList<>();
    /**
     * Ids start at 1 and are never reused, even after a delete.
     */
    private long nextId = 1;

    public static TestMedia register() {
        return Robolectric.setupContentProvider(TestMedia.class, "media");
    }

    /** Writes a real JPEG file of the bitmap into folder on external storage and adds its row. */
    public File addImage(String folder, String name, Bitmap bitmap) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes PNG bytes whatever the file name says.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The bucket id comes from the folder name's hashCode, so all files in one folder share a
        // bucket.
        values.put(MediaStore.Images.Media.BUCKET_ID, (long) folder.hashCode());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        // Goes through insert, so the row gets its _id.
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> select(Uri uri, String selection, String[] args) {
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            // True when the uri ends in a numeric id that differs from this row's _id, which
            // excludes the row. For example, ".../media/2" keeps only _id 2, while a uri without a
            // trailing number keeps all rows.
            boolean byUri = uri.getLastPathSegment().matches("\\d+")
                    && row.getAsLong("_id") != ContentUris.parseId(uri);
            // The column name is the selection stripped of spaces, '=' and '?', so "_data =?"
            // gives "_data". Only args[0] is compared, so one equality is supported. A null
            // selection excludes nothing.
            boolean bySelection = selection != null
                    && !args[0].equals(row.getAsString(selection.replaceAll("[ =?]", "")));
            if (!byUri && !bySelection) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The cursor's columns are exactly the projection, so projection must not be null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : select(uri, selection, args)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Columns missing from the row come back as null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the values, so later changes to the caller's object do not reach the stored row.
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        // When the caller gives no path, one is made up on external storage. For example, id 4
        // gives media-4.jpg.
        if (!row.containsKey(MediaStore.Images.Media.DATA)) {
            row.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStorageDirectory(),
                    "media-" + id + ".jpg").getAbsolutePath());
        }
        rows.add(row);
        // Returns the given uri plus the id, for example .../media/4, which select then matches by
        // id.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // Uses the first row matching the uri, or the first row overall for a uri without an
            // id. No match, or a failed open, is rethrown as IllegalStateException.
            File file = new File(select(uri, null, null).get(0).getAsString(MediaStore.Images.Media.DATA));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = select(uri, selection, args);
        for (ContentValues row : found) {
            // Overwrites the given columns in place on the stored rows.
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = select(uri, selection, args);
        // removeAll compares rows by equality. Each row's unique _id keeps it from matching any
        // other row.
        rows.removeAll(found);
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports image/jpeg.
        return "image/jpeg";
    }
}
