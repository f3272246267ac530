package com.dorratec.coin.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 写入t_data_share：令牌（token列）、用户（userId列）与状态（state列）
 */
public class DBManager {

    private final DataShareDbHelper helper;

    public DBManager(Context context) {
        helper = new DataShareDbHelper(context);
    }

    public ArrayList<HashMap<String, Object>> queryAll() {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(DataShareDbHelper.TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                row.put(DataShareDbHelper.TOKEN, cursor.getString(cursor.getColumnIndexOrThrow(DataShareDbHelper.TOKEN)));
                row.put(DataShareDbHelper.USER_ID, cursor.getString(cursor.getColumnIndexOrThrow(DataShareDbHelper.USER_ID)));
                row.put(DataShareDbHelper.STATE, cursor.getInt(cursor.getColumnIndexOrThrow(DataShareDbHelper.STATE)));
                rows.add(row);
            }
        }
        return rows;
    }

    public void insert(int state, String token) {
        ContentValues values = new ContentValues();
        values.put(DataShareDbHelper.STATE, state);
        values.put(DataShareDbHelper.TOKEN, token);
        helper.getWritableDatabase().insert(DataShareDbHelper.TABLE, null, values);
    }

    private void update(String column, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else {
            values.put(column, (String) value);
        }
        if (helper.getWritableDatabase().update(DataShareDbHelper.TABLE, values, null, null) == 0) {
            helper.getWritableDatabase().insert(DataShareDbHelper.TABLE, null, values);
        }
    }

    // ---- token列 ----

    public void setToken(String token) {
        update(DataShareDbHelper.TOKEN, token);
    }

    public void setUserId(String userId) {
        update(DataShareDbHelper.USER_ID, userId);
    }

    // ---- state列 ----

    public void setState(int state) {
        update(DataShareDbHelper.STATE, state);
    }
}
