package com.qualelin.guanjia;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's media store, which Robolectric has not: image rows under the "media"
 * authority, each a file placed by its RELATIVE_PATH and DISPLAY_NAME and named in _data, which,
 * as on API 29+, an insert may not set.
 */
public class MediaStoreStandIn extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    public static MediaStoreStandIn install() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** The gallery's pictures, one file a row. */
    public List<File> pictures() {
        List<File> files = new ArrayList<>();
        for (ContentValues row : rows) {
            files.add(new File(row.getAsString(MediaStore.Images.Media.DATA)));
        }
        return files;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values.containsKey(MediaStore.Images.Media.DATA)) {
            throw new IllegalArgumentException("Mutation of _data is not allowed");
        }
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Images.Media._ID, (long) rows.size() + 1);
        row.put(MediaStore.Images.Media.DATA, new File(new File(Environment.getExternalStorageDirectory(),
                values.getAsString(MediaStore.Images.Media.RELATIVE_PATH)), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getPath());
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = rows.get((int) ContentUris.parseId(uri) - 1).get(projection[i]);
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = pictures().get((int) ContentUris.parseId(uri) - 1);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
