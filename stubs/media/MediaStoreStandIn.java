/*
 * Stand-in for the device's MediaStore images provider (authority "media"): lists the png/jpg/jpeg
 * files under external storage, in path order, and opens them by content://media/external/images/media/<id>.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "bucket_display_name", "mime_type"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A positive id that stays the same for a file path. */
    private static long idOf(File file) {
        return (file.getAbsolutePath().hashCode() & 0x7fffffff) | 1;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, out);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                out.add(f);
            }
        }
    }

    private static List<File> images() {
        List<File> out = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), out);
        return out;
    }

    private static String mimeOf(File f) {
        return f.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
    }

    /**
     * Selection, its arguments and sortOrder are ignored in this stub, so every image always
     * returns in path order. The device's MediaStore provider filters and sorts by them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File f : images()) {
            Object[] all = {idOf(f), f.getAbsolutePath(), f.getName(), f.getParentFile().getName(), mimeOf(f)};
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                for (int j = 0; j < COLUMNS.length; j++) {
                    if (COLUMNS[j].equals(columns[i])) {
                        row[i] = all[j];
                    }
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static File find(Uri uri) {
        for (File f : images()) {
            if (String.valueOf(idOf(f)).equals(uri.getLastPathSegment())) {
                return f;
            }
        }
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File f = find(uri);
        if (f == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        File f = find(uri);
        return f != null ? mimeOf(f) : "image/*";
    }

    /**
     * Nothing is stored and null is returned here, unlike the device's MediaStore, which adds a
     * row and returns its uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Nothing is deleted and 0 is returned whatever matches.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
