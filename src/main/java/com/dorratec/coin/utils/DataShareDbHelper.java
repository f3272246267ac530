package com.dorratec.coin.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 共享给其他应用的数据库：表t_data_share保存令牌、用户与状态，由ShareContentProvider读取
 */
public class DataShareDbHelper extends SQLiteOpenHelper {

    public static final String TABLE = "t_data_share";
    public static final String TOKEN = "token";
    public static final String USER_ID = "userId";
    public static final String STATE = "state";

    public DataShareDbHelper(Context context) {
        super(context, "data_share.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TOKEN + " TEXT, " + USER_ID + " TEXT, " + STATE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
