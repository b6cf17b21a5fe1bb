/*
 * Stand-in for the Google Services Framework's content provider, which can't be had here. The
 * start and the tests register it with Robolectric under com.google.android.gsf.gservices. It
 * keeps the key/value pairs inserted into it and answers a query with one (key, value) row for
 * each held key among the selection arguments.
 */
package com.rennolia.deviceid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class GservicesProvider extends ContentProvider {
    private final static String AUTHORITY = "com.google.android.gsf.gservices";
    private final HashMap<String, String> values = new HashMap<String, String>();

    // Registers a new provider; a non-null androidId is stored under android_id as given.
    public static void register(String androidId) {
        Robolectric.setupContentProvider(GservicesProvider.class, AUTHORITY);
        if (androidId != null) {
            ContentValues row = new ContentValues();
            row.put("key", "android_id");
            row.put("value", androidId);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://" + AUTHORITY), row);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues row) {
        values.put(row.getAsString("key"), row.getAsString("value"));
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
        for (String key : selectionArgs) {
            if (values.containsKey(key)) {
                cursor.addRow(new Object[] {key, values.get(key)});
            }
        }
        return cursor;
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
    public int update(Uri uri, ContentValues row, String selection, String[] selectionArgs) {
        return 0;
    }
}
