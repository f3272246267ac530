/*
 * Exposes the t_data_share table to other processes as a read-only content provider. A single URI,
 * matched to code 1 by URI_MATCHER, selects the table. query runs the caller's projection,
 * selection and sort order against the database opened through DataShareDbHelper, while insert,
 * update and delete change nothing and return null or 0.
 */
package com.dorratec.coin.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.dorratec.coin.utils.DataShareDbHelper;

/**
 * 数据跨进程共享
 */
public class ShareContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://"
            + "com.dorratec.coin.provider.ShareContentProvider" + "/t_data_share");
    /**
     * Unmatched URIs map to NO_MATCH; only the t_data_share path under this provider's authority
     * yields code 1.
     */
    private static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI("com.dorratec.coin.provider.ShareContentProvider", "t_data_share", 1);
    }

    private DataShareDbHelper dbHelper;

    public boolean onCreate() {
        // Only the helper is built here; the database itself is opened on each query through
        // getReadableDatabase.
        dbHelper = new DataShareDbHelper(getContext());
        return false;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
        qBuilder.setStrict(true);
        switch (URI_MATCHER.match(uri)) {
            case 1:
                qBuilder.setTables("t_data_share");
                break;
        }

        // No GROUP BY or HAVING is passed, so callers can filter and sort the table but not
        // aggregate it.
        return qBuilder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
